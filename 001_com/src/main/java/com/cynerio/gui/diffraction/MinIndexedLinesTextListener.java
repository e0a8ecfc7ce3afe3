/*
 * Parses the minimum-indexed-lines text on each edit and writes it into the owner's current
 * options. Integer.parseInt rejects decimals such as "2.5" and empty text, which leaves the stored
 * value unchanged.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class MinIndexedLinesTextListener implements ModifyListener {
   private IndexingOptionsComposite owner;

   MinIndexedLinesTextListener(IndexingOptionsComposite owner) {
      this.owner = owner;
   }

   public final void modifyText(ModifyEvent event) {
      try {
         this.owner.indexingOptions.minIndexedLines = Integer.parseInt(this.owner.minIndexedLinesText.getText());
      } catch (NumberFormatException e) {
         // keep the previous value until the text parses
      }
   }
}
