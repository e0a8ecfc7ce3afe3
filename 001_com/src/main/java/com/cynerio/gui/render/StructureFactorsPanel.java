/*
 * Panel for structure-factor options and results, built for one given structure and radiation. A
 * six-column option row holds the radiation combo, an edit button, the minimum d-spacing field and
 * an export button. ExportFactorsListener reads the public structure, radiation and dSpacingField
 * when exporting. A table below gets headers and column weights, but no rows are added in this
 * constructor.
 */
package com.cynerio.gui.render;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.structure.Structure;

import com.cynerio.gui.controls.DecimalField;

public final class StructureFactorsPanel extends Composite {

	/**
	 * Public fields, read directly by ExportFactorsListener and other code in the package.
	 */
	public Table factorTable;
	public Combo radiationCombo;
	public DecimalField dSpacingField;

	public Structure structure;
	public Radiation radiation;

	public StructureFactorsPanel(final Composite parent, final int style, final Structure pStructure,
			final Radiation pRadiation) {
		super(parent, SWT.NONE);
		structure = pStructure;
		radiation = pRadiation;
		final String[] extensions = new String[] { "*.cif", "*.txt", "*.*" };
		setLayout(new GridLayout(1, false));

		final Group groupOptions = new Group(this, SWT.NONE);
		groupOptions.setText("Options");
		groupOptions.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Six columns so the label, combo, edit button, label, field and export button all fit on
		// one row.
		groupOptions.setLayout(new GridLayout(6, false));

		final Label lblRadiation = new Label(groupOptions, SWT.NONE);
		lblRadiation.setText("Radiation");

		// Read-only, so the user cannot type a value. No items are added here.
		radiationCombo = new Combo(groupOptions, SWT.READ_ONLY);
		radiationCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		final Button btnEditButton = new Button(groupOptions, SWT.NONE);
		final GridData gd_btnNewButton = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_btnNewButton.widthHint = 64;
		btnEditButton.setLayoutData(gd_btnNewButton);
		btnEditButton.setText("Edit...");

		final Label lblDMin = new Label(groupOptions, SWT.NONE);
		lblDMin.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblDMin.setText("D-spacing min:");

		dSpacingField = new DecimalField(groupOptions);
		((GridData) dSpacingField.getTextField().getLayoutData()).widthHint = 40;
		// The initial value equals the minimum, so the default export covers every d-spacing down
		// to 0.1.
		dSpacingField.setValue(0.1);
		dSpacingField.minimum = 0.1;
		dSpacingField.maximum = 100;

		final Button btnEditButton_1 = new Button(groupOptions, SWT.NONE);
		// The export button passes this panel to its listener, which reads the fields above at
		// click time.
		btnEditButton_1.addSelectionListener(new ExportFactorsListener(this));
		final GridData gd_btnNewButton_1 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_btnNewButton_1.widthHint = 64;
		btnEditButton_1.setLayoutData(gd_btnNewButton_1);
		btnEditButton_1.setText("Export...");

		final Group group = new Group(this, SWT.NONE);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		group.setText("Structure factors");

		factorTable = new Table(group, SWT.BORDER);
		factorTable.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 6));

		// TableColumnLayout shares width by weight above each column's minimum in pixels. The
		// weights 1,1,1,1,2,2 sum to 8, so at about 640 px each unit is about 80 px and the last
		// two columns get about 160 px each.
		final TableColumnLayout layout = new TableColumnLayout();
		// The layout is set on the table's parent group, which is where JFace's TableColumnLayout
		// must sit.
		group.setLayout(layout);
		factorTable.setLinesVisible(true);
		factorTable.setHeaderVisible(true);

		final TableColumn tblclmnFactor_2 = new TableColumn(factorTable, SWT.NONE);
		tblclmnFactor_2.setText("h");
		layout.setColumnData(tblclmnFactor_2, new ColumnWeightData(1, 40, true));

		final TableColumn tblclmnFactor_3 = new TableColumn(factorTable, SWT.NONE);
		tblclmnFactor_3.setText("k");
		layout.setColumnData(tblclmnFactor_3, new ColumnWeightData(1, 40, true));

		final TableColumn tblclmnFactor_4 = new TableColumn(factorTable, SWT.NONE);
		tblclmnFactor_4.setText("l");
		layout.setColumnData(tblclmnFactor_4, new ColumnWeightData(1, 40, true));

		final TableColumn tblclmnFactor_5 = new TableColumn(factorTable, SWT.NONE);
		tblclmnFactor_5.setText("M");
		layout.setColumnData(tblclmnFactor_5, new ColumnWeightData(1, 50, true));

		final TableColumn tblclmnH = new TableColumn(factorTable, SWT.NONE);
		tblclmnH.setText("d spacing");
		layout.setColumnData(tblclmnH, new ColumnWeightData(2, 80, true));

		final TableColumn tblclmnF = new TableColumn(factorTable, SWT.NONE);
		tblclmnF.setText("|F|");
		layout.setColumnData(tblclmnF, new ColumnWeightData(2, 80, true));

	}

	/**
	 * Dispose adds nothing beyond the Composite behaviour.
	 */
	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
