/*
 * Keeps one shared list of name/value favorites read from a file and records edits to it as add,
 * delete and update changes. bind reads the file, keeps the array it read as the base, and
 * installs a FileItemHolder on FileChooserDialog whose getItems and setItems read and replace
 * currentItems. save diffs currentItems against that base and overwrites the file with the
 * changes; loadChanges reads such a change file and applies it to the holder's items.
 * saveToTempFile dumps the holder's items as plain name and value lines. Before bind there is no
 * file path, so save does nothing.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class FavoritesManager {

    private final static String TEMP_FILE_PREFIX = "vp_fav_file";

    private final static char ADD_CODE = 'A';

    private final static char DELETE_CODE = 'D';

    private final static char UPDATE_CODE = 'U';

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static FavoritesManager instance = new FavoritesManager();

    public static FavoritesManager getInstance() {
        return instance;
    }

    private NameValuePair[] currentItems;

    /**
     * This is the same array object as currentItems after bind. save only sees edits that arrive
     * as a new array through setItems; changing elements of the shared array in place changes the
     * base too.
     */
    private NameValuePair[] baseItems;

    private String filePath;

    private FavoritesManager() {
    }

    /**
     * Writes two lines per item, the name and then the value, with a null value written as an
     * empty line, so readItems reads the file back with nulls restored. Returns null when the
     * holder has no items or the file cannot be written.
     */
    public File saveToTempFile() {
        NameValuePair[] items = FileChooserDialog.getDefaultModel().getItems();
        if (items != null) {
            try {
                final File tempFile = File.createTempFile(TEMP_FILE_PREFIX, "");
                // The temp file is removed when the JVM exits normally.
                tempFile.deleteOnExit();
                final PrintWriter writer = new PrintWriter(
                    new FileOutputStream(tempFile));
                final int top = items.length;
                String value;
                NameValuePair item;
                for (int i = 0; i < top; i++) {
                    item = items[i];
                    value = item.getValue();
                    value =  value == null ? "" : value;
                    writer.println(item.getNameCopy());
                    writer.println(value);
                    // Flushes after items 0, 10, 20 and so on, then once more after the loop.
                    if (i%10 == 0) writer.flush();
                }
                writer.flush();
                writer.close();
                return tempFile;
            } catch (IOException ioe) {
                ErrorLog.error(ioe);
            }
        }
        return null;
    }

    public void bind(final String filePath,
            final String fileName) {
        // A null path or a read error leaves both arrays null, which save treats as empty.
        currentItems = readItems(filePath);
        /* store initial content in order to determine changes */
        baseItems = currentItems;
        this.filePath = filePath;

        // The holder's file is built from fileName, while reading and saving use filePath.
        FileChooserDialog.setDefaultModel(new FileItemHolder() {

            public void setItems(final NameValuePair[] items) {
                FavoritesManager.setItems(FavoritesManager.this, items);
            }

            public File getFile() {
                return new File(fileName);
            }

            public NameValuePair[] getItems() {
                return FavoritesManager.getItems(FavoritesManager.this);
            }
        });
    }

    /**
     * Reads lines in pairs, name then value; a missing, empty or whitespace-only value becomes
     * null, so a file that ends after a name still yields that item. Lines "x", "", "y" give
     * x=null and y=null.
     */
    private NameValuePair[] readItems(final String filePath) {
        if (filePath != null) {
            try {
                final BufferedReader reader = new BufferedReader(
                        new FileReader(new File(filePath)));
                try {
                final List items = new ArrayList();
                String name;
                String value;
                name = reader.readLine();
                while (name != null) {
                    value = reader.readLine();
                    if (value == null || value.trim().equals("")) {
                        value = null;
                    }
                    items.add(new NameValuePair(name, value));
                    name = reader.readLine();
                }
                return (NameValuePair[]) items.toArray(new NameValuePair[items.size()]);
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                ErrorLog.error(e);
            }
        }
        return null;
    }

    public void save() {
        writeChanges(filePath, currentItems, baseItems);
    }

    private void writeChanges(
            final String filePath,
            final NameValuePair[] currentItems,
            final NameValuePair[] previousItems) {
        // With no bound path nothing is computed or written.
        if (filePath != null) {
            final List changes = new ArrayList();
            final Collection newNames = new HashSet();
            // Null arrays count as empty, so with no base every current item is an add, and with
            // no current items every base item is a delete.
            NameValuePair[] baseItems = previousItems == null ? new NameValuePair[0] : previousItems;
            String name;
            NameValuePair previousItem;
            /* find added or updated items */
            for (NameValuePair item : currentItems == null ? new NameValuePair[0] : currentItems) {
                name = item.getNameCopy();
                newNames.add(name);
                previousItem = null;
                // There is no break, so when the base holds a name twice the last match is the one
                // compared.
                for (NameValuePair previousItems2 : baseItems) {
                    if (previousItems2.getNameCopy().equals(name)) {
                        previousItem = previousItems2;
                    }
                }
                if (previousItem != null) {
                    // Only a value change counts; an item present in both with equal values,
                    // including both null, produces no change.
                    if (!equalsNullSafe(previousItem.getValue(),
                            item.getValue())) {
                        /* item updated */
                        changes.add(new FavoriteChange(this, UPDATE_CODE, name,
                                item.getValue()));
                    }
                } else {
                    /* item added */
                    changes.add(new FavoriteChange(this, ADD_CODE, name, item
                            .getValue()));
                }
            }
            /* find deleted items */
            for (NameValuePair previousItem2 : baseItems) {
                // A base name is reported as deleted only if no current item has it, so duplicates
                // of a kept name are never reported.
                name = previousItem2.getNameCopy();
                if (!newNames.contains(name)) {
                    changes.add(new FavoriteChange(this, DELETE_CODE, name,
                            previousItem2.getValue()));
                }
            }
            try {
                // The file is replaced by the change list, not the full item list: with base a=1,
                // b=2 and current a=1, b=3, c=4 it holds the lines U, b, 3, A, c, 4.
                final File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                final PrintWriter writer = new PrintWriter(
                        new FileOutputStream(file));
                FavoriteChange change;
                String value;
                final int top = changes.size();
                // Each change takes three lines: type code, name and value, with a null value
                // written as an empty line.
                for (int i = 0; i < top; i++) {
                    change = (FavoriteChange) changes.get(i);
                    value = change.getValue();
                    value = value == null ? "" : value;
                    writer.println(change.getType());
                    writer.println(change.getName());
                    writer.println(value);
                    if (i%10 == 0) writer.flush();
                }
                writer.flush();
                writer.close();
            } catch (Exception e) {
                ErrorLog.error(e);
            }
        }
    }

    private boolean equalsNullSafe(final String s1, final String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /**
     * Reads three-line change records and applies them in order to a copy of the holder's items,
     * then hands the result to setItems in one call. Reading stops at end of file, at an empty
     * type line, or when a type line has no name after it. Only the first character of the type
     * line is checked, and unknown codes are skipped.
     */
    public void loadChanges(final String path) {
        if (path != null) {
            final File file = new File(path);
            if (file.exists()) {
                try {
                    final FileItemHolder model = FileChooserDialog.getDefaultModel();
                    // Records are applied to this list, so the holder's array is not changed until
                    // setItems at the end.
                    final List currentValues = new ArrayList();
                    NameValuePair[] currentArray = model.getItems();
                    if (currentArray != null) {
                        currentValues.addAll(Arrays.asList(currentArray));
                    }
                    final BufferedReader reader = new BufferedReader(new FileReader(file));
                    String changeType = reader.readLine();
                    String changeTypeChar;
                    String name;
                    String value;
                    while(changeType != null && !changeType.equals("")) {
                        changeTypeChar = changeType;
                        name = reader.readLine();
                        if (name == null) {
                            break;
                        }
                        value = reader.readLine();
                        // A missing, empty or whitespace-only value becomes null, matching
                        // readItems.
                        value = value == null ? null : value.trim().equals("") ? null : value;
                        if (changeTypeChar.charAt(0) == ADD_CODE) {
                            // Adds go to the end even when the name already exists.
                            currentValues.add(new NameValuePair(name, value));
                        }
                        else if (changeTypeChar.charAt(0) == DELETE_CODE) {
                            /* remove the first entry with this name */
                            final int top = currentValues.size();
                            // Deleting or updating a name that is not present changes nothing.
                            for (int i = 0; i < top; i++) {
                                if (name.equals(((NameValuePair)currentValues.get(i)).getNameCopy())) {
                                    currentValues.remove(i);
                                    break;
                                }
                            }
                        }
                        else if (changeTypeChar.charAt(0) == UPDATE_CODE) {
                            /* change the value of the first entry with this name */
                            NameValuePair nvp;
                            final int top = currentValues.size();
                            for (int i = 0; i < top; i++) {
                                nvp = (NameValuePair)currentValues.get(i);
                                if (name.equals(nvp.getNameCopy())) {
                                    // A new entry object replaces the old one, so the base array
                                    // keeps the original value.
                                    currentValues.set(i, new NameValuePair(name, value));
                                    break;
                                }
                            }
                        }
                        changeType = reader.readLine();
                    }
                    reader.close();
                    model.setItems((NameValuePair[]) currentValues.toArray(new NameValuePair[currentValues.size()]));
                } catch (Exception e) {
                    ErrorLog.error(e);
                }
            }
        }
    }

    /**
     * Used by the holder installed in bind; returns the live array, not a copy.
     */
    public static NameValuePair[] getItems(final FavoritesManager self) {
        return self.currentItems;
    }

    /**
     * Replaces the array reference without copying and returns the new array; baseItems keeps the
     * older one.
     */
    public static NameValuePair[] setItems(final FavoritesManager manager,
            final NameValuePair[] items) {
        return manager.currentItems = items;
    }
}
