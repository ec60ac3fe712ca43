/*
 * Feeds names (as UTF-8 bytes) and byte ranges into one MD5 digest in the order they are added,
 * and renders the result as 32 lower-case hex digits. checksumOf does this for a whole file's
 * contents.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds an MD5 checksum, as lower-case hex, from names and bytes added in order.
 */
public class ChecksumBuilder {

	private final MessageDigest digest;

	public ChecksumBuilder() {
		try {
			// Every Java platform is required to provide MD5, so this failure is not expected.
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	public void addName(String name) {
		try {
			digest.update(name.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	public void addBytes(byte[] bytes, int offset, int length) {
		digest.update(bytes, offset, length);
	}

	public String getChecksum() {
		// digest() also resets the digest, so a second call covers only what was added after the
		// first.
		byte[] sum = digest.digest();
		StringBuffer hex = new StringBuffer(sum.length * 2);
		for (int i = 0; i < sum.length; i++) {
			// Each byte yields two digits, high nibble first: byte 0xA7 gives 'a' then '7', and
			// the mask discards the sign extension of the shift.
			hex.append(Character.forDigit((sum[i] >> 4) & 0xf, 16));
			hex.append(Character.forDigit(sum[i] & 0xf, 16));
		}
		return hex.toString();
	}

	/**
	 * Checksum of the file's contents.
	 */
	public static String checksumOf(File file) throws IOException {
		ChecksumBuilder builder = new ChecksumBuilder();
		InputStream in = new FileInputStream(file);
		try {
			byte[] b = new byte[8192];
			// read returns -1 at end of stream; a zero-length read adds nothing.
			for (int count = in.read(b); count > -1; count = in.read(b)) {
				builder.addBytes(b, 0, count);
			}
		} finally {
			in.close();
		}
		return builder.getChecksum();
	}
}
