/*
 * Computes a checksum string for a file. A .jar is read entry by entry, so the checksum covers
 * each entry's name and uncompressed bytes in archive order. Any other file is passed whole to
 * ChecksumBuilder.checksumOf.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileDigest
  {
    public static String digest(File file)
            throws IOException
      {
        // The suffix test is case-sensitive, so "LIB.JAR" takes the whole-file path.
        if (file.getName().endsWith(".jar"))
          {
            String string = null;
            ZipInputStream zipInputStream
		  = new ZipInputStream(new FileInputStream(file));
            try
              {
		ChecksumBuilder digest = new ChecksumBuilder();
                for (ZipEntry zipEntry = zipInputStream.getNextEntry();
		     zipEntry != null;
		     zipEntry = zipInputStream.getNextEntry())
		  {
		    String label = zipEntry.getName();
                    if (label != null)
                      digest.addName(label);
                    byte[] b = new byte[1024];
                    // read returns -1 at the end of the current entry, so each entry's bytes are
                    // fed in chunks of up to 1024 before the loop moves to the next entry.
                    for (int count = zipInputStream.read(b);
			 count > -1;
			 count = zipInputStream.read(b))
		      digest.addBytes(b, 0, count);
		  }
		string = digest.getChecksum();
		return string;
              }
            catch (IOException iOException)
              {
                throw iOException;
              }
            finally
              {
                zipInputStream.close();
              }
          }
        return ChecksumBuilder.checksumOf
                     (file);
      }
  }
