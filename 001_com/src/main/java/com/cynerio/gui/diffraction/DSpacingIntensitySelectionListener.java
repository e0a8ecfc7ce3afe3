/*
 * When the attached control is selected, writes the dialog's stored d-spacing and intensity values
 * onto its peak, d-spacing first and then intensity.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class DSpacingIntensitySelectionListener extends SelectionAdapter {
   private AddPeakDialog editor;

   DSpacingIntensitySelectionListener(AddPeakDialog editor) {
      this.editor = editor;
   }

   public final void widgetSelected(SelectionEvent event) {
      this.editor.peak.setDSpacing(this.editor.dSpacing);
      this.editor.peak.setIntensity(this.editor.intensity);
   }
}
