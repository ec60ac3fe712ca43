/*
 * Keeps a list of Swing components and gives each a preferred width of at least a shared minimum,
 * keeping its preferred height. Components are registered directly, or collected by walking a
 * container's buttons. Once a minimum other than -1 has been set, addComponent applies it at once.
 * Each applied width also redoes the layout of the component's parent.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ComponentWidthEqualizer {

	/**
	 * Raw vector of registered components; setMinimumWidth skips any element that is not a
	 * JComponent.
	 */
	private Vector components = new Vector();
	
	/**
	 * -1 means no minimum has been set yet, so addComponent only records the component.
	 */
	private int minimumWidth = -1;
	
	public ComponentWidthEqualizer() {
		
	}
	
	public void setComponents(JComponent[] newComponents) {
		components.clear();
		addComponents(newComponents);
	}
	
	public void addComponents(JComponent[] newComponents) {
		for (int i = 0; i < newComponents.length; i++) {
			addComponent(newComponents[i]);
		}
	}
	
	/**
	 * Replaces the current list with the panel itself, if it is a button, plus every button that
	 * collectNested finds below it.
	 */
	public void collectButtons(Container panel, boolean nested) {
		components.clear();
		if (panel instanceof AbstractButton) {
			addComponent((JComponent)panel);
		}
		collectNested(panel);
	}
	
	/**
	 * Buttons and ordinary panels are descended into, so buttons inside nested panels are found;
	 * the arrow buttons inside combo boxes, scroll bars and spinners are not collected.
	 */
	private void collectNested(Container panel) {
		Component[] children = panel.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof AbstractButton) {
				addComponent((JComponent)children[i]);
			}
			if (children[i] instanceof AbstractButton || children[i] instanceof JPanel) {
				collectNested((Container)children[i]);
			}
		}
	}
	
	public void addComponent(JComponent c) {
		components.add(c);
		if (minimumWidth != -1) {
			applyMinimumWidth(c);
		}
	}
	
	public void removeComponent(JComponent c) {
		// Removing a component keeps the preferred size already applied to it.
		components.remove(c);
	}
	
	public void setMinimumWidth(int w) {
		minimumWidth = w;
		Enumeration elements = components.elements();
		while (elements.hasMoreElements()) {
			Object o = elements.nextElement();
			if (o instanceof JComponent) {
				applyMinimumWidth((JComponent)o);
			}
		}
	}

	private void applyMinimumWidth(JComponent component) {
		Dimension prefSize = component.getPreferredSize();
		// Widens but never narrows. With a minimum of 80 and a preferred width of 65 the result is
		// 80; with a preferred width of 120 it stays 120.
		int width = Math.max(minimumWidth, prefSize.width);
		component.setPreferredSize(new Dimension(width, prefSize.height));
		Container parent = component.getParent();
		// A component not yet placed in a container has no parent, so no layout is redone for it.
		if (parent != null) {
			parent.doLayout();
		}
	}
	
}
