/*
 * Opens the space group chooser for the structure shown in the owning settings composite, whose
 * combos change the structure's Hall symbol while the dialog is open. Afterwards it shows the
 * resulting symbol and announces a structure change.
 */
package com.cynerio.gui.render;

import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.structure.structure.SpaceGroup;
import org.solnolix.structure.structure.Structure;

final class SelectSpaceGroupListener extends SelectionAdapter {
  private StructureSettingsComposite owner;

  SelectSpaceGroupListener(StructureSettingsComposite owner) {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    com.cynerio.gui.render.SpaceGroupPanel dialog = new SpaceGroupPanel(owner.getShell(), SWT.NONE);
    Structure structure;
    // The current group is saved before the dialog opens because the panel's combo listeners write
    // the Hall symbol straight into the structure; cancelling restores it from this saved group.
    SpaceGroup currentSG = (structure = owner.structure).getSpaceGroup();
    dialog.structure = structure;
    // Requires the structure to have a space group. The crystal system's ordinal is used as the
    // combo index, so the combo must list systems in the enum's declaration order.
    dialog.symmetryCombo.select(dialog.structure.getSpaceGroup().getCrystalSystem().ordinal());
    dialog.populateSpaceGroups();
    dialog.showSpaceGroup();

    com.cynerio.gui.controls.ContentDialog contentDialog = new ContentDialog(owner.getShell(), dialog, SWT.OK | SWT.CANCEL);
    contentDialog.setTitle("Select space group");
    int result = contentDialog.open();
    // restore the previous space group when the dialog is cancelled
    if (result == SWT.CANCEL) {
      structure.setHallSymbol(currentSG.hall());
    }
    owner.hallSymbolText.setText(owner.structure.getHallSymbol());
    // The message is sent whether the dialog was accepted or cancelled.
    MessageService.getInstance().notifyObservers(new Message(this, Structure.Events.STRUCTURE_MODIFIED, null));    
  }
}
