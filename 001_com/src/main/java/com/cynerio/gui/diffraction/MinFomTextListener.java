/*
 * Parses the required-FOM text on each edit and writes it into the owner's current indexing
 * options as minFOM. Text that is not a valid double leaves the stored value unchanged.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class MinFomTextListener implements ModifyListener {
   private IndexingOptionsComposite owner;

   MinFomTextListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void modifyText(ModifyEvent event) {
      try {
         this.owner.indexingOptions.minFOM = Double.parseDouble(this.owner.minFomText.getText());
      } catch (NumberFormatException e) {
         // keep the previous value until the text parses
      }
   }
}
