/*
 * Parses the density text on each edit and writes the number into whatever IndexingOptions object
 * the owner holds at that moment. Text that does not parse, such as an empty field, leaves the
 * stored value unchanged.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class DensityTextListener implements ModifyListener {
   private IndexingOptionsComposite owner;

   DensityTextListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void modifyText(ModifyEvent event) {
      try {
         this.owner.indexingOptions.density = Double.parseDouble(this.owner.densityText.getText());
      } catch (NumberFormatException e) {
         // keep the previous density until the text is a valid number
      }
   }
}
