/*
 * Copies the Triclinic check box's checked state into the searchTriclinic flag of the owner
 * composite's indexing options each time the user toggles the box.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class TriclinicSelectionListener extends SelectionAdapter {
   private IndexingOptionsComposite owner;

   TriclinicSelectionListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void widgetSelected(SelectionEvent event) {
      this.owner.indexingOptions.searchTriclinic = this.owner.triclinicButton.getSelection();
   }
}
