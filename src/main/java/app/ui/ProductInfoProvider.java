/*
 * Saves and reads the auto-update state as one XML file in the install directory, named by
 * AutoUpdateRunner.AUTO_UPDATE_TEMP_DIR. The root's complete attribute separates two modes.
 * saveDownloadState writes false with a list of downloads in progress. saveCompletedUpdate writes
 * true with the updated and deleted items and the canDelete flag. Every save rebuilds the document
 * from scratch, so the latest save replaces whatever the other mode wrote. All load methods return
 * null when the file is absent. cleanUp removes the file, and also the temporary directory when
 * canDelete was recorded as true.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ProductInfoProvider
{


  /**
   * Each item is written with name, path, hash, size, date, excluded, downloaded and target.
   * oldHash is added only when present, and loadCompletedUpdate later uses it to decide whether to
   * check the target file. A null or empty array produces no updates or deletes element at all.
   * serverXml must be non-null because its absolute path is read.
   */
  public static void saveCompletedUpdate(
    String build,
    String tempDir,
    boolean canDelete,
    File serverXml,
    Item[] updates,
    Item[] deletes )
  {
    XmlParser xmlParser;
    DomElement docRoot;
    File file;
    int n;

    xmlParser = new XmlParser();
    docRoot = xmlParser.createEmptyDocument2().addElement(
      AutoUpdateTags.ROOT_TAG );
    docRoot.setString(
      AutoUpdateAttributes.BUILD,
      build );
    docRoot.setBoolean(
      AutoUpdateAttributes.COMPLETE,
      true );
    docRoot.setString(
      AutoUpdateAttributes.TEMP_DIR,
      tempDir );
    docRoot.setBoolean(
      AutoUpdateAttributes.CAN_DELETE,
      canDelete );
    docRoot.setString(
      AutoUpdateAttributes.SERVER_XML,
      serverXml.getAbsolutePath() );

    n = ( updates == null )
        ? 0
        : updates.length;

    if( n > 0 )
    {
      DomElement updatesEl;
      Item item;

      updatesEl = docRoot.appendChildElement(
          AutoUpdateTags.UPDATES_TAG );

      for( int i = 0; i < n; i++ )
      {
        item = updates[i];

        DomElement updateEl = updatesEl.appendChildElement(
            AutoUpdateTags.UPDATE_TAG );
        updateEl.setString(
            AutoUpdateAttributes.NAME,
            item.getName() );
        updateEl.setString(
            AutoUpdateAttributes.PATH,
            item.getPath() );
        updateEl.setString(
            AutoUpdateAttributes.HASH,
            item.getHash() );
        updateEl.setLong(
            AutoUpdateAttributes.SIZE,
            item.getSize() );
        updateEl.setLong(
            AutoUpdateAttributes.DATE,
            item.getDate() );
        updateEl.setBoolean( 
            AutoUpdateAttributes.EXCLUDED, 
            item.isExcluded() );

        updateEl.setString(
            AutoUpdateAttributes.DOWNLOADED,
            item.getState().getDownloaded() );

        updateEl.setString(
            AutoUpdateAttributes.TARGET,
            item.getState().getTarget() );

        if( item.getState().getOldHash() != null )
        {
          updateEl.setString(
              AutoUpdateAttributes.OLD_HASH,
              item.getState().getOldHash() );
        }
      }
    }

    n = ( deletes == null )
        ? 0
        : deletes.length;

    if( n > 0 )
    {
      DomElement deletesEl;
      Item update;

      deletesEl = docRoot.appendChildElement(
          AutoUpdateTags.DELETES_TAG );

      for( int i = 0; i < n; i++ )
      {
        update = deletes[i];

        DomElement deleteEl = deletesEl.appendChildElement(
            AutoUpdateTags.DELETE_TAG );
        deleteEl.setString(
            AutoUpdateAttributes.NAME,
            update.getName() );
        deleteEl.setString(
            AutoUpdateAttributes.PATH,
            update.getPath() );
        deleteEl.setString(
            AutoUpdateAttributes.HASH,
            update.getHash() );
        deleteEl.setLong(
            AutoUpdateAttributes.SIZE,
            update.getSize() );
        deleteEl.setLong(
            AutoUpdateAttributes.DATE,
            update.getDate() );
        deleteEl.setBoolean( 
            AutoUpdateAttributes.EXCLUDED, 
            update.isExcluded() );

        deleteEl.setString(
            AutoUpdateAttributes.DOWNLOADED,
            update.getState().getDownloaded() );

        deleteEl.setString(
            AutoUpdateAttributes.TARGET,
            update.getState().getTarget() );

        if( update.getState().getOldHash() != null )
        {
          deleteEl.setString(
              AutoUpdateAttributes.OLD_HASH,
              update.getState().getOldHash() );
        }
      }
    }

    file = new File(
        InstallerContext2.getInstance().getInstallDir(),
        AutoUpdateRunner.AUTO_UPDATE_TEMP_DIR );

    xmlParser.saveTo( file, true );
  }


  /**
   * Rebuilds an UpdateState from the state file. The complete flag is not checked here. A file
   * from saveDownloadState is read too, and because it holds neither updates nor deletes elements,
   * the result has empty lists.
   */
  public static UpdateState loadCompletedUpdate()
  {
    UpdateState ret;
    DomElement docRoot;
    DomElement updatesEl;
    DomElement deletesEl;
    Iterator iter;
    File file;

    file = new File(
        InstallerContext2.getInstance().getInstallDir(),
        AutoUpdateRunner.AUTO_UPDATE_TEMP_DIR );

    if( !file.exists() )

      return null;

    docRoot = new XmlParser().loadFromFile( file ).getRootElement();

    ret = new UpdateState();

    ret.setTempDir(
      docRoot.getStringOrEmpty(
        AutoUpdateAttributes.TEMP_DIR ) );

    ret.setServerXml(
      docRoot.getStringOrEmpty(
        AutoUpdateAttributes.SERVER_XML ) );

    updatesEl = docRoot.getChildElementNamed(
        AutoUpdateTags.UPDATES_TAG, 0 );

    if( updatesEl != null )
    {
      iter = updatesEl.childElementIterator(
          AutoUpdateTags.UPDATE_TAG );

      while( iter.hasNext() )
      {
        DomElement el = (DomElement) iter.next();

        Item item = new Item(
            el.getStringOrDefault( AutoUpdateAttributes.NAME, (String) null ),
            el.getStringOrDefault( AutoUpdateAttributes.PATH, (String) null ),
            el.getStringOrDefault( AutoUpdateAttributes.HASH, (String) null ),
            el.getLongOrDefault( AutoUpdateAttributes.SIZE, 0L ),
            el.getLongOrDefault( AutoUpdateAttributes.DATE, 0L ),
            el.getBooleanOrDefault( AutoUpdateAttributes.EXCLUDED, false ));

        ItemState itemState = item.getState();
        itemState.setDownloaded(
            el.getStringOrDefault( AutoUpdateAttributes.DOWNLOADED, (String) null ) );
        itemState.setTarget(
            el.getStringOrDefault( AutoUpdateAttributes.TARGET, (String) null ) );
        itemState.setOldHash(
            el.getStringOrDefault( AutoUpdateAttributes.OLD_HASH, (String) null ) );

        // Items with no recorded old hash go straight to the update list. When one is present, the
        // target file's current digest is compared with it: equal keeps the item as an update,
        // while different moves it to the mismatch list. Any exception, including a null target
        // path rejected by new File, leaves the item as an update.
        if( itemState.getOldHash() == null )
        {
          ret.addUpdate( item );
          continue;
        }

        try
        {
          File targetFile = new File( itemState.getTarget() );
          String hash = FileDigest.digest( new File( itemState.getTarget() ) );
          if( !itemState.getOldHash().equals( hash ) )
          {
            ret.addMismatch( item );
          }
          else
          {
            ret.addUpdate( item );
          }
        }
        catch( Exception ex )
        {
          ret.addUpdate( item );
        }
      }
    }

    deletesEl = docRoot.getChildElementNamed(
        AutoUpdateTags.DELETES_TAG, 0 );

    if( deletesEl != null )
    {
      iter = deletesEl.childElementIterator(
          AutoUpdateTags.DELETE_TAG );

      while( iter.hasNext() )
      {
        DomElement el = (DomElement) iter.next();

        Item item = new Item(
            el.getStringOrDefault( AutoUpdateAttributes.NAME, (String) null ),
            el.getStringOrDefault( AutoUpdateAttributes.PATH, (String) null ),
            el.getStringOrDefault( AutoUpdateAttributes.HASH, (String) null ),
            el.getLongOrDefault( AutoUpdateAttributes.SIZE, 0L ),
            el.getLongOrDefault( AutoUpdateAttributes.DATE, 0L ),
            el.getBooleanOrDefault( AutoUpdateAttributes.EXCLUDED, false ));

        ItemState itemState = item.getState();
        itemState.setDownloaded(
            el.getStringOrDefault( AutoUpdateAttributes.DOWNLOADED, (String) null ) );
        itemState.setTarget(
            el.getStringOrDefault( AutoUpdateAttributes.TARGET, (String) null ) );
        itemState.setOldHash(
            el.getStringOrDefault( AutoUpdateAttributes.OLD_HASH, (String) null ) );
        // Deleted items get no hash check and always go to the delete list.
        ret.addDelete( item );
      }
    }

    return ret;
  }


  /**
   * Reads only the temporary directory and server XML locations from either kind of state file,
   * without building item lists.
   */
  public static UpdateLocations loadUpdateLocations()
  {
    UpdateLocations ret;
    DomElement docRoot;
    File file;

    file = new File(
        InstallerContext2.getInstance().getInstallDir(),
        AutoUpdateRunner.AUTO_UPDATE_TEMP_DIR );

    if( !file.exists() )

      return null;

    docRoot = new XmlParser().loadFromFile( file ).getRootElement();

    ret = new UpdateLocations();

    ret.setTempDir(
      docRoot.getStringOrEmpty(
        AutoUpdateAttributes.TEMP_DIR ) );

    ret.setServerXml(
      docRoot.getStringOrEmpty(
        AutoUpdateAttributes.SERVER_XML ) );

    return ret;
  }


  /**
   * Writes complete=false and no canDelete attribute. A later cleanUp therefore reads canDelete as
   * false and removes only the state file, leaving tempDir in place. Each entry keeps just its
   * path and downloaded location.
   */
  public static void saveDownloadState(
    String build,
    String tempDir,
    File serverXml,
    DownloadEntry[] entrys )
  {
    XmlParser xmlParser;
    DomElement docRoot;
    File file;
    int n;

    xmlParser = new XmlParser();
    docRoot = xmlParser.createEmptyDocument2().addElement(
      AutoUpdateTags.ROOT_TAG );
    docRoot.setString(
      AutoUpdateAttributes.BUILD,
      build );
    docRoot.setBoolean(
      AutoUpdateAttributes.COMPLETE,
      false );
    docRoot.setString(
      AutoUpdateAttributes.TEMP_DIR,
      tempDir );
    docRoot.setString(
      AutoUpdateAttributes.SERVER_XML,
      serverXml.getAbsolutePath() );

    n = ( entrys == null )
        ? 0
        : entrys.length;

    if( n > 0 )
    {
      DomElement downloadsEl;

      downloadsEl = docRoot.appendChildElement(
          AutoUpdateTags.DOWNLOADINGS_TAG );
      for( int i = 0; i < n; i++ )
      {
        DownloadEntry update = entrys[i];

        DomElement updateEl = downloadsEl.appendChildElement(
            AutoUpdateTags.DOWNLOADING_TAG );
        updateEl.setString(
            AutoUpdateAttributes.PATH,
            update.path );
        updateEl.setString(
            AutoUpdateAttributes.DOWNLOADED,
            update.downloaded );
      }
    }

    file = new File(
        InstallerContext2.getInstance().getInstallDir(),
        AutoUpdateRunner.AUTO_UPDATE_TEMP_DIR );

    xmlParser.saveTo( file, true );
  }


  /**
   * Returns the downloaded files recorded in the state file. An incomplete file supplies them from
   * its downloading elements, and a complete file from the path and downloaded attributes of its
   * update elements. In both cases an entry is kept only when its path is present and the
   * downloaded file still exists. The array may therefore be empty, but it is non-null whenever
   * the state file exists.
   */
  public static DownloadEntry[] loadDownloadState()
  {
    DownloadEntry ret[];
    DomElement docRoot;
    DomElement updatesEl;
    Iterator iter;
    File file;

    file = new File(
        InstallerContext2.getInstance().getInstallDir(),
        AutoUpdateRunner.AUTO_UPDATE_TEMP_DIR );

    if( !file.exists() )

      return null;

    docRoot = new XmlParser().loadFromFile( file ).getRootElement();
    // A missing complete attribute counts as false, so such a file is read as download state.
    if( !docRoot.getBooleanOrDefault(
        AutoUpdateAttributes.COMPLETE,
        false ) )
    {
      Collection downloadings = new ArrayList();
      DomElement downloadingsEl;

      downloadingsEl = docRoot.getChildElementNamed(
          AutoUpdateTags.DOWNLOADINGS_TAG, 0 );

      if( downloadingsEl != null )
      {
        iter = downloadingsEl.childElementIterator(
            AutoUpdateTags.DOWNLOADING_TAG );

        while( iter.hasNext() )
        {
          DomElement el = (DomElement) iter.next();
          String pathText = el.getStringOrDefault(
              AutoUpdateAttributes.PATH, (String) null );
          String downloadedText = el.getStringOrDefault(
              AutoUpdateAttributes.DOWNLOADED, (String) null );
          if( pathText != null
              && new File( downloadedText ).exists() )
          {
            downloadings.add(
                new DownloadEntry( pathText, downloadedText ) );
          }
        }
      }

      ret = new DownloadEntry[downloadings.size()];
      downloadings.toArray( ret );
      return ret;
    }
    else
    {
      Collection updates = new ArrayList();

      updatesEl = docRoot.getChildElementNamed( AutoUpdateTags.UPDATES_TAG, 0 );

      if( updatesEl != null )
      {
        iter = updatesEl.childElementIterator( AutoUpdateTags.UPDATE_TAG );
        while( iter.hasNext() )
        {
          DomElement el = (DomElement) iter.next();
          String pathText = el.getStringOrDefault(
              AutoUpdateAttributes.PATH, (String) null );
          String downloadedText = el.getStringOrDefault(
              AutoUpdateAttributes.DOWNLOADED, (String) null );
          if( pathText != null
              && new File( downloadedText ).exists() )
          {
            updates.add(
                new DownloadEntry( pathText, downloadedText ) );
          }
        }
      }

      ret = new DownloadEntry[updates.size()];
      updates.toArray( ret );
      return ret;
    }
  }


  /**
   * The temporary directory is removed only when the file records canDelete as true and names a
   * tempDir that exists. Once the state file exists, it is deleted in every case.
   */
  public static void cleanUp()
  {
    DomElement docRoot;
    File file;

    file = new File(
        InstallerContext2.getInstance().getInstallDir(),
        AutoUpdateRunner.AUTO_UPDATE_TEMP_DIR );

    if( !file.exists() )
    {
      return ;
    }

    docRoot = new XmlParser().loadFromFile( file ).getRootElement();
    if( docRoot.getBooleanOrDefault(
        AutoUpdateAttributes.CAN_DELETE,
        false ) )
    {

      String tempDir = docRoot.getStringOrDefault(
          AutoUpdateAttributes.TEMP_DIR, (String) null );

      if( tempDir != null )
      {
        File temp = new File( tempDir );

        if( temp.exists() )
        {
          deleteRecursively( temp );
        }
      }
    }

    file.delete();
  }


  /**
   * Deletes children before their parent, since File.delete removes a directory only when it is
   * empty. listFiles returns null for a plain file or an unreadable directory, which counts as no
   * children, so the recursion stops there.
   */
  private static void deleteRecursively( File root )
  {
    File[] children;
    int n;

    children = root.listFiles();
    n = ( children == null )
        ? 0
        : children.length;

    for( int i = 0; i < n; i++ )
    {
      deleteRecursively( children[i] );
    }

    root.delete();
  }


  /**
   * Holds the result of loadCompletedUpdate: items to apply, items whose target no longer matches
   * its recorded old hash, and items to delete. Each getter builds a new array from its list, so
   * callers can change the array without touching the state.
   */
  public static class UpdateState
  {
    private File tempDir;
    private File serverXml;
    private final Collection updates;
    private final Collection mismatches;
    private final Collection deletes;

    {
      updates = new ArrayList();
      mismatches = new ArrayList();
      deletes = new ArrayList();
    }

    public void setTempDir( String tempDir )
    {
      this.tempDir = new File( tempDir );
    }

    public File getTempDir()
    {
      return this.tempDir;
    }

    public void setServerXml( String serverXml )
    {
      this.serverXml = new File( serverXml );
    }

    public File getServerXml()
    {
      return this.serverXml;
    }

    public void addUpdate( Item update )
    {
      updates.add( update );
    }

    public Item[] getUpdates()
    {
      Item ret[] = new Item[updates.size()];
      updates.toArray( ret );
      return ret;
    }

    public void addMismatch( Item update )
    {
      mismatches.add( update );
    }

    public Item[] getMismatches()
    {
      Item ret[] = new Item[mismatches.size()];
      mismatches.toArray( ret );
      return ret;
    }

    public void addDelete( Item update )
    {
      deletes.add( update );
    }

    public Item[] getDeletes()
    {
      Item ret[] = new Item[deletes.size()];
      deletes.toArray( ret );
      return ret;
    }
  }


  /**
   * Holds only the temporary directory and server XML locations, as read by loadUpdateLocations.
   */
  public static class UpdateLocations
  {
    private File tempDir;
    private File serverXml;

    public void setTempDir( String tempDir )
    {
      this.tempDir = new File( tempDir );
    }

    public File getTempDir()
    {
      return this.tempDir;
    }

    public void setServerXml( String serverXml )
    {
      this.serverXml = new File( serverXml );
    }

    public File getServerXml()
    {
      return this.serverXml;
    }
  }


  /**
   * Pairs a path with the location of its downloaded file; both fields are final and set once in
   * the constructor.
   */
  public static class DownloadEntry
  {
    public final String path, downloaded;

    public DownloadEntry( String path, String downloaded )
    {
      this.path = path;
      this.downloaded = downloaded;
    }
  }


}
