/*
 * Adds sorting to the intensity column of the peak table. It is bound to the column given to the
 * superclass constructor and sorts on the unformatted intensity, not on the whole-number text the
 * label provider shows.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.TableViewerColumn;
import org.solnolix.structure.diffraction.Peak;

final class IntensityEditingSupport extends org.eclipse.wb.swt.TableViewerColumnSorter {

    private PeakListPanel panel;

    IntensityEditingSupport(PeakListPanel panel, TableViewerColumn intensityColumnViewer) {
        super(intensityColumnViewer);
        this.panel = panel;
    }

    /**
     * Returns the intensity for Peak elements and leaves every other element to super.getValue.
     */
    @Override
    public final Object getValue(Object element) {
        if (element instanceof Peak) return ((Peak) element).getIntensity();
        else return super.getValue(element);
    }
}
