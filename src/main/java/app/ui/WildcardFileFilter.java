/*
 * Turns a wildcard pattern into a case-insensitive regular expression and uses it to decide which
 * files a Swing file chooser lists. compileGlob sets both pattern and description, and it must run
 * before accept checks a regular file.
 */
package app.ui;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter that supports wildcard pattern as filtering criteria to be used in the open file dialog and save file
 * dialog.
 * 
 */
public class WildcardFileFilter extends FileFilter {

	public Pattern pattern;

	public String description;

	private boolean showUrlFiles = true;

	/** Compile the glob pattern */
	public void compileGlob(String globString) {
		char[] globArray = globString.toCharArray();
		// Sized at twice the glob length because each glob character emits at most two regex
		// characters.
		char[] javaArray = new char[globArray.length * 2];
		boolean winMode = File.separatorChar == '\\';
		boolean inHoods = false;
		StringBuffer javaPatternString = new StringBuffer();
		int j = 0; // Index for javaArray
		this.description = globString;

		if (winMode) {
			int max = globArray.length;
			// A trailing *.* is cut to *, so on Windows *.* becomes .* and also matches names
			// without a dot.
			if (globString.endsWith("*.*")) {
				max -= 2;
			}
			for (int i = 0; i < max; i++) {
				switch (globArray[i]) {
					case '*':
						javaArray[j++] = '.';
						javaArray[j++] = '*';
						break;
					case '\\':
						javaArray[j++] = '\\';
						javaArray[j++] = '\\';
						break;
					case '?':
						javaArray[j++] = '.';
						break;
					default:
						// Regex metacharacters are escaped, so *.txt becomes .*\.txt.
						if ("+()^$.{}[]".indexOf(globArray[i]) >= 0)
							javaArray[j++] = '\\';
						javaArray[j++] = globArray[i];
				}
			}
		}
		else {
			for (int i = 0; i < globArray.length; i++) {
				switch (globArray[i]) {
					case '*':
						if (!inHoods)
							javaArray[j++] = '.';
						javaArray[j++] = '*';
						break;
					case '?':
						if (inHoods)
							javaArray[j++] = '?';
						else
							javaArray[j++] = '.';
						break;
					// After [, a following ! or ^ becomes the regex negation ^, and a following ]
					// is kept as a literal first member of the class.
					case '[':
						inHoods = true;
						javaArray[j++] = globArray[i];
						if (i < globArray.length - 1) {
							switch (globArray[i + 1]) {
								case '!':
								case '^':
									javaArray[j++] = '^';
									i++;
									break;
								case ']':
									javaArray[j++] = globArray[++i];
									break;
							}
						}
						break;
					case ']':
						inHoods = false;
						javaArray[j++] = globArray[i];
						break;
					case '\\':
						// A leading backslash before ~ is dropped. Elsewhere, a backslash escapes
						// a following wildcard or bracket, or is emitted as a literal backslash.
						if (i == 0 && globArray.length > 1 && globArray[1] == '~') {
							javaArray[j++] = globArray[++i];
						}
						else {
							javaArray[j++] = '\\';
							if (i < globArray.length - 1) {
								if ("*?[]".indexOf(globArray[i + 1]) >= 0) {
									javaArray[j++] = globArray[++i];
								}
								else {
									javaArray[j++] = '\\';
								}
							}
							else {
								javaArray[j++] = '\\';
							}
						}
						break;
					default:
						// Every non-alphanumeric character is escaped except a dash inside
						// brackets, which keeps its range meaning.
						if (!Character.isLetterOrDigit(globArray[i]) && !(inHoods && globArray[i] == '-'))
							javaArray[j++] = '\\';
						javaArray[j++] = globArray[i];
				}
			}
		}

		this.pattern = Pattern.compile(new String(javaArray, 0, j), Pattern.CASE_INSENSITIVE);
	}

	/** Method to check if a file should be accepted */
	public boolean accept(File f) {

		if (f == null) {
			return (false);
		}

		// Directories are always accepted so the chooser can still navigate into them.
		if (f.isDirectory()) {
			return (true);
		}

		if (this.showUrlFiles == false && f.getName().toLowerCase().endsWith(".url")) {
			return false;
		}

		// matches requires the whole file name to fit the pattern, not just a part of it.
		return (this.pattern.matcher(f.getName()).matches());
	}

	public String getDescription() {
		return (this.description);
	}

	public void setShowUrlFiles(boolean showUrls) {
		this.showUrlFiles = showUrls;
	}

	public boolean isShowUrlFiles() {
		return this.showUrlFiles;
	}

}
