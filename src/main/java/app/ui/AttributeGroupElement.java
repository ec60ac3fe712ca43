/*
 * Wraps a DOM element as a schema attribute group, storing its name and ref as attributes of the
 * wrapped node. All attribute and nested-group queries and edits are forwarded to one
 * TypedRecordList built over the same element. Reads and writes through either path therefore act
 * on a single set of child nodes. The group can hold further attribute groups as its particles,
 * which allows nesting.
 */
package app.ui;

import java.util.Iterator;

/**
 * Definition of Attribute Group
 */
public class AttributeGroupElement extends NamespaceNode implements ParticleContainer {

    public static final String NAME = "attributeGroup";
    /**
     * Built once, when the class is initialised, from the inherited namespacePrefix. Because the
     * field is not final, code that reassigns it changes the name for every later reader.
     */
    public static String qualifiedName = namespacePrefix + NAME;

    public static final String NAME_ATTR = "name";
    public static final String REF_ATTR = "ref";

    /**
     * Built over the same DomElement passed to super, so container and getNode() look at one node.
     */
    private ParticleContainer container;

    public AttributeGroupElement(DomElement wrappedWithCache) {
        super(wrappedWithCache);
        container = new TypedRecordList(wrappedWithCache);
    }

    public void setName(String s) {
        // A named group defines reusable attributes; a ref points at such a group. Both are plain
        // attribute strings, and nothing here keeps them mutually exclusive.
        getNode().setString(NAME_ATTR, s);
    }

    public String getName() {
        return getNode().getString(NAME_ATTR);
    }

    public void setRef(String s) {
        getNode().setString(REF_ATTR, s);
    }

    public String getRef() {
        return getNode().getString(REF_ATTR);
    }

    public SchemaAttribute getFirstAttribute() {
        return container.getFirstAttribute();
    }

    /**
     * The forced flag is passed to the container unchanged, so its meaning is defined there.
     */
    public SchemaAttribute getAttribute(boolean forced) {
        return container.getAttribute(forced);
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

    public int attributeCount() {
        return container.attributeCount();
    }

    public SchemaAttribute getAttributeAt(int index) {
        return container.getAttributeAt(index);
    }

    public SchemaAttribute getAttributeByName(String nm) {
        return container.getAttributeByName(nm);
    }

    public Iterator attributeIterator() {
        return container.attributeIterator();
    }

    /**
     * Particles here are nested attribute groups, as the AttributeGroupElement return types show;
     * each is delegated like the attribute methods.
     */
    public AttributeGroupElement getParticle() {
        return container.getParticle();
    }

    public AttributeGroupElement findParticle(boolean forced) {
        return container.findParticle(forced);
    }

    public void addParticle(AttributeGroupElement component) {
        container.addParticle(component);
    }

    public void removeParticle(AttributeGroupElement component) {
        container.removeParticle(component);
    }

    public int indexOfParticle(AttributeGroupElement component) {
        return container.indexOfParticle(component);
    }

    public int particleCount() {
        return container.particleCount();
    }

    public AttributeGroupElement getParticleAt(int index) {
        return container.getParticleAt(index);
    }

    public AttributeGroupElement getParticleByName(String nm) {
        return container.getParticleByName(nm);
    }

    public Iterator particleIterator() {
        return container.particleIterator();
    }

}
