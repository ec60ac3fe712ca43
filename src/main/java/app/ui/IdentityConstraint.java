/*
 * Wraps a DOM element for an identity constraint, keeping its name in the "name" attribute and
 * managing its selector and field children by qualified name. There is at most one selector, and
 * any number of fields can be added, removed, indexed, counted or iterated.
 */
package app.ui;

import java.util.Iterator;

/*  Identity Constraint Component
 * Base class for identity constraints, which carry a name attribute,
 * at most one selector and any number of fields.
 * */

public abstract class IdentityConstraint extends NamespaceNode {
	
	public static final String NAME_ATTRIBUTE = "name";
	
	public IdentityConstraint(DomElement node) {
		super(node);
	}
	
	public void setName(String value) {
		getNode().setString(NAME_ATTRIBUTE, value);
	}
	
	public String getName() {
		return getNode().getString(NAME_ATTRIBUTE);
	}

	public boolean hasName() {
		return getNode().hasAttribute2(NAME_ATTRIBUTE);
	}
	
	/**
	 * Does not fetch an existing selector: it asks createChild for a new one and throws
	 * UnsupportedOperationException if one is already present, so use getSelectorAt to read it.
	 */
	public SelectorPanel getSelector() {
		if (this.hasSelector()) {
			throw new UnsupportedOperationException("Only allow one Selector in Identity Constraint");
		}
		return (SelectorPanel) createChild(SelectorPanel.selectorPath);
	}

	public boolean hasSelector() {
		// A count above zero covers the case where more than one selector was attached by other
		// means.
		return (countChildren(SelectorPanel.selectorPath) > 0);
	}

	public SelectorPanel getSelectorAt() {
		return (SelectorPanel) getChild(SelectorPanel.selectorPath, 0);
	}

	/**
	 * Removes only the selector at index 0 and reports whether one was found; false means nothing
	 * changed.
	 */
	public boolean removeSelector() {
		SelectorPanel element = getSelectorAt();
		if(element != null) {
			this.remove(element);
		}
		return element != null;
	}
	
	public FieldElement getField() {
		return getFieldElement(true);
	}
	
	public FieldElement getFieldElement(boolean detach) {
		// The flag is passed straight on to takeChild; getField always passes true.
		return (FieldElement) takeChild(FieldElement.fieldDescription, detach);
	}
    
	public void addField(FieldElement item) {
		add(item);
	}

	public void removeField(FieldElement item) {
		remove(item);
	}

	public int indexOfField(FieldElement item) {
		// The index counts only children whose name matches the field description, not all
		// children.
		return indexOfChild(FieldElement.fieldDescription, item);
	}
    
	public FieldElement getFieldAt(int i) {
		return (FieldElement) getChild(FieldElement.fieldDescription, i);
	}

	public int countFields() {
		return countChildren(FieldElement.fieldDescription);
	}
	
	@SuppressWarnings("unchecked")
	public Iterator<FieldElement> fieldIterator() {
		return (Iterator<FieldElement>) childrenNamed(FieldElement.fieldDescription).iterator();
	}
	
	
}
