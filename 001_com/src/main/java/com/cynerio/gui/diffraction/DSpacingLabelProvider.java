/*
 * Fills the D-spacing column: each Peak shows its d-spacing with five decimals, and any other row
 * shows an empty cell.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.solnolix.structure.diffraction.Peak;

final class DSpacingLabelProvider extends ColumnLabelProvider {

    private PeakListPanel panel;

    DSpacingLabelProvider(PeakListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String getText(Object element) {

        if (element instanceof Peak) {
            // For example, a d-spacing of 2.3456789 is shown as 2.34568.
            return String.format("%1.5f", ((Peak) element).getDSpacing());
        } else {
            return "";
        }
    }
}
