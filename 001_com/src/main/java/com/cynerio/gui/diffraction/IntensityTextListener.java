/*
 * Each time the intensity field is edited, copies the field's current value onto the dialog's peak
 * without any conversion.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

final class IntensityTextListener implements ModifyListener {
   private AddPeakDialog editor;

   IntensityTextListener(AddPeakDialog editor) {
      this.editor = editor;
   }

   public final void modifyText(ModifyEvent event) {
      this.editor.peak.setIntensity(this.editor.intensityField.getValue());
   }
}
