/*
 * Copies the Monoclinic check box's checked state into the owner composite's indexing options each
 * time the user toggles the box.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class MonoclinicSelectionListener extends SelectionAdapter {
   private IndexingOptionsComposite owner;

   MonoclinicSelectionListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void widgetSelected(SelectionEvent event) {
      this.owner.indexingOptions.searchMonoclinic = this.owner.monoclinicButton.getSelection();
   }
}
