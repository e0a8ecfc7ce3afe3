/*
 * Each time the position field is edited, converts the field's value to a d-spacing through the
 * dialog's instrument and stores the result on the dialog's peak.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class DSpacingFromPeakListener implements ModifyListener {
   private AddPeakDialog editor;

   DSpacingFromPeakListener(AddPeakDialog editor) {
      this.editor = editor;
   }

   public final void modifyText(ModifyEvent event) {
      this.editor.peak.setDSpacing(this.editor.instrument.getD(this.editor.positionField.getValue()));
   }
}
