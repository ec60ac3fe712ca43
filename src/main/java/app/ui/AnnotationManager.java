/*
 * Wraps a DOM element as a namespace node and exposes two collections that are both built from
 * that same element: one holding AppInfo entries and one holding DocumentationAttribute entries.
 * Each public method forwards directly to one of the two stores. Ordering, selection and filtering
 * behaviour therefore comes from EvCollection and SecondaryStoreImpl. Both stores are created in
 * the constructor, so every accessor can be used right after construction.
 */
package app.ui;

import java.util.Iterator;

public class AnnotationManager extends NamespaceNode {
    
    public static final String ANNOTATION_NAME = "annotation";
    
    /**
     * Built from the inherited namespacePrefix plus "annotation"; assigned once in the static
     * initializer.
     */
    public static String ANNOTATION_DIR;
    static {
        // Java initializes the superclass before this static block runs, so the inherited
        // namespacePrefix is already set when it is read here.
        ANNOTATION_DIR = (new StringBuffer()).append(namespacePrefix).append(ANNOTATION_NAME).toString();
    }
    
    private EntryCollection primaryStore;
    private SecondaryStore secondaryStore;
    
    /**
     * The element goes to the superclass and to both stores, so all three work over the same DOM
     * node.
     */
    public AnnotationManager(DomElement element) {
        super(element);
        primaryStore = new EvCollection(element);
        secondaryStore = new SecondaryStoreImpl(element);
    }

    public AppInfo getPrimary() {
        return primaryStore.getSelected();
    }

    /**
     * The flag is passed through unchanged; its meaning is defined by
     * EntryCollection.getSelected(boolean).
     */
    public AppInfo getPrimaryFiltered(boolean flag) {
        return primaryStore.getSelected(flag);
    }

    public void addPrimary(AppInfo appInfo) {
        primaryStore.add(appInfo);
    }

    public void removePrimary(AppInfo appInfo) {
        primaryStore.remove(appInfo);
    }

    public int indexOfPrimary(AppInfo appInfo) {
        return primaryStore.indexOf(appInfo);
    }

    public int countPrimary() {
        return primaryStore.size();
    }

    public AppInfo getPrimaryAt(int index) {
        return primaryStore.get(index);
    }

    /**
     * Returns a raw Iterator whose elements come from the primary store; callers must cast them to
     * AppInfo.
     */
    public Iterator primaryIterator() {
        return primaryStore.iterator();
    }

    public DocumentationAttribute getSecondary() {
        return secondaryStore.current();
    }

    public DocumentationAttribute getSecondaryFiltered(boolean flag) {
        return secondaryStore.getStep(flag);
    }

    public void addSecondary(DocumentationAttribute docAttribute) {
        secondaryStore.add(docAttribute);
    }

    public void removeSecondary(DocumentationAttribute docAttribute) {
        secondaryStore.remove(docAttribute);
    }

    public int indexOfSecondary(DocumentationAttribute docAttribute) {
        return secondaryStore.indexOf(docAttribute);
    }

    public int countSecondary() {
        return secondaryStore.size();
    }

    public DocumentationAttribute getSecondaryAt(int index) {
        return secondaryStore.get(index);
    }

    public Iterator secondaryIterator() {
        // The secondary store exposes its iterator under the name iterator7, so this method is the
        // uniform entry point that matches primaryIterator.
        return secondaryStore.iterator7();
    }
    
}
