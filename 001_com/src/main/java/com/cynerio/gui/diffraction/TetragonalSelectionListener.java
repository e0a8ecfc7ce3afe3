/*
 * Copies the Tetragonal check box's checked state into the searchTetragonal flag of the owner
 * composite's indexing options each time the box is toggled.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class TetragonalSelectionListener extends SelectionAdapter {
   private IndexingOptionsComposite owner;

   TetragonalSelectionListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void widgetSelected(SelectionEvent event) {
      this.owner.indexingOptions.searchTetragonal = this.owner.tetragonalButton.getSelection();
   }
}
