package app.ui;

/**
 * Download state of an update Item: where it was downloaded to, the file it is to replace, and
 * the digest that file had when the update was planned.
 */
public class ItemState {

	private String downloaded;
	private String target;
	private String oldHash;

	public String getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(String downloaded) {
		this.downloaded = downloaded;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getOldHash() {
		return oldHash;
	}

	public void setOldHash(String oldHash) {
		this.oldHash = oldHash;
	}
}
