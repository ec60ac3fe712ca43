/*
 * Converts bytes to and from Base64 text using the 'A'-'Z', 'a'-'z', '0'-'9', '+', '/' alphabet
 * with '=' padding. encode splits every 3 input bytes into four 6-bit values, maps them to
 * characters and then overwrites the tail with '='. encodeToString and encodeFile both build on
 * encode. decode(String) passes the string's bytes to decode(byte[]), which rewrites that array in
 * place into 6-bit values before rebuilding the bytes. encode and both decode methods return null
 * on any exception.
 */
package app.ui;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Base64 {

	private Base64(){}
	
	public static final String encodeToString(byte[] bytes){
		return new String(encode(bytes, true));
	}
	
	public static final byte[] encode(byte[] bytes, boolean bOutputChunked) {

		byte[] result = null;
		try {
		
			// Add 2 bytes to length so that the division
			// by 3 rounds up
			// 
			
			byte[] sixbitworks = new byte[bytes.length + 2];

			System.arraycopy(bytes, 0, sixbitworks, 0, bytes.length);

      
      // Output holds 4 characters per rounded-up group of 3 bytes; for 4 input bytes sixbitworks
      // has 6 slots, so result has 8.
      result = new byte[ (sixbitworks.length / 3) * 4];
      int i = 0;
      // A final partial group reads the zero bytes appended past the input, and the padding step
      // later covers the characters they produce.
      for (int j = 0; i < bytes.length; j += 4) {
         // The masks keep each value in 0..63 even though a negative byte sign-extends when it is
         // promoted to int.
         result[j] =  	(byte)((sixbitworks[i] >>> 02) & 0x3F);
         result[(j + 1)] = 	(byte)((sixbitworks[(i + 1)] >>> 04 & 0x0F) | (sixbitworks[i] << 04 & 0x3F));
         result[(j + 2)] = 	(byte)((sixbitworks[(i + 2)] >>> 06 & 0x0003) | (sixbitworks[(i + 1)] << 02 & 0x3F));
         result[(j + 3)] = 	(byte)(sixbitworks[(i + 2)] & 0x003F);
         i += 3;
      }


      // Maps 0..25 to 'A'..'Z', 26..51 to 'a'..'z', 52..61 to '0'..'9', 62 to '+' and 63 to '/'.
      for (i = 0; i < result.length; i++)
         if (result[i] < 26)
            result[i] += 65;
         else if (result[i] < 52)
            result[i] = (byte)(result[i] + 97 - 26);
         else if (result[i] < 62)
            result[i] = (byte)(result[i] + 48 - 52);
         else if (result[i] < 63)
            result[i] = (byte)43;
         else
            result[i] = (byte)47;

      // Sets every index above n*4/3 to '='; for 4 input bytes that is indices 7 and 6, giving two
      // pad characters.
      for (i = result.length - 1; i > bytes.length * 4 / 3; i--)
         result[i] = (byte)61;

			
		} catch(Exception e) {
			result = null;
		}
		
		return result;
	}
	

	/**
	* Proxy for decoding a byte array.  In turn calls the other decode method.
	* Assumes that the default Java character set & encoder is being used.
	*/
	public static final byte[] decode(String s) {
		byte[] result = null;
		
		try {
		
			byte[] bytes = s.getBytes();
			result = decode(bytes);
		} catch(Exception e) {
		}
		
		return result;
	}
	
	/**
	* Decodes a byte array.  The given array is overwritten with its 6-bit values.
	*/
	public static final byte[] decode(byte[] inputBytes) {

	  byte[] result = null;
		try {
	  
	      // Skip the trailing padding
	      int i = inputBytes.length;
	
	      // With empty or all-'=' input the index drops below zero, and the method returns null.
	      while (inputBytes[i - 1] == (byte)61)
	         i--;
	
	      // And create correctly sized return byte array
	      result = new byte[i - inputBytes.length / 4];
	
	      // Change characters to their 6-bit values
	      for (i = 0; i < inputBytes.length; i++)
	         if (inputBytes[i] == 61)
	            inputBytes[i] = (byte)0;
	         else if (inputBytes[i] == 47)
	            inputBytes[i] = (byte)63;
	         else if (inputBytes[i] == 43)
	            inputBytes[i] = (byte)62;
	         else if ((inputBytes[i] >= 48) && (inputBytes[i] <= 57))
	            inputBytes[i] = (byte)(inputBytes[i] + 4);
	         else if ((inputBytes[i] >= 97) && (inputBytes[i] <= 122))
	            inputBytes[i] = (byte)(inputBytes[i] - 71);
	         else if ((inputBytes[i] >= 65) && (inputBytes[i] <= 90))
	            inputBytes[i] = (byte)(inputBytes[i] - 65);
	
	      int j = 0;
	      // Each 4 characters give 3 bytes; the one or two bytes left by a padded group are set by
	      // the checks below, so for "QUI=" the result length is 2 and only those checks run.
	      for (i = 0; i < result.length - 2; i += 3) {
	         result[i] = (byte)((inputBytes[j] << 02 & 0xFF) | (inputBytes[j + 1] >>> 04 & 0x0003));
	         result[(i + 1)] = (byte)((inputBytes[(j + 1)] << 04 & 0xFF) | (inputBytes[(j + 2)] >>> 02 & 0x000F));
	         result[(i + 2)] = (byte)((inputBytes[(j + 2)] << 06 & 0xFF) | (inputBytes[(j + 3)] & 0x003F));
	         j += 4;
	      }
	
	      if (i < result.length)
	         result[i] = (byte)((inputBytes[j] << 02 & 0xFF) | (inputBytes[j + 1] >>> 04 & 0x0003));
	     
	      i++;
	      if (i < result.length)
	         result[i] = (byte)((inputBytes[j + 1] << 04 & 0xFF) | (inputBytes[(j + 2)] >>> 02 & 0x000F));
			 
			 
		} catch(Exception e) {
			result = null;
		}
			 
	  return result;
	}
	
	
	/**
	 * Reads the file named by args[0] and writes its encoded form to the file named by args[1].
	 */
	public static final void encodeFile(String[] args) {

		try {
			
			FileInputStream fis = new FileInputStream(args[0]);
			byte[] bytes = new byte[fis.available()];
			fis.read(bytes);
			fis.close();
			
			byte[] newBytes = Base64.encode(bytes, true);

			FileOutputStream fos = new FileOutputStream(args[1]);
			fos.write(newBytes);
			fos.close();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
