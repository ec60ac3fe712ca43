package app.ui;

/**
 * One file of an update: its name, path, digest, size, date and whether the user excluded it,
 * plus the state of its download.
 */
public class Item {

	private final String name;
	private final String path;
	private final String hash;
	private final long size;
	private final long date;
	private final boolean excluded;
	private final ItemState state = new ItemState();

	public Item(String name, String path, String hash, long size, long date, boolean excluded) {
		this.name = name;
		this.path = path;
		this.hash = hash;
		this.size = size;
		this.date = date;
		this.excluded = excluded;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getHash() {
		return hash;
	}

	public long getSize() {
		return size;
	}

	public long getDate() {
		return date;
	}

	public boolean isExcluded() {
		return excluded;
	}

	public ItemState getState() {
		return state;
	}

	/**
	 * The downloaded file as the name and the file it replaces as the value.
	 */
	public NameValuePair getPathPair() {
		return new NameValuePair(state.getDownloaded(), state.getTarget());
	}
}
