/*
 * Checks the tree selection before a torsion angle constraint. It needs exactly two structure
 * components with the same parent, warns in a dialog when the count differs, and prints a console
 * line when the parents differ. The tree is rebuilt afterwards in every case.
 */
package com.cynerio.gui.render;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;
import org.solnolix.structure.structure.StructureComponent;

final class TorsionAngleListener extends SelectionAdapter {

  private StructureEditor editor;

  TorsionAngleListener(StructureEditor editor) {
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
    // Selected items without a component are not counted. For example, three selected items, one
    // of them not a component, still pass this check.
    if (components.size() != 2) {
      MessageDialog.openWarning(editor.getShell(), "Unable to define torsion angle", "Select two components before defining the torsional constraint!");
    } else {
      StructureComponent component1 = (StructureComponent) components.get(0);
      StructureComponent component2 = (StructureComponent) components.get(1);
      StructureComponent parent = component1.getParent();
      // Parents are compared by identity, so the pair is accepted only when both share the very
      // same parent object.
      if ((component2.getParent() != parent)) {
        System.out.println("All structure components must have the same parent");
      }      
    }
    editor.refresh();
  }  
}
