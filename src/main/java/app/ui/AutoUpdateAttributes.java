/*
 * Attribute names used on the root and item elements of the auto-update state file; the private
 * constructor prevents any instances.
 */
package app.ui;

public class AutoUpdateAttributes
{

  public static final String BUILD = "build",
      COMPLETE = "complete",
      TEMP_DIR = "tempDir",
      CAN_DELETE = "canDelete",
      SERVER_XML = "serverXml",
      PATH = "path",
      NAME = "name",
      HASH = "hash",
      SIZE = "size",
      DATE = "date",
      EXCLUDED = "excluded",
      DOWNLOADED = "downloaded",
      TARGET = "target",
      OLD_HASH = "oldHash";


  private AutoUpdateAttributes()
  {
  }


}
