/*
 * Declares two parallel sets of accessors over a schema element: one for SchemaAttribute roots and
 * one for AttributeGroupElement children. Each set offers a single lookup by requirement flag,
 * lookup by index and by name, count, iteration, and add or set and remove.
 */
package app.ui;

import java.util.Iterator;

public interface ParticleContainer
{
  public SchemaAttribute getFirstAttribute();

  public SchemaAttribute getAttribute(boolean isRequired);

  public void addAttribute(SchemaAttribute schemaAttribute);

  public void removeAttribute(SchemaAttribute schemaAttribute);

  public int indexOfAttribute(SchemaAttribute schemaAttribute);

  public int attributeCount();

  public SchemaAttribute getAttributeAt(int at);

  public SchemaAttribute getAttributeByName(String name);
  
  public Iterator attributeIterator();


  public AttributeGroupElement getParticle();

  public AttributeGroupElement findParticle(boolean isRequired);

  public void addParticle(AttributeGroupElement element);

  public void removeParticle(AttributeGroupElement element);

  public int indexOfParticle(AttributeGroupElement element);

  public int particleCount();

  public AttributeGroupElement getParticleAt(int idx);

  public AttributeGroupElement getParticleByName(String name);
  
  public Iterator particleIterator();
}
