/*
 * Holds a zip archive in memory as a list of Payload entries, each with a name and its full byte
 * contents. The stream constructors inflate every entry into memory at once, and writeTo and
 * toByteArray deflate the current list back in list order, writing name and data only. Entries may
 * share names, and findEntry returns the first match.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipArchive {

	private Vector entries;

	public ZipArchive() {
		this.entries = new Vector();
	}

	private static final int BUFFER_SIZE = 2 * 1024;

	public ZipArchive(byte[] path) {
		this(new ByteArrayInputStream(path));
	}

	public ZipArchive(InputStream in) {
		this();

		try {
			ZipInputStream zin = new ZipInputStream(in);
			ZipEntry entry = zin.getNextEntry();
			while(entry != null) {
				String name = entry.getName();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] b = new byte[BUFFER_SIZE];
				// Reads the entry in 2 KB chunks until read signals its end; a full chunk is
				// written whole and a shorter one only up to len, so a 5000-byte entry is stored
				// as 2048 + 2048 + 904 bytes.
				int len = zin.read(b);
				while(len > 0) {
					if(len == BUFFER_SIZE) {
						out.write(b);
					}
					else {
						out.write(b,  0, len);
					}
					len = zin.read(b);
				}
				out.close();

				addEntry(new Payload(name, out.toByteArray(), entry.isDirectory(), null));
				entry = zin.getNextEntry();
			}
			zin.close();
		}catch(Exception ex) {
			ErrorLog.error(ex);
		}
	}

	public void addEntry(Payload payLoad) {
		if(payLoad != null) {
			entries.add(payLoad);
		}
	}

	public void removeEntry(Payload payLoad)
	{
		if(payLoad != null) {
			entries.remove(payLoad);
		}
	}

	public Iterator iterator() {
		return entries.iterator();
	}

	public Payload getEntry(int index) {
		try {
			return (Payload) entries.get(index);
		} catch(Exception e) {
			ErrorLog.error(e);
			return null;
		}
	}

	public int size() {
		return entries.size();
	}

	/**
	 * returns true when the archive holds no entries.
	 */
	public boolean isEmpty() {
		return entries.isEmpty();
	}

	public Payload[] toArray() {
		Payload[] result = new Payload[entries.size()];
		return (Payload[]) entries.toArray(result);
	}

	public Payload findEntry(String entryName) {
		if(entryName != null) {
			Iterator itr = entries.iterator();
			while(itr.hasNext()) {
				Payload p = (Payload) itr.next();
				if(entryName.equals(p.getName())) {
					return p;
				}
			}
		}
		return null;
	}

	/**
	 * Clears each payload and then drops the list, so the archive cannot be used afterwards.
	 */
	public void dispose() {
		Payload[] ps = this.toArray();
		for(int i = ps.length - 1; i >= 0; i--) {
			ps[i].clear();
		}
		entries.clear();
		entries = null;
	}

	public void writeTo(final OutputStream out) {
		try {
			ZipOutputStream zout = new ZipOutputStream(out);
			Iterator itr = entries.iterator();
			while(itr.hasNext()) {
				Payload p = (Payload) itr.next();
				zout.putNextEntry(new ZipEntry(p.getName()));
				zout.write(p.getData());
				zout.closeEntry();
			}
			// Closing the zip stream also closes the given output stream; any failure is logged
			// and rethrown unchecked.
			zout.close();
		} catch(Exception ex) {
			ErrorLog.error(ex);
			throw new RuntimeException(ex);
		}
	}

	public byte[] toByteArray() {
		try {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			writeTo(o);
			o.close();
			return o.toByteArray();
		} catch(Exception ex) {
			ErrorLog.error(ex);
			return null;
		}
	}
}
