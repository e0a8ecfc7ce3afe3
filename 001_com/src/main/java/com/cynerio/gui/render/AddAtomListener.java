/*
 * Adds a new atom to the edited structure under the first free label of the form "atom N", then
 * rebuilds the editor's tree.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.structure.structure.Atom;

final class AddAtomListener extends SelectionAdapter {
  private StructureEditor editor;

  AddAtomListener(StructureEditor editor) {
    this.editor = editor;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    Atom atom = new Atom(editor.structure);
    atom.setLabel("atom " + Integer.toString(1));
    int count = 1;
    // The loop tries numbers from 1 upward across the whole structure. With "atom 1" and "atom 2"
    // taken, it ends on "atom 3".
    while (editor.structure.findChildComponentByName(atom.getLabel()) != null) {
      atom.setLabel("atom " + Integer.toString(count++));
    }
    editor.structure.addComponent(atom);
    editor.refresh();    
  }
}
