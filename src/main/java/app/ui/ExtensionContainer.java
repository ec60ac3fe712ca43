/*
 * Represents an extension element, whose qualified name is namespacePrefix followed by extension,
 * as a ParticleContainer. Every attribute and particle operation is forwarded unchanged to a
 * TypedRecordList built over the same element. This class therefore adds no checks or state of its
 * own and gives the same results as that list for empty, missing or out-of-range input.
 */
package app.ui;

import java.util.Iterator;

public class ExtensionContainer extends BaseTypeNode
implements ParticleContainer
{
public static final String EXTENSION_NAME = "extension";
/**
 * Evaluated once when the class initialises, so it uses whatever namespacePrefix holds at that
 * moment.
 */
public static String QUALIFIED_EXTENSION_NAME = new StringBuffer().append(namespacePrefix).append("extension").toString();
private ParticleContainer delegate;

public ExtensionContainer(DomElement node)
{
super(node);
// The delegate wraps the same node that the superclass receives, so the attribute and particle
// calls work on that one element.
this.delegate = new TypedRecordList(node);
}

public SchemaAttribute getFirstAttribute()
{
return this.delegate.getFirstAttribute();
}

public SchemaAttribute getAttribute(boolean find)
{
return this.delegate.getAttribute(find);
}

public void addAttribute(SchemaAttribute attribute)
{
this.delegate.addAttribute(attribute);
}

public void removeAttribute(SchemaAttribute attribute)
{
this.delegate.removeAttribute(attribute);
}

public int indexOfAttribute(SchemaAttribute a)
{
return this.delegate.indexOfAttribute(a);
}

public int attributeCount()
{
return this.delegate.attributeCount();
}

public SchemaAttribute getAttributeAt(int index)
{
return this.delegate.getAttributeAt(index);
}

public SchemaAttribute getAttributeByName(String name)
{
return this.delegate.getAttributeByName(name);
}

public Iterator attributeIterator()
{
return this.delegate.attributeIterator();
}

public AttributeGroupElement getParticle()
{
return this.delegate.getParticle();
}

public AttributeGroupElement findParticle(boolean create)
{
return this.delegate.findParticle(create);
}

public void addParticle(AttributeGroupElement e)
{
this.delegate.addParticle(e);
}

public void removeParticle(AttributeGroupElement e)
{
this.delegate.removeParticle(e);
}

public int indexOfParticle(AttributeGroupElement e)
{
return this.delegate.indexOfParticle(e);
}

public int particleCount()
{
return this.delegate.particleCount();
}

public AttributeGroupElement getParticleAt(int index)
{
return this.delegate.getParticleAt(index);
}

public AttributeGroupElement getParticleByName(String name)
{
return this.delegate.getParticleByName(name);
}

public Iterator particleIterator()
{
return this.delegate.particleIterator();
}
}
