/*
 * Parses the zero-point error text on each edit and stores it as zeroError in the owner's current
 * options. Text that does not parse as a double is ignored.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class ZeroErrorTextListener implements ModifyListener {
   private IndexingOptionsComposite owner;

   ZeroErrorTextListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void modifyText(ModifyEvent event) {
      try {
         this.owner.indexingOptions.zeroError = Double.parseDouble(this.owner.zeroErrorText.getText());
      } catch (NumberFormatException e) {
      }
   }
}
