/*
 * Applies the scan mode chosen in GeometryPanel's scan combo to the instrument that was given at
 * construction. The combo text is matched to a ScanGeometry constant by EnumUtils.find. If nothing
 * matches, THETA_TWOTHETA is set instead, so each selection event leaves the instrument with a
 * defined scan geometry.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.utils.EnumUtils;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;

final class ScanGeometryListener extends SelectionAdapter {

    private GeometryPanel panel;
    private final PowderDiffractionInstrument instrument;

    ScanGeometryListener(GeometryPanel panel, PowderDiffractionInstrument instrument) {
        this.panel = panel;
        this.instrument = instrument;
    }

    @Override
    public final void widgetSelected(SelectionEvent selectionEvent) {

        PowderDiffractionInstrument.ScanGeometry geometry = EnumUtils
                .find(PowderDiffractionInstrument.ScanGeometry.class, panel.scanCombo.getText())
                .orElse(PowderDiffractionInstrument.ScanGeometry.THETA_TWOTHETA);
        instrument.setScanGeometry(geometry);
    }
}
