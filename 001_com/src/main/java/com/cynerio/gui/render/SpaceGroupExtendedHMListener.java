/*
 * Sets the dialog structure's Hall symbol from the space group whose extended Hermann-Mauguin
 * symbol matches the combo text, leaving it unchanged when none matches, then redraws the panel.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.SpaceGroupTable;

final class SpaceGroupExtendedHMListener extends SelectionAdapter {
  private SpaceGroupPanel dialog;

  SpaceGroupExtendedHMListener(SpaceGroupPanel dialog) {
    this.dialog = dialog;
  }  
  
  @Override
  public void widgetSelected(SelectionEvent e) {      
    SpaceGroup group = SpaceGroupTable.findByExtendedHMSymbol(dialog.universalHmCombo.getText());
    if (group != null) {
      dialog.structure.setHallSymbol(group.hall());
    }
    dialog.showSpaceGroup();
  }  
}
