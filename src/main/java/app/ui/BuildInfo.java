package app.ui;

/**
 * Version information read from the header of an update info file: the build of the product
 * files, the product version they belong to, the version of the update program that is needed to
 * install them and the time stamp that identifies the generation of the file. Any of them is null
 * when the file does not tell it.
 */
public class BuildInfo {

	private final String build;
	private final String version;
	private final String programVersion;
	private final String resumePath;

	public BuildInfo(String build, String version, String programVersion, String resumePath) {
		this.build = build;
		this.version = version;
		this.programVersion = programVersion;
		this.resumePath = resumePath;
	}

	/**
	 * Build number of the product files, for example "20091104".
	 */
	public String getBuild() {
		return build;
	}

	/**
	 * Product version, for example "3.0"; an update server serves one version only.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Build date of the update program the files need, compared with InternetLinks.buildDate.
	 */
	public String getProgramVersion() {
		return programVersion;
	}

	/**
	 * Time stamp of the info file; downloads kept from an earlier run are resumed only while it is
	 * the same.
	 */
	public String getResumePath() {
		return resumePath;
	}
}
