package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class DensityTextListener implements ModifyListener {
   private IndexingOptionsComposite owner;

   DensityTextListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   /**
    * Empty or non-numeric text makes parseDouble throw, leaving density at its old value.
    */
   public final void modifyText(ModifyEvent event) {
      this.owner.indexingOptions.density = Double.parseDouble(this.owner.densityText.getText());
   }
}
