/*
 * Element names of the auto-update state file; the private constructor prevents any instances.
 */
package app.ui;

public class AutoUpdateTags
{

  public static final String ROOT_TAG = "autoUpdate",
      UPDATES_TAG = "updates",
      UPDATE_TAG = "update",
      DELETES_TAG = "deletes",
      DELETE_TAG = "delete",
      DOWNLOADINGS_TAG = "downloadings",
      DOWNLOADING_TAG = "downloading";


  private AutoUpdateTags()
  {
  }


}
