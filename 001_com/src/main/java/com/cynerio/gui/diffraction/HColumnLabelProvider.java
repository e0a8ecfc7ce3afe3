/*
 * Fills the h column: a ReflectionPeak shows the h Miller index of its reflection as a plain
 * integer, and any other row stays empty.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import com.cynerio.diffraction.ReflectionPeak;

final class HColumnLabelProvider extends ColumnLabelProvider {

    private PeakListPanel panel;

    HColumnLabelProvider(PeakListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String getText(Object element) {

        // The check is for ReflectionPeak, not Peak, because only a ReflectionPeak has the
        // reflection and hkl read here.
        if (element instanceof ReflectionPeak) {
            return String.format("%d", ((ReflectionPeak) element).getReflection().hkl().h());
        } else {
            return "";
        }
    }
}
