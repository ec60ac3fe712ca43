package app.ui;

import java.util.Iterator;

/**
 * Definition of Attribute Group
 */
public class AttributeGroupElement extends NamespaceNode implements ParticleContainer {

    public static final String NAME = "attributeGroup";
    public static String qualifiedName = NAMESPACE_PREFIX + NAME;

    public static final String NAME_ATTR = "name";
    public static final String REF_ATTR = "ref";

    private ParticleContainer container;

    /**
     * Attribute and attribute-group handling is delegated to a TypedRecordList over the same DOM
     * element.
     */
    public AttributeGroupElement(DomElement wrappedWithCache) {
        super(wrappedWithCache);
        container = new TypedRecordList(wrappedWithCache);
    }

    public void setName(String s) {
        getAttributes().setString(NAME_ATTR, s);
    }

    public String getName() {
        return getAttributes().getString(NAME_ATTR);
    }

    public void setRef(String s) {
        getAttributes().setString(REF_ATTR, s);
    }

    public String getRef() {
        return getAttributes().getString(REF_ATTR);
    }

    public SchemaAttribute newAttribute() {
        return container.newAttribute();
    }

    public SchemaAttribute createAttribute(boolean forced) {
        return container.createAttribute(forced);
    }

    public void addAttribute(SchemaAttribute component) {
        container.addAttribute(component);
    }

    public void removeAttribute(SchemaAttribute component) {
        container.removeAttribute(component);
    }

    public int indexOfAttribute(SchemaAttribute component) {
        return container.indexOfAttribute(component);
    }

    public int getAttributeCount() {
        return container.getAttributeCount();
    }

    public SchemaAttribute getAttribute(int index) {
        return container.getAttribute(index);
    }

    public SchemaAttribute findAttribute(String nm) {
        return container.findAttribute(nm);
    }

    public Iterator attributeIterator() {
        return container.attributeIterator();
    }

    public AttributeGroupElement newAttributeGroup() {
        return container.newAttributeGroup();
    }

    public AttributeGroupElement createAttributeGroup(boolean forced) {
        return container.createAttributeGroup(forced);
    }

    public void addAttributeGroup(AttributeGroupElement component) {
        container.addAttributeGroup(component);
    }

    public void removeAttributeGroup(AttributeGroupElement component) {
        container.removeAttributeGroup(component);
    }

    public int indexOfAttributeGroup(AttributeGroupElement component) {
        return container.indexOfAttributeGroup(component);
    }

    public int getAttributeGroupCount() {
        return container.getAttributeGroupCount();
    }

    public AttributeGroupElement getAttributeGroup(int index) {
        return container.getAttributeGroup(index);
    }

    public AttributeGroupElement findAttributeGroup(String nm) {
        return container.findAttributeGroup(nm);
    }

    public Iterator attributeGroupIterator() {
        return container.attributeGroupIterator();
    }

}
