/*
 * Parses the molecular-weight text on each edit and writes it into the MW field of the owner's
 * current options. Text that is not a valid double keeps the previous value.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class MolecularWeightTextListener implements ModifyListener {
   private IndexingOptionsComposite owner;

   MolecularWeightTextListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void modifyText(ModifyEvent event) {
      try {
         this.owner.indexingOptions.MW = Double.parseDouble(this.owner.molecularWeightText.getText());
      } catch (NumberFormatException e) {
         // keep the previous value until the text parses
      }
   }
}
