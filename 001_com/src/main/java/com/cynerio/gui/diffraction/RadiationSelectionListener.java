/*
 * Stores the radiation source picked in the combo into the instrument's radiation. The selection
 * index is used as a position in Radiation.Source.values(), which relies on RadiationPanel adding
 * the constants in declaration order; index 2, for example, picks the third constant.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.solnolix.structure.diffraction.Radiation;

final class RadiationSelectionListener extends SelectionAdapter {

    private RadiationPanel panel;
    private final Combo combo;

    RadiationSelectionListener(RadiationPanel panel, Combo combo) {
        this.panel = panel;
        this.combo = combo;
    }

    @Override
    public final void widgetSelected(SelectionEvent selectionEvent) {

        // The source is looked up before the null check, so the index is read even when there is
        // no instrument to update.
        Radiation.Source radiationSource = Radiation.Source.values()[combo.getSelectionIndex()];

        if (panel.instrument == null) {
            return;
        }

        panel.instrument.getRadiation().setSource(radiationSource);
    }
}
