/*
 * Copies the Hexagonal check box's checked state into the owner composite's indexing options each
 * time the box is toggled.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class HexagonalSelectionListener extends SelectionAdapter {
   private IndexingOptionsComposite owner;

   HexagonalSelectionListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void widgetSelected(SelectionEvent event) {
      this.owner.indexingOptions.searchHexagonal = this.owner.hexagonalButton.getSelection();
   }
}
