/*
 * Fills the l column: for a ReflectionPeak it formats the l index of the reflection's hkl as an
 * integer, and any other row shows an empty string.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import com.cynerio.diffraction.ReflectionPeak;

final class LColumnLabelProvider extends ColumnLabelProvider {

    private PeakListPanel panel;

    LColumnLabelProvider(PeakListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String getText(Object element) {

        // A row that is not a ReflectionPeak has no reflection to read, which is why it falls
        // through to the empty string.
        if (element instanceof ReflectionPeak) {
            return String.format("%d", ((ReflectionPeak) element).getReflection().hkl().l());
        } else {
            return "";
        }
    }
}
