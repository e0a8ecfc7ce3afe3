/*
 * Supplies the peak table's rows. A CellPeaksModel input yields the model's peak nodes as an
 * array, and any other input, including null, yields no rows. The dispose and inputChanged methods
 * have nothing to do because the provider has no fields and keeps no state.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

import com.cynerio.diffraction.CellPeaksModel;

final class PeakContentProvider implements IStructuredContentProvider {

    @Override
    public final Object[] getElements(Object inputElement) {

        if (inputElement instanceof CellPeaksModel) {
            CellPeaksModel model = (CellPeaksModel) inputElement;
            return model.peaks.getNodes().toArray();
        } else {
            return new Object[0];
        }
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
}
