/*
 * Parses the 3D search tolerance text on each edit and stores it as SearchTol3D in whatever
 * IndexingOptions object the owner holds at that moment. Invalid text leaves the stored value
 * unchanged.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class SearchTol3DTextListener implements ModifyListener {
   private IndexingOptionsComposite owner;

   SearchTol3DTextListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void modifyText(ModifyEvent event) {
      try {
         this.owner.indexingOptions.SearchTol3D = Double.parseDouble(this.owner.searchTol3DText.getText());
      } catch (NumberFormatException e) {
         // keep the previous value until the text is a valid number
      }
   }
}
