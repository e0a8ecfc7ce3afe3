/*
 * Looks up the space groups with the Hermann-Mauguin symbol from the combo and gives the dialog's
 * structure the Hall symbol of the first one; with no match the structure keeps its group. The
 * panel is redrawn in either case.
 */
package com.cynerio.gui.render;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.SpaceGroupTable;

final class SpaceGroupHMListener extends SelectionAdapter {
  private SpaceGroupPanel dialog;

  SpaceGroupHMListener(SpaceGroupPanel dialog) {
    this.dialog = dialog;
  }  
  
  @Override
  public void widgetSelected(SelectionEvent e) {      
    List groups = SpaceGroupTable.listByHMSymbol(dialog.hermannMauguinCombo.getText());
    if (groups.size() > 0) {
      dialog.structure.setHallSymbol(((SpaceGroup) groups.get(0)).hall());
    }
    dialog.showSpaceGroup();
  }  
}
