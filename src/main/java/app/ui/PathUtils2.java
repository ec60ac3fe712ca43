/*
 * Converts between relative and absolute file paths. resolvePath joins a relative name to a base
 * directory and canonicalises the result. relativePath does the reverse: it canonicalises both
 * inputs and expresses the file relative to the base, climbing with .. as far as needed.
 * Comparisons ignore case unless the platform separator is '/', and a prefix counts only when it
 * ends on a separator boundary.
 */
package app.ui;

import java.io.File;

public class PathUtils2
{
  public static String resolvePath(String filename, String basePath, boolean forwardSlashes)
  {
    String result = null;
    if (filename != null) {
      if (basePath == null) {
        result = normalizePath(filename);
      }
      else {
        String trimChars = filename.trim();
        // A name counts as absolute when it starts with '/' or contains ':'. Only other names are
        // joined: "a/../b" with base "/x" becomes "/x/a/../b", which canonicalises to "/x/b".
        if ((!trimChars.startsWith("/")) && (trimChars.indexOf(':') < 0)) {
          StringBuffer buf = new StringBuffer(basePath);
          buf.append('/');
          buf.append(trimChars);
          result = normalizePath(buf.toString());
        }
        else {
          result = normalizePath(trimChars);
        }
      }
      // The platform separator becomes '/', so on Windows the result uses forward slashes.
      if (forwardSlashes) {
        result = result.replace(File.separatorChar, '/');
      }
    }
    return result;
  }

  public static String normalizePath(String path)
  {
    String result = null;
    if (path != null) {
      // A bare drive such as "c:" gets a trailing slash so that it names the drive root.
      if (path.endsWith(":")) {
        StringBuffer buf = new StringBuffer(path);
        buf.append('/');
        path = buf.toString();
      }
      File pathFile = new File(path);
      result = canonicalPath(pathFile);
    }

    return result;
  }

  public static String canonicalPath(File file)
  {
    String result = null;

    try {
      result = file.getCanonicalPath();
    }
    catch (Throwable ex) {
      // If canonicalisation fails for any reason, including an Error, the absolute path is used
      // instead.
      result = file.getAbsolutePath();
    }

    return result;
  }

  private static boolean pathEquals(String path1, String path2) {
    boolean result = false;
	if (File.separatorChar == '/')
		result=path1.equals(path2);
	else
    	result=path1.compareToIgnoreCase(path2) == 0;
    return result;
  }

  private static boolean startsWithPath(String path1, String basePath) {
    boolean result = false;
	if (File.separatorChar == '/')
		result= path1.startsWith(basePath);
	else
    	result = path1.toLowerCase().startsWith(basePath.toLowerCase());



    // The match must end at a separator: "/a/bc" does not start with "/a/b", but "/a/b/c" does,
    // and a base that ends in a separator always matches.
    if (result) {
		int lth = basePath.length();
		if (path1.length() > lth) {
		  char aChar = path1.charAt(lth);
		  result = (aChar == '/' ) || (aChar == '\\');

		  if (!result) {
			result = basePath.endsWith("/") || basePath.endsWith("\\");
		  }
		}

    }

    return result;
  }

  public static String relativePath(String absoluteFilename, String baseDir, boolean slashToBackSlash)
  {
    String result = null;
    if (absoluteFilename != null) {
      if (baseDir != null)
      {
		String normalizedAbsoluteFilename = normalizePath(absoluteFilename);
		String normalizedBaseDir = normalizePath(baseDir);
		if (pathEquals(normalizedAbsoluteFilename, normalizedBaseDir)) {
		  result = ".";
		}
		else {
		  StringBuffer buf = new StringBuffer(normalizedBaseDir);
		  buf.append(File.separatorChar);
		  String baseDirPrefix = normalizePath(buf.toString());
		  if (startsWithPath(normalizedAbsoluteFilename, baseDirPrefix)) {
			// The canonical prefix loses its trailing separator, so the remainder starts with one:
			// base "/x/y" and file "/x/y/z/f" give "/z/f", which is trimmed to "z/f" at the end.
			result = normalizedAbsoluteFilename.substring(baseDirPrefix.length());
		  }
		  else
		  {
			boolean found = false;
			// walk up the base directory until a common parent is found
			int level = 0;
			String nextPath = null;
			// Each step up adds one level. Base "/x/y/w" and file "/x/q/f" fail at "/x/y" and
			// match at "/x" with level 2, which gives "../../q/f".
			for (File baseFile = new File(normalizedBaseDir).getParentFile(); (!found) && (baseFile != null); baseFile = baseFile.getParentFile()) {
			  level++;
			  buf = new StringBuffer(baseFile.getAbsolutePath());
			  buf.append(File.separatorChar);
			  String parentBasePath = normalizePath(buf.toString());

			  if (startsWithPath(normalizedAbsoluteFilename, parentBasePath)) {
				nextPath = normalizedAbsoluteFilename.substring(parentBasePath.length());

				found = true;
			  }
			}

			if (found)
			{
			  buf = new StringBuffer("..");
			  for (int i = 1; i < level; i++) {
				buf.append("/..");
			  }

			  if (nextPath.length() > 0) {
				char lastChar = buf.charAt(buf.length() - 1);
				if ((lastChar != '/') && (lastChar != '\\')) {
				  buf.append('/');
				}

				char firstChar = nextPath.charAt(0);


				if ((firstChar == '\\') || (firstChar == '/')) {
				  buf.append(nextPath.substring(1));
				}
				else {
				  buf.append(nextPath);
				}
			  }

			  result = buf.toString().replace('/', File.separatorChar);
			}
			else
			{
			  // When there is no common parent, as with a file on another root, the canonical
			  // absolute path is returned.
			  result = normalizedAbsoluteFilename;
			}
		  }
		}
      }
      else {
        result = normalizePath(absoluteFilename);
      }

      // When true, every platform separator becomes '/'.
      if (slashToBackSlash) {
        result = result.replace(File.separatorChar, '/');
      }

      if ((result.startsWith("/")) || (result.startsWith("\\"))) {
        result = result.substring(1);
      }
    }

    return result;
  }

  public static void main(String[] argu) {
    String filename = "z:\\_sample/123456/AAA2";
    String baseDir = "z://_samPle\\123456/AAA/sss/222";
    String result = PathUtils2.relativePath(filename, baseDir, true);
    System.out.println("R: " + result);
    String absolute = PathUtils2.resolvePath(result, baseDir, false);
    System.out.println("A: " + absolute);
  }
}
