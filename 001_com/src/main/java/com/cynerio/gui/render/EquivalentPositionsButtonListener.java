/*
 * Handles clicks on PositionEditor's equivalent-positions button by opening a dialog whose content
 * is a table of the equivalent fractional positions of the editor's current structure component.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import com.cynerio.gui.controls.ContentDialog;

final class EquivalentPositionsButtonListener extends SelectionAdapter {
  
  private PositionEditor owner;
  
  EquivalentPositionsButtonListener(PositionEditor owner) {
    super();
    this.owner = owner;
  }
  
  @Override
  public final void widgetSelected(SelectionEvent arg0) {
    // Before setStructure has been called the component is null, and a click does nothing.
    if (owner.structureComponent != null) {
      // Open a dialog showing the equivalent positions
      EquivalentPositionsPanel equivalentPositions = new EquivalentPositionsPanel(owner.getShell(), SWT.NONE, owner.structureComponent);
      
      // The panel computes and fills its table in its constructor, so the list reflects the
      // component's coordinates at the moment of the click.
      final ContentDialog propertyDialog = new ContentDialog(owner.getShell(), equivalentPositions, "Equivalent positions", SWT.WRAP);
      propertyDialog.open();
    }
  }
}
