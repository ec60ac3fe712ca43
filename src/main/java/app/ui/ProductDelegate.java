package app.ui;

import java.util.Iterator;

/**
 * Schema element that forwards every product and feature operation to a TypedRecordList built over
 * the same DOM element, so both views share one underlying element.
 */
public class ProductDelegate extends ComplexType
        implements ParticleContainer
{

    public ProductDelegate(DomElement elm)
    {
        super(elm);
        // The delegate must be created after super(elm) because it wraps the same element the
        // superclass was given.
        delegate = new TypedRecordList(elm);
    }

    public SchemaAttribute getRoot()
    {
        return delegate.getRoot();
    }

    /**
     * The create flag is passed through unchanged; whether a missing selection gets created is
     * decided by the delegate.
     */
    public SchemaAttribute getSelectedProduct(boolean create)
    {
        return delegate.getSelectedProduct(create);
    }

    public void setSelectedProduct(SchemaAttribute product)
    {
        delegate.setSelectedProduct(product);
    }

    public void addProduct(SchemaAttribute product)
    {
        delegate.addProduct(product);
    }

    public int indexOfProduct(SchemaAttribute product)
    {
        return delegate.indexOfProduct(product);
    }

    public int getProductCount()
    {
        return delegate.getProductCount();
    }

    public SchemaAttribute getProductAt(int index)
    {
        return delegate.getProductAt(index);
    }

    public SchemaAttribute findProduct(String name)
    {
        return delegate.findProduct(name);
    }

    public Iterator getProductIterator()
    {
        return delegate.getProductIterator();
    }

    public AttributeGroupElement getFeatureRoot()
    {
        return delegate.getFeatureRoot();
    }

    public AttributeGroupElement getFeature(boolean create)
    {
        return delegate.getFeature(create);
    }

    public void setFeature(AttributeGroupElement feature)
    {
        delegate.setFeature(feature);
    }

    public void addFeature(AttributeGroupElement feature)
    {
        delegate.addFeature(feature);
    }

    public int indexOfFeature(AttributeGroupElement feature)
    {
        return delegate.indexOfFeature(feature);
    }

    public int getFeatureCount()
    {
        return delegate.getFeatureCount();
    }

    public AttributeGroupElement getFeatureAt(int index)
    {
        return delegate.getFeatureAt(index);
    }

    public AttributeGroupElement findFeature(String name)
    {
        return delegate.findFeature(name);
    }

    public Iterator getFeatureIterator()
    {
        return delegate.getFeatureIterator();
    }

    public static final String EXTENSION = "extension";

    /**
     * Built from PREFIX inherited or shared through the superclass, so its value follows whatever
     * PREFIX holds at class initialisation.
     */
    public static String FULL_EXTENSION = new StringBuffer().append(ProductDelegate.PREFIX).append("extension").toString();
    /**
     * Assigned once in the constructor; every public accessor depends on it being non-null.
     */
    private ParticleContainer delegate;

}
