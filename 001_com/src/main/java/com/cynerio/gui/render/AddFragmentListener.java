/*
 * Gathers the structure components behind the selected tree items and hands them to the editor's
 * buildFragment, which checks them and groups them into a new fragment, then rebuilds the tree.
 */
package com.cynerio.gui.render;

import java.util.ArrayList;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;
import org.solnolix.structure.structure.StructureComponent;

final class AddFragmentListener extends SelectionAdapter {
  private StructureEditor editor;

  AddFragmentListener(StructureEditor editor) {
    super();
    this.editor = editor;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    // get list of selected structure components
    TreeItem selectedItems[] = editor.tree.getSelection();
    ArrayList components = new ArrayList();
    // Items whose data is not a StructureComponent are dropped, so the list can be shorter than
    // the selection; buildFragment reports it when fewer than two remain.
    for (TreeItem item : selectedItems) {
      if (item.getData() instanceof StructureComponent)
        components.add((StructureComponent) item.getData());
    }    
    // build the fragment
    editor.buildFragment(components);      
    editor.refresh();
  }
}
