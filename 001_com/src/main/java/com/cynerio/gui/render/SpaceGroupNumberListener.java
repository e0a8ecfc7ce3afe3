/*
 * Parses the combo text as an International Tables number, gives the dialog's structure the Hall
 * symbol of the first group listed under that number, then redraws the panel.
 */
package com.cynerio.gui.render;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.SpaceGroupTable;

final class SpaceGroupNumberListener extends SelectionAdapter {
  private SpaceGroupPanel dialog;

  SpaceGroupNumberListener(SpaceGroupPanel dialog) {
    this.dialog = dialog;
  }  
  
  @Override
  public void widgetSelected(SelectionEvent e) {
    try {
      int number = Integer.parseInt(dialog.itNumberCombo.getText());      
      // A number that lists no group leaves the structure unchanged, just as non-numeric text
      // does.
      List groups = SpaceGroupTable.listByIntTableNumber(number);
      if (groups.size() > 0)
         dialog.structure.setHallSymbol( ((SpaceGroup)groups.get(0)).hall()  );
    } catch (NumberFormatException nfe) {
      // not a number: keep the current space group
    }
    dialog.showSpaceGroup();
  }
}
