/*
 * Copies the Cubic check box's checked state into the owner composite's indexing options each time
 * the box is toggled, reaching both through package-private fields.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class CubicSelectionListener extends SelectionAdapter {
   private IndexingOptionsComposite owner;

   CubicSelectionListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void widgetSelected(SelectionEvent event) {
      this.owner.indexingOptions.searchCubic = this.owner.cubicButton.getSelection();
   }
}
