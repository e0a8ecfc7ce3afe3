/*
 * Fills the intensity column: each Peak's intensity is rounded to a whole number with no decimal
 * point, so 1234.6 shows as 1235, and rows that are not a Peak stay blank.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.structure.diffraction.Peak;

final class IntensityLabelProvider extends ColumnLabelProvider {

    private PeakListPanel panel;

    IntensityLabelProvider(PeakListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String getText(Object element) {

        if (element instanceof Peak) {
            return String.format("%1.0f", ((Peak) element).getIntensity());
        } else {
            return "";
        }
    }
}
