/*
 * Schema complex type that also serves as a container of attributes and attribute-group particles.
 * Every ParticleContainer call is forwarded to a TypedRecordList built over the same DOM element
 * that is passed to the superclass. Index, count, lookup and iterator results therefore come
 * straight from that list, and adds and removes go to it, so callers get one combined view of the
 * element.
 */
package app.ui;

import java.util.Iterator;

public class ProductDelegate extends ComplexType
        implements ParticleContainer
{

    public ProductDelegate(DomElement elm)
    {
        super(elm);
        // The list wraps the same element given to super, so the type and the container work on
        // one DOM node.
        delegate = new TypedRecordList(elm);
    }

    public SchemaAttribute getFirstAttribute()
    {
        return delegate.getFirstAttribute();
    }

    /**
     * The create flag is passed through unchanged. Whether a missing attribute gets made is
     * decided entirely by the list.
     */
    public SchemaAttribute getAttribute(boolean create)
    {
        return delegate.getAttribute(create);
    }

    public void addAttribute(SchemaAttribute product)
    {
        delegate.addAttribute(product);
    }

    public void removeAttribute(SchemaAttribute product)
    {
        delegate.removeAttribute(product);
    }

    public int indexOfAttribute(SchemaAttribute product)
    {
        return delegate.indexOfAttribute(product);
    }

    public int attributeCount()
    {
        return delegate.attributeCount();
    }

    public SchemaAttribute getAttributeAt(int index)
    {
        return delegate.getAttributeAt(index);
    }

    public SchemaAttribute getAttributeByName(String name)
    {
        return delegate.getAttributeByName(name);
    }

    public Iterator attributeIterator()
    {
        return delegate.attributeIterator();
    }

    public AttributeGroupElement getParticle()
    {
        return delegate.getParticle();
    }

    public AttributeGroupElement findParticle(boolean create)
    {
        return delegate.findParticle(create);
    }

    public void addParticle(AttributeGroupElement feature)
    {
        delegate.addParticle(feature);
    }

    public void removeParticle(AttributeGroupElement feature)
    {
        delegate.removeParticle(feature);
    }

    public int indexOfParticle(AttributeGroupElement feature)
    {
        return delegate.indexOfParticle(feature);
    }

    public int particleCount()
    {
        return delegate.particleCount();
    }

    public AttributeGroupElement getParticleAt(int index)
    {
        return delegate.getParticleAt(index);
    }

    public AttributeGroupElement getParticleByName(String name)
    {
        return delegate.getParticleByName(name);
    }

    public Iterator particleIterator()
    {
        return delegate.particleIterator();
    }

    /**
     * Plain local name. FULL_EXTENSION below is the same name prefixed with namespacePrefix.
     */
    public static final String EXTENSION = "extension";

    /**
     * Built from namespacePrefix inherited or shared through the superclass, so its value follows whatever
     * namespacePrefix holds at class initialisation.
     */
    public static String FULL_EXTENSION = new StringBuffer().append(ProductDelegate.namespacePrefix).append("extension").toString();
    private ParticleContainer delegate;

}
