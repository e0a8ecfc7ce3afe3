/*
 * Copies the Refine zero-point check box's state into the refineZero flag of the owner's current
 * indexing options each time the user toggles the box.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RefineZeroSelectionListener extends SelectionAdapter {
   private IndexingOptionsComposite owner;

   RefineZeroSelectionListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void widgetSelected(SelectionEvent event) {
      this.owner.indexingOptions.refineZero = this.owner.refineZeroButton.getSelection();
   }
}
