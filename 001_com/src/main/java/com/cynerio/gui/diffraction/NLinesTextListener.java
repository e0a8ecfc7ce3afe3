/*
 * Parses the lines-to-use text on each edit and stores it as nLines in the owner's current
 * options. Non-integer text, such as an empty field, leaves the stored count unchanged.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class NLinesTextListener implements ModifyListener {
   private IndexingOptionsComposite owner;

   NLinesTextListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void modifyText(ModifyEvent event) {
      try {
         this.owner.indexingOptions.nLines = Integer.parseInt(this.owner.linesText.getText());
      } catch (NumberFormatException e) {
         // keep the previous value until the text parses
      }
   }
}
