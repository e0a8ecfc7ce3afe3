/*
 * On every selection change, refreshes the labels of all tree items from their components, then
 * reads the selected item's component. It returns early when the event item is not a tree item or
 * holds no component.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;
import org.solnolix.structure.structure.StructureComponent;

final class TreeSelectionListener extends SelectionAdapter {
  private StructureEditor editor;

  TreeSelectionListener(StructureEditor editor) {
    this.editor = editor;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    // refresh the labels of all tree items
    for (int i = 0; i < editor.tree.getItemCount(); i++) {
      // Unlike refresh, only labels are updated, so the tree keeps its items, expansion and
      // selection.
      editor.refreshItem(editor.tree.getItem(i));
    }
    if ((e.item instanceof TreeItem) == false)
      return;
    Object data = e.item.getData();
    if ((data instanceof StructureComponent) == false)
      return;
    StructureComponent selected = (StructureComponent) data;    
  }
}
