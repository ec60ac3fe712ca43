package app.ui;

import java.net.InetAddress;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;

public class IdGenerator {

	private static DecimalFormat formatter = new DecimalFormat();
		
	private IdGenerator() {
	}
		
		
	/**
	 * Generates a new Unique-Id.
	 * @return the new ID generated for the UID
	 */
	synchronized public static String generateId() {
		String uid = null;
		try { // create a prefix representing this JVMs location
			if (hostPrefix == null) {
				try {
				String addr = InetAddress.getLocalHost()
				   .getHostAddress();
				// hostPrefix starts as an empty string, so the null branch below never runs and
				// each part is appended. A non-dotted address such as IPv6 makes parseInt throw,
				// so the prefix stays empty for this and later calls.
				hostPrefix = new String();
				StringTokenizer hostElements = new StringTokenizer(addr, ".");
				formatter.applyPattern("00");
				while(hostElements.hasMoreTokens()) {
					String element = hostElements.nextToken();
					String hexElement = Integer.toHexString(Integer.parseInt(element));
					hexElement = hexElement.toUpperCase();
					while (hexElement.length() < 2) {
						hexElement = new StringBuffer().append(0).append(hexElement).toString();  // fill in with leading 0s
					}
					if (hostPrefix == null) hostPrefix = hexElement;
					else hostPrefix = new StringBuffer().append(hostPrefix).append(hexElement).toString();
				}
				} catch (Exception e) {
					e.printStackTrace();
					hostPrefix = new String();
				}
			}
			uid = hostPrefix;
		
			// generate a representation of the time
			String time = Long.toHexString(System.currentTimeMillis()).toUpperCase();
			
			// Current millis in hex, padded to 11 digits, keeps the field width fixed, so ids of
			// the same length sort by time within one host.
			while (time.length() < 11) {
				time = new StringBuffer().append("0").append(time).toString();  // fill in with leading 0s
			}
				
			uid = new StringBuffer().append(uid).append(time).toString();
				
			
			// count is shared with generateCompactId, runs 1..60000 and then starts over; 60000 is
			// 0xEA60, which fits the 5 hex digits below. Ids can repeat once more than 60000 are
			// made in one millisecond.
			if (count >= 60000) {
				count = 0;
			}
			count++;
			
			
			// Generate a representation of a counter that wraps at 60000
			String slice = Long.toHexString(count).toUpperCase();
			while (slice.length() < 5) {
				slice = new StringBuffer().append("0").append(slice).toString();
			}
			uid = new StringBuffer().append(uid).append(slice).toString();
				
			// Join the strings representing IP, timeslice, and counter together
		}
		catch (Exception e) {
			// On failure the exception is printed and the uid built so far is returned.
			e.printStackTrace();
		}			
		return new StringBuffer().append("V").append(uid).toString();
	}
		
		
	/*
	  * The code below depends on the local IPv4 address.
	  */
	private static String hostPrefix = null;
	synchronized public static String generateCompactId() {
		StringBuffer uid = new StringBuffer();
		try {
			// Time: 44 bits
			StringBuffer next = new StringBuffer();
			// The millisecond bits are written least significant first, then padded with zeros up
			// to 44 bits.
			String time = Long.toBinaryString(System.currentTimeMillis());
			StringBuffer invertedTime = new StringBuffer(time.length());
			for (int i=time.length()-1; i >= 0; i--) {
				invertedTime.append(time.charAt(i));
			}
			next.append(invertedTime.toString());
	
			int padAmount = 44 - time.length();
			for (int i=padAmount; i > 0; i--) {
				next.append("0");
			}
			// Host Address (IPv4)
			if (hostBits == null) {
				try {
				String addr = InetAddress.getLocalHost()
				   .getHostAddress();
				hostBits = new StringBuffer();
				StringTokenizer hostElements = new StringTokenizer(addr, ".");
				while(hostElements.hasMoreTokens()) {
					String element = hostElements.nextToken();
					String bit = Integer.toBinaryString(Integer.parseInt(element));
					// add leading padding 0s
					for (int i = (8-bit.length()); i >= 0; i--) {
						hostBits.append("0");
					}
					hostBits.append(bit);
				}
				} catch (Exception e) {
					e.printStackTrace();
					hostBits = new StringBuffer();
				}
			}
			next.append(hostBits);
			
			// Counter: 16 bits
			if (count >= 60000) {
				count = 0;
			}
			count++;
			
			String cnt = Integer.toBinaryString(count);
			int cntPad = 16 - cnt.length();
			for (int i = cntPad; i > 0; i--) {
				next.append("0");
			}
	
			next.append(cnt);
			int length = next.length();
			// The bit string is read in 6-bit groups, each an index 0..63 into ALPHABET. With 44 +
			// 36 + 16 = 96 bits this gives exactly 16 characters; a length not divisible by 6
			// makes substring throw at the last group, and the catch returns the characters made
			// so far.
			for (int i=0; i < length; i+=6) {
				String slice = next.substring(i,i+6);
				int chartVal = Integer.parseInt(slice, 2); 
				uid.append((char) ALPHABET[chartVal]);
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return uid.toString();
	}
	
	/**
	 * 64 entries, one for each possible 6-bit value.
	 */
	private static final int[] ALPHABET = 
	{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
	 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
	 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
	 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
	 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
	 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
	 'w', 'x', 'y', 'z', '0', '1', '2', '3',
	 '4', '5', '6', '7', '8', '9', '.', '_',
	};
	private static final int ALPHABET_LENGTH = ALPHABET.length;
	private static int count = 0;
	private static StringBuffer hostBits = null;
	
	// Test for duplicate id
	public static void main(String[] args) {
		Vector v = new Vector(10000);
		// Vector.contains is a linear scan, so this check grows quadratically with the number of
		// ids.
		for (int i=0; i < 6852998; i++) {
			String nextId = UidFactory.generateBinaryId();
			if (v.contains(nextId)) {
				System.out.println("duplicate: "+nextId);
			}
			v.add(nextId);
		}
	} 
}
