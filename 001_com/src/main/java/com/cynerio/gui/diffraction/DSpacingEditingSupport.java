/*
 * Makes the D-spacing column of the peak table sortable by giving the column sorter each row's
 * d-spacing as the value to compare.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.TableViewerColumn;
import org.solnolix.structure.diffraction.Peak;

/**
 * The sorter is tied to the column passed to the superclass constructor, and getValue reads only
 * the element.
 */
final class DSpacingEditingSupport extends org.eclipse.wb.swt.TableViewerColumnSorter {

    private PeakListPanel panel;

    DSpacingEditingSupport(PeakListPanel panel, TableViewerColumn columnDSpacing) {
        super(columnDSpacing);
        this.panel = panel;
    }

    /**
     * Supplies the d-spacing for Peak elements; any other element goes to super.getValue.
     */
    @Override
    public final Object getValue(Object element) {
        // The sort value is the raw d-spacing, not the five-decimal text that
        // DSpacingLabelProvider shows.
        if (element instanceof Peak) return ((Peak) element).getDSpacing();
        else return super.getValue(element);
    }
}
