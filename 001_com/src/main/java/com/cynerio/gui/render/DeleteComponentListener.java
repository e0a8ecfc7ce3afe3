/*
 * Deletes the atoms and bonds selected in the editor's tree after the user confirms, then rebuilds
 * the tree. A component is removed only when its parent is a StructureContainer, and any other
 * kind of selected component stays in place without a message.
 */
package com.cynerio.gui.render;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.StructureComponent;
import org.solnolix.structure.structure.StructureContainer;

final class DeleteComponentListener extends SelectionAdapter {
  private StructureEditor editor;

  DeleteComponentListener(StructureEditor editor) {
    super();
    this.editor = editor;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    // get list of selected structure components
    TreeItem selectedItems[] = editor.tree.getSelection();
    ArrayList components = new ArrayList();
    for (TreeItem item : selectedItems) {
      if (item.getData() instanceof StructureComponent)
        components.add((StructureComponent) item.getData());
    }    
    // With no component among the selection, no dialog is shown. The tree is still rebuilt below,
    // as it also is when the user cancels.
    if (components.size() > 0) {
      if (MessageDialog.openConfirm(editor.getShell(), "Confirm deletion", "Removing selected components - are you sure?")) {
        for (Object o : components) {
          StructureComponent component = (StructureComponent) o;
          StructureComponent parent = component.getParent();          
          if ((parent instanceof StructureContainer) == false)
            continue;
          if (component instanceof Atom || (component instanceof Bond)) // only bonds and atoms are removed
            ((StructureContainer)parent).removeComponent(component);              
        }        
      }      
    }
    editor.refresh();
  }
  
  
}
