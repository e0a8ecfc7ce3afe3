/*
 * Copies the Orthorhombic check box's checked state into the searchOrthorombic flag of the owner's
 * indexing options each time the user toggles the box.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OrthorhombicSelectionListener extends SelectionAdapter {
   private IndexingOptionsComposite owner;

   OrthorhombicSelectionListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void widgetSelected(SelectionEvent event) {
      this.owner.indexingOptions.searchOrthorombic = this.owner.orthorhombicButton.getSelection();
   }
}
