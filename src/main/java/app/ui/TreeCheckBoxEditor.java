package app.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.TreeCellEditor;

//-----------------------------------------------------------------------------
/**
 * A check box editor for the tree nodes.
 *
 * @see javax.swing.tree.TreeCellEditor
 */
//-----------------------------------------------------------------------------
public class TreeCheckBoxEditor extends JCheckBox implements TreeCellEditor {
   /**
    * Tree model access and the selection state stay with this provider. The editor only forwards
    * check box clicks to it.
    */
   private final ProductSelectionHandler provider;
   /**
    * Node currently being edited. It is replaced on each call to getTreeCellEditorComponent and is
    * null until the first call.
    */
   private ItemInfo node = null;
   /**
    * Raw list of CellEditorListener. The fire methods cast every element, so only listeners should
    * be added.
    */
   private final ArrayList listeners = new ArrayList(6);

   //--------------------------------------------------------------------------
   /**
    * Construct the editor.
    *
    * @param provider the selection provider
    */
   //--------------------------------------------------------------------------
   public TreeCheckBoxEditor(ProductSelectionHandler provider) {
      this.provider = provider;
      setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      // A click writes the new state straight to the provider and then ends the edit, so no
      // separate commit step is needed.
      addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent ae) {
            // The outer-class qualifier reaches the final field, because the anonymous listener's
            // own scope has no provider.
            TreeCheckBoxEditor.this.provider.setSelected(
               node, isSelected());
            fireEditingStopped();
         }
      });
   }

   //--------------------------------------------------------------------------
   /**
    * Get the current tree cell content component.
    *
    * @param tree       the tree
    * @param value      the node value
    * @param isSelected TRUE, if the cell is selected
    * @param expanded   TRUE, if the node is expanded
    * @param leaf       TRUE, if the node is a leaf node
    * @param row        the row of the edited node
    *
    * @return the tree cell content component (this)
    */
   //--------------------------------------------------------------------------
   public Component getTreeCellEditorComponent(JTree tree, Object value,
      boolean isSelected, boolean expanded, boolean leaf, int row) {
      // The colours come from the look and feel so that the edited cell matches the tree
      // renderer's selected and unselected rows.
      if (isSelected) {
         setBackground(UIManager.getColor("Tree.selectionBackground"));
         setForeground(UIManager.getColor("Tree.selectionForeground"));
      } else {
         setBackground(UIManager.getColor("Tree.background"));
         setForeground(UIManager.getColor("Tree.foreground"));
      }
      // The value must be an ItemInfo. Any other node type throws ClassCastException here.
      node = (ItemInfo)value;
      setText(node.getName());
      setToolTipText(node.getTitle());
      setIcon(node.getIcon());

      // The check state is read from the provider rather than from the value, so the editor always
      // shows the provider's view.
      setSelected(provider.isSelected(node));

      return this;
   }

   //--------------------------------------------------------------------------
   /**
    * Return the cell editor value.
    *
    * @return the cell editor value
    */
   //--------------------------------------------------------------------------
   public Object getCellEditorValue() {
      // The value is the check state boxed as a Boolean. The real change has already gone to the
      // provider.
      return Boolean.valueOf(isSelected());
   }

   //--------------------------------------------------------------------------
   /**
    * Return if the cell is editable.
    *
    * @param anEvent the event for the tree
    *
    * @return always return TRUE
    */
   //--------------------------------------------------------------------------
   public boolean isCellEditable(EventObject anEvent) {
      return true;
   }

   //--------------------------------------------------------------------------
   /**
    * Returns whether the cell should be selected
    *
    * @param anEvent the edited event
    *
    * @return always return TRUE
    */
   //--------------------------------------------------------------------------
   public boolean shouldSelectCell(EventObject anEvent) {
      return true;
   }

   //--------------------------------------------------------------------------
   /**
    * Stops the editing operation and fires the editing-stopped event.
    *
    * @return always return TRUE
    *
    * @see #fireEditingStopped
    */
   //--------------------------------------------------------------------------
   public boolean stopCellEditing() {
      fireEditingStopped();
      return true;
   }

   //--------------------------------------------------------------------------
   /**
    * Cancel the edit operation.
    *
    * @see #fireEditingCanceled
    */
   //--------------------------------------------------------------------------
   public void cancelCellEditing() {
      fireEditingCanceled();
   }

   //--------------------------------------------------------------------------
   /**
    * Add a cell editor listener.
    *
    * @param l the new cell editor listener
    */
   //--------------------------------------------------------------------------
   public void addCellEditorListener(CellEditorListener l) {
      listeners.add(l);
   }

   //--------------------------------------------------------------------------
   /**
    * Fires the editing-canceled event to all listeners.
    */
   //--------------------------------------------------------------------------
   private void fireEditingCanceled() {
      // The listeners are copied to an array first, so a listener may remove itself during the
      // callback without disturbing the loop.
      int size = listeners.size();
      CellEditorListener[] l = new CellEditorListener[size];
      ChangeEvent evt = new ChangeEvent(this);

      listeners.toArray(l);

      for (int i = 0; i < size; i++) {
         l[i].editingCanceled(evt);
      }
   }

   //--------------------------------------------------------------------------
   /**
    * Fires the editing-stopped event to all listeners.
    */
   //--------------------------------------------------------------------------
   private void fireEditingStopped() {
      // The listeners are copied first, as in fireEditingCanceled. A single ChangeEvent is shared
      // by all listeners.
      int size = listeners.size();
      CellEditorListener[] l = new CellEditorListener[size];
      ChangeEvent evt = new ChangeEvent(this);

      listeners.toArray(l);

      for (int i = 0; i < size; i++) {
         l[i].editingStopped(evt);
      }
   }

   //--------------------------------------------------------------------------
   /**
    * Removes a cell editor listener.
    *
    * @param l the removed cell editor listener
    */
   //--------------------------------------------------------------------------
   public void removeCellEditorListener(CellEditorListener l) {
      listeners.remove(l);
   }
}
