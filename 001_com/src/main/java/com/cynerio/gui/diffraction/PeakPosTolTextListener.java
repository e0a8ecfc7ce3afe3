/*
 * Parses the line-position tolerance text on each edit and stores it as peakPosError in the
 * owner's current options. Unparseable text is ignored and leaves the previous value.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class PeakPosTolTextListener implements ModifyListener {
   private IndexingOptionsComposite owner;

   PeakPosTolTextListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void modifyText(ModifyEvent event) {
      try {
         this.owner.indexingOptions.peakPosError = Double.parseDouble(this.owner.peakPosTolText.getText());
      } catch (NumberFormatException e) {
      }
   }
}
