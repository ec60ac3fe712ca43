/*
 * Generates unique id strings from the local IPv4 address, the current time in milliseconds and a
 * wrapping counter, in decimal, packed-binary or hexadecimal form. All generators are static
 * synchronized methods, so they serialize on the class lock and share the counter, the
 * DecimalFormat and the cached address. When the local host cannot be resolved or is not IPv4, a
 * random dotted address stands in. isValidId checks the length and character set of the
 * 16-character form that generateBinaryId produces.
 */
package app.ui;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.StringTokenizer;

public class UidFactory {

  /**
   * Each user applies its own pattern right before formatting, which relies on the class lock.
   */
  private static DecimalFormat formatter = new DecimalFormat();

  private static String ipAddress = null;

  /**
   * One counter serves all three generators: the decimal id wraps it after 99999 and the others
   * after 60000, so each generator advances or resets the others' sequence.
   */
  private static long counter = 0;

  private UidFactory() {

  }

  private static synchronized String generateDecimalId() {
    String id = null;
    try {
      if (ipAddress == null)
        ipAddress = lookupLocalIp();

      StringTokenizer stk = new StringTokenizer(ipAddress, ".");
      formatter.applyPattern("000");
      while (stk.hasMoreTokens()) {
        if (id == null)
          id = formatter.format(new Integer(stk.nextToken()));
        else
          id = id + formatter.format(new Integer(stk.nextToken()));
      }

      long timestamp = System.currentTimeMillis();

      formatter.applyPattern("0000000000000");
      id = id + formatter.format(timestamp);

      if (counter >= 99999)
        counter = 0;
      counter++;

      formatter.applyPattern("00000");
      id = id + formatter.format(counter);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return id;
  }

  /*
   * 64-character alphabet used to encode the binary id
   */
  private final static int alphabet[] =
    {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
     'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
     'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
     'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
     '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.', '_',
  };

  /**
   * Holds the 36 address bits, built on first use and reused; this path does its own lookup and
   * does not use the cached ipAddress.
   */
  private static StringBuffer ipBits = null;

  public synchronized static String generateBinaryId() {
    StringBuffer id = new StringBuffer();
    try {
      StringBuffer result = new StringBuffer();
      /*
       *  bit 1 - 44: timestamp
       *
       */
      String timestamp = Long.toBinaryString(System.currentTimeMillis());

      //reverse needed
      StringBuffer reversedTimeStamp = new StringBuffer(timestamp.length());
      // The timestamp bits go in least significant first and are right-padded with zeros to 44
      // bits.
      for (int i = timestamp.length()-1; i >= 0; i--)
        reversedTimeStamp.append(timestamp.charAt(i));
      timestamp =reversedTimeStamp.toString();

      result.append(timestamp);
      for (int i = 44 - timestamp.length(); i > 0; i--)
        result.append("0");

      /*
       *  bit 45 - 80:  IP
       *
       */
      if (ipBits == null) {
        String ip = "";
        String ipAddress = lookupLocalIp();
        try {
          ipBits = new StringBuffer();
          StringTokenizer stk = new StringTokenizer(ipAddress, ".");

          while (stk.hasMoreTokens()) {
            // Each octet becomes exactly 9 bits: 10 is binary 1010, length 4, so 5 zeros go in
            // front; four octets give 36 bits.
            String value = Integer.toBinaryString(Integer.parseInt(stk.nextToken()));
            //fill 9 bits
            for (int i = 8 - value.length(); i >= 0; i--)
              ipBits.append("0");
            ipBits.append(value);
          }
        } catch (Exception e) {
          //IP may not be valid, use a random IP instead
          Random generator = new Random();
          // Reached when the address does not parse as numbers; a random address with octets 0 to
          // 254 replaces it.
          ip = new StringBuffer()
               .append(generator.nextInt(255)).append(".")
               .append(generator.nextInt(255)).append(".")
               .append(generator.nextInt(255)).append(".")
               .append(generator.nextInt(255)).toString();

          ipBits = new StringBuffer();
          StringTokenizer stk = new StringTokenizer(ip, ".");

          while (stk.hasMoreTokens()) {
            String value = Integer.toBinaryString(Integer.parseInt(stk.nextToken()));
            //fill 9 bits
            for (int i = 8 - value.length(); i >= 0; i--)
              ipBits.append("0");
            ipBits.append(value);
          }
        }
      }

      result.append(ipBits);

      /*
       *  bit 81 - 96:  counter
       *
       *  should be enough if there are not more than 60,000 unique requests per millisecond
       */

      if (counter >= 60000)
        counter = 0;
      counter++;
      // Left-padded to 16 bits, which holds any value up to 60000.
      String count = Long.toBinaryString(counter);
      for (int i = 16 - count.length(); i > 0; i--)
        result.append("0");

      // The buffer now holds 44 + 36 + 16 = 96 bits, read as 16 six-bit groups, each an index into
      // alphabet.
      result.append(count);

	  /*
       *  bit 1 - 96
	   *  encoded 6 bits per character
       */

      for (int i = 0, j = result.length(); i < j; i += 6)
        id.append((char) alphabet[Integer.parseInt(result.substring(i, i + 6), 2)]);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return id.toString();
  }

  /**
   * Builds V, then 8 hex digits for the address, 11 for the timestamp and 5 for the counter, 25
   * characters in all; an octet of 7 becomes 07.
   */
  public static synchronized String generateHexId() {
    String id = null;
    try {
      if (ipAddress == null)
        ipAddress = lookupLocalIp();

      StringTokenizer stk = new StringTokenizer(ipAddress, ".");
      formatter.applyPattern("00");
      while (stk.hasMoreTokens()) {
        String token = Integer.toHexString(Integer.parseInt(stk.nextToken())).toUpperCase();
        while (token.length() < 2)
          token = new StringBuffer().append(0).append(token).toString();
        if (id == null)
          id = token;
        else
          id = id + token;
      }

      long timestamp = System.currentTimeMillis();

      String hexValue = Long.toHexString(timestamp).toUpperCase();
      while (hexValue.length() < 11)
        hexValue = new StringBuffer().append("0").append(hexValue).toString();

      id = id + hexValue;

      if (counter >= 60000)
        counter = 0;
      counter++;

      hexValue = Long.toHexString(counter).toUpperCase();
      while (hexValue.length() < 5)
        hexValue = new StringBuffer().append("0").append(hexValue).toString();

      id = id + hexValue;

    } catch (Exception e) {
      e.printStackTrace();
    }
    return new StringBuffer().append("V").append(id).toString();
  }

  /**
   * Null, any length other than 16, or any character other than a letter, digit, . or _ fails.
   */
  public static boolean isValidId(String uid) {
    if (uid == null)
      return false;
    if (uid.length() != 16)
      return false;
    char[] chars = uid.toCharArray();
    for (int i = 0; i < chars.length; i++)
      if ((chars[i] < 'a' || chars[i] > 'z') &&
          (chars[i] < 'A' || chars[i] > 'Z') &&
          (chars[i] < '0' || chars[i] > '9') &&
          chars[i] != '_' && chars[i] != '.')
        return false;
    return true;
  }

  /**
   * Random octets come from nextInt(255), so each lies between 0 and 254.
   */
  private static String lookupLocalIp() {
    try {
      InetAddress result = InetAddress.getLocalHost();
      if (result instanceof Inet4Address)
        return result.getHostAddress();
    } catch (Exception e) {
    }
    Random generator = new Random();
    String randomLocalIpAddress = new StringBuffer()
                                  .append(generator.nextInt(255)).append(".")
                                  .append(generator.nextInt(255)).append(".")
                                  .append(generator.nextInt(255)).append(".")
                                  .append(generator.nextInt(255)).toString();
    return randomLocalIpAddress;
  }
}
