/*
 * Builds the instrument-geometry editor. Two read-only combos choose the measurement geometry and
 * the scan mode, and three DynamicComposite lists edit the instrument's background, profile and
 * asymmetry function lists. Each combo is filled with the toString of every enum constant and
 * preset to the instrument's current value. Its listener later reads the combo text back and
 * writes the matching constant into the instrument. The combos are package-visible so that
 * MeasurementGeometryListener and ScanGeometryListener can read them through this panel. The
 * instrument must not be null, since the constructor reads from it at once.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;

import com.cynerio.gui.editor.DynamicComposite;

public final class GeometryPanel extends Composite {

    /**
     * The instrument whose geometry and function lists the panel edits; both combo listeners
     * receive this same instance.
     */
    private PowderDiffractionInstrument instrument = null;

    Combo measurementCombo;
    Combo scanCombo;

    public GeometryPanel(Composite parent, int style, PowderDiffractionInstrument instrument) {

        // The style argument is not used; the composite is always created with SWT.NONE.
        super(parent, SWT.NONE);

        this.instrument = instrument;

        setLayout(new GridLayout(1, false));
        // RadiationPanel replaces this layout data right after construction, so this value applies
        // only where the caller doesn't set its own.
        this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // Measurement geometry group //

        Group measurementGroup = new Group(this, SWT.NONE);
        measurementGroup.setLayout(new GridLayout(1, false));
        measurementGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        measurementGroup.setText("Measurement geometry");

        measurementCombo = new Combo(measurementGroup, SWT.READ_ONLY);
        measurementCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // The listener is attached before the items and preset are added. SWT does not report the
        // programmatic setText below as a selection, so presetting the combo does not write back
        // to the instrument.
        measurementCombo.addSelectionListener(new MeasurementGeometryListener(this, instrument));

        for (PowderDiffractionInstrument.MeasurementGeometry geometry :
                PowderDiffractionInstrument.MeasurementGeometry.values()) {

            measurementCombo.add(geometry.toString());
        }

        // The preset must match one of the names added above, because a read-only combo only shows
        // text that is one of its items.
        measurementCombo.setText(instrument.getMeasurementGeometry().toString());

        // Scan geometry group //

        Group scanGroup = new Group(this, SWT.NONE);
        scanGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        scanGroup.setText("Scan mode");

        scanGroup.setLayout(new GridLayout(1, false));

        scanCombo = new Combo(scanGroup, SWT.READ_ONLY);
        scanCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        scanCombo.addSelectionListener(new ScanGeometryListener(this, instrument));

        for (PowderDiffractionInstrument.ScanGeometry geometry :
                PowderDiffractionInstrument.ScanGeometry.values()) {

            scanCombo.add(geometry.toString());
        }

        scanCombo.setText(instrument.getScanGeometry().toString());

        // Background function group //

        Group backgroundGroup = new Group(this, SWT.NONE);
        backgroundGroup.setLayout(new GridLayout(1, false));
        backgroundGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        backgroundGroup.setText("Background Function");

        // Each DynamicComposite is given the list object that the instrument's getter returns.
        DynamicComposite backgroundList = new DynamicComposite(backgroundGroup, SWT.NONE,
                this.instrument.getBackgroundFunctionList());
        backgroundList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

        Group profileGroup = new Group(this, SWT.NONE);
        profileGroup.setLayout(new GridLayout(1, false));
        profileGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        profileGroup.setText("Profile function");

        DynamicComposite profileList = new DynamicComposite(profileGroup, SWT.NONE,
                this.instrument.getProfileFunctionList());
        // Unlike the other two lists, this GridData leaves the span at its default of one column.
        profileList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        Group asymmetryGroup = new Group(this, SWT.NONE);
        asymmetryGroup.setLayout(new GridLayout(1, false));
        asymmetryGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        asymmetryGroup.setText("Asymmetry correction");

        DynamicComposite asymmetryList = new DynamicComposite(asymmetryGroup, SWT.NONE,
                this.instrument.getAsymmetryFunctionList());
        asymmetryList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    }

    @Override
    protected final void checkSubclass() {
        // disable the check that prevents subclassing of SWT components //
       }
}
