/*
 * Edits the x range of a powder simulation. Under the shared analysis settings panel it lays out
 * three labeled decimal fields, for the minimum, maximum and step of x, in a six-column group so
 * each label sits beside its field. Each field gets a modify listener that writes its value into
 * the matching model property. The listeners reach the model through this composite's
 * package-private model field.
 */
package com.cynerio.gui.analysis;

import com.cynerio.diffraction.PowderSimulation;
import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.ObserverComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.observer.Message;

/**
 * A composite for managing properties contained in the encapsulated {@link PowderSimulation}.
 *
 */
public final class SimulatedIntervalComposite extends ObserverComposite {
    /** The model being edited by this composite. */
    PowderSimulation model;

    /**
     * Creates a composite used to manage the specified {@link PowderSimulation}.
     *
     * @param parent
     *            the parent of this composite.
     * @param style
     *            the SWT style bits applied to this composite.
     * @param sim
     *            the model being edited.
     */
    public SimulatedIntervalComposite(Composite parent, int style, PowderSimulation sim) {
        super(parent, style);
        // Must be set before the settings panel below is built, because that panel is passed this
        // field.
        this.model = sim;
        setLayout(new GridLayout(1, false));

        AnalysisSettingsComposite composite = new AnalysisSettingsComposite(this, SWT.NONE, model, true, true);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Group simIntervalGroup = new Group(this, SWT.NONE);
        simIntervalGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        simIntervalGroup.setText("Simulated data interval");
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 6;
        simIntervalGroup.setLayout(gridLayout);

        // X minimum
        Label dataXMinLabel = new Label(simIntervalGroup, SWT.NONE);
        dataXMinLabel.setText("X min");
        // The pattern string and the bounds 0 to 175 are handed to the field. The listener is
        // attached before setValue, so if setting the value fires a modify event, the model is
        // rewritten with the value it already holds.
        DecimalField xMinBoxWithDump = new DecimalField(simIntervalGroup, "0.00");
        xMinBoxWithDump.getTextField().addModifyListener(new XMinModifyListener(this, xMinBoxWithDump));
        xMinBoxWithDump.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        xMinBoxWithDump.minimum = 0.0;
        xMinBoxWithDump.maximum = 175.0;
        xMinBoxWithDump.setValue(model.getXMin());

        // X maximum
        Label dataXMaxLabel = new Label(simIntervalGroup, SWT.NONE);
        dataXMaxLabel.setText("X max");
        DecimalField xMaxBoxWithDump = new DecimalField(simIntervalGroup, "0.00");
        xMaxBoxWithDump.getTextField().addModifyListener(new XMaxModifyListener(this, xMaxBoxWithDump));
        xMaxBoxWithDump.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        xMaxBoxWithDump.minimum = 0.0;
        xMaxBoxWithDump.maximum = 175.0;
        xMaxBoxWithDump.setValue(model.getXMax());

        // X step
        Label dataXStepLabel = new Label(simIntervalGroup, SWT.NONE);
        dataXStepLabel.setText("X step");
        DecimalField xStepBoxWithDump = new DecimalField(simIntervalGroup, "0.000");
        xStepBoxWithDump.getTextField().addModifyListener(new XStepModifyListener(this, xStepBoxWithDump));
        xStepBoxWithDump.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // The step field allows 0.0005 to 1.0, with three decimals in its pattern, unlike the
        // two-decimal range fields.
        xStepBoxWithDump.minimum = 0.0005;
        xStepBoxWithDump.maximum = 1.0;
        xStepBoxWithDump.setValue(model.getXStep());
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * An empty checkSubclass skips SWT's check that would otherwise refuse a subclass of a widget
     * class.
     */
    @Override
    protected void checkSubclass() {
        // Allow subclassing
    }

    @Override
    public void update(Message m) {
        
    }
}
