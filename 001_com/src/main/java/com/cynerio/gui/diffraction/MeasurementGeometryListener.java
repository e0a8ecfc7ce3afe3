/*
 * Writes the measurement geometry chosen in GeometryPanel's combo back to the instrument. The
 * combo text is looked up among the MeasurementGeometry constants through EnumUtils.find. If the
 * lookup finds nothing, REFLECTION is used, so each selection event sets some geometry on the
 * instrument. The instrument is fixed when the listener is built, and it is the same one the panel
 * edits.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.utils.EnumUtils;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;

final class MeasurementGeometryListener extends SelectionAdapter {

    private GeometryPanel panel;
    private final PowderDiffractionInstrument instrument;

    MeasurementGeometryListener(GeometryPanel panel, PowderDiffractionInstrument instrument) {
        this.panel = panel;
        this.instrument = instrument;
    }

    @Override
    public final void widgetSelected(SelectionEvent selectionEvent) {

        PowderDiffractionInstrument.MeasurementGeometry geometry = EnumUtils
                .find(PowderDiffractionInstrument.MeasurementGeometry.class, panel.measurementCombo.getText())
                .orElse(PowderDiffractionInstrument.MeasurementGeometry.REFLECTION);

        instrument.setMeasurementGeometry(geometry);
    }
}
