package app.ui;

import java.io.File;

/**
 * Utility class for formatting an input XML document.
 */
public class DomFormatter {
	/**
	 * Parses the given XML file and writes it back to the same location.
	 * @param Infile The XML file to be formatted.
	 */
	public static void format(File Infile) {
		// Passing the same file twice makes the formatted result overwrite the input in place.
		format(Infile, Infile);
	}
	/**
	 * Parses the given XML file and writes it to the given output location.
	 * @param Infile The XML file to be formatted.
	 * @param OutFile The file the result is written to.
	 */
	public static void format(File Infile, File OutFile) {
		XmlParser parser = new XmlParser();
		// The load must finish before the save, since with a single file the save replaces the
		// file being read.
		parser.loadFromFile(Infile, true);
		parser.saveTo(OutFile, true);
	}
	public static void main(String[] args) {
		// One argument formats in place, two write to a separate output; any other count only
		// prints the usage line.
		switch (args.length) {
		case 1: // InFileName
			format(new File(args[0]));
			break;
		case 2: // InFileName and OutFileName
			format(new File(args[0]), new File(args[1]));
			break;
		default: // No arguments or unrecognized number of arguments.
			System.out.println("Usage: app.ui.DomFormatter <XML file> [output XML file]");
		}
	}
}
