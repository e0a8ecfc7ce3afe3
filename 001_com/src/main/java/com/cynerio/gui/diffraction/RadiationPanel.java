/*
 * Builds the radiation editor for a PowderDiffractionInstrument. A "General" group holds a
 * LabelTextPanel bound to the instrument, a read-only combo listing every Radiation.Source, and an
 * Edit button that opens the detailed radiation dialog. When showGeometry is true, a GeometryPanel
 * for the same instrument is added below that group. The instrument field is package-visible
 * because the combo and button listeners read it when they fire, and both return without effect
 * when it is null.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;
import org.solnolix.structure.diffraction.Radiation;

import com.cynerio.gui.editor.LabelTextPanel;

public final class RadiationPanel extends Composite {

    PowderDiffractionInstrument instrument = null;

	public RadiationPanel(Composite parent, int style, PowderDiffractionInstrument instrument, boolean showGeometry) {

		super(parent, style);

        this.instrument = instrument;

		setLayout(new GridLayout(1, false));

        Composite generalComposite = new Composite(this, SWT.NONE);
        generalComposite.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        generalComposite.setLayout(new GridLayout());

		Group generalGroup = new Group(generalComposite, SWT.NONE);
		generalGroup.setLayout(new GridLayout(1, false));
		generalGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		generalGroup.setText("General");

        LabelTextPanel labelTextPanel = new LabelTextPanel(generalGroup, SWT.NONE, this.instrument);
        labelTextPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Composite radiationRow = new Composite(generalGroup, SWT.NONE);
		// Three columns keep the label, the combo and the Edit button on one row.
		radiationRow.setLayout(new GridLayout(3, false));
		radiationRow.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label radiationLabel = new Label(radiationRow, SWT.NONE);
		radiationLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		radiationLabel.setText("Radiation");

		final Combo radiationCombo = new Combo(radiationRow, SWT.READ_ONLY);
        // The listener turns the selection index back into a position in
        // Radiation.Source.values(), so the items must be added in that same order, as the next
        // line does.
        radiationCombo.addSelectionListener(new RadiationSelectionListener(this, radiationCombo));

        for (Radiation.Source s : Radiation.Source.values()) radiationCombo.add(s.toString());

        if (this.instrument != null) {
            // The preset comes from the radiation's type string, and a read-only combo shows it
            // only if it matches one of the source names added above.
            radiationCombo.setText(this.instrument.getRadiation().getType());
        }

		radiationCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Button editButton = new Button(radiationRow, SWT.NONE);
		editButton.addSelectionListener(new EditRadiationListener(this));
		editButton.setText("Edit...");

        if (showGeometry) {
            // The geometry panel goes into generalComposite, not generalGroup, so it sits below
            // the General group rather than inside it.
            GeometryPanel geometryPanel = new GeometryPanel(generalComposite, SWT.NONE, this.instrument);
            geometryPanel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        }
	}

	@Override
	protected final void checkSubclass() {
        // disable the check that prevents subclassing of SWT components //
       }
}
