/*
 * Parses the 2D search tolerance text on each edit and stores it as SearchTol2D in the owner's
 * current options. Text that fails Double.parseDouble is ignored.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class SearchTol2DTextListener implements ModifyListener {
   private IndexingOptionsComposite owner;

   SearchTol2DTextListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void modifyText(ModifyEvent event) {
      try {
         this.owner.indexingOptions.SearchTol2D = Double.parseDouble(this.owner.searchTol2DText.getText());
      } catch (NumberFormatException e) {
      }
   }
}
