/*
 * Modal dialog that shows a list of phases in a checkbox table, with the selected phase's
 * description below it. When OK is pressed, every checked phase is added to the sample. The OK
 * button is enabled only while at least one row is checked. JFace builds the dialog area before
 * the button bar, so the table is filled before the OK button's first enabled state is set from
 * the row count.
 */
package com.cynerio.gui;

import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.solnolix.structure.structure.SpaceGroup;

public final class PhaseLoadDialog extends Dialog {
	/**
	 * This is a raw List. Every element is cast to Phase when the rows are built, so any other
	 * element type fails with a ClassCastException there.
	 */
	private  List phases = null;
	private Sample sample = null;
	private Button okButton;
	/**
	 * These are package-private so that TableSelectionListener can read the current selection and
	 * write the description.
	 */
	Table table;
	Text description;

	public PhaseLoadDialog(Shell parentShell, List lPhases, Sample s) {
		super(parentShell);
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		phases = lPhases;
		sample = s;
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new GridLayout(1, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		Composite tableArea = new Composite(container, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd.minimumWidth = 480;
		gd.minimumHeight = 120;
		tableArea.setLayoutData(gd);
		TableColumnLayout colLayout = new TableColumnLayout();
		tableArea.setLayout(colLayout);

		// SWT.CHECK gives each row its own checkbox. Toggling it fires a Selection event with
		// detail set to SWT.CHECK, which the listener below handles separately from a plain row
		// selection.
		table = new Table(tableArea, SWT.CHECK | SWT.BORDER);
		// A plain row click reaches this listener and also the one below. Both of them set the
		// same description text.
		table.addSelectionListener(new TableSelectionListener(this));
		table.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				if (e.detail == SWT.CHECK) {
					// OK is turned off first and then turned back on when the first checked row is
					// found. With three rows where only row 2 is checked, the loop stops at index
					// 2 and OK ends up enabled. If no row is checked, it stays disabled.
					okButton.setEnabled(false);
					for(int i = 0; i < table.getItemCount(); i++) {
						if (table.getItem(i).getChecked()) {
							okButton.setEnabled(true);
							return;
						}
					}
				}
				else {
					int idx = table.getSelectionIndex();
					if (idx != -1) {
						Phase p = (Phase) table.getItem(idx).getData();
						showDescription(p);
					}
				}
			}
		});
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		
		TableColumn tblclmnName = new TableColumn(table, SWT.NONE);
		// All four columns get weight 1, a 20-pixel minimum and are resizable, so the width is
		// split evenly among them.
		colLayout.setColumnData(tblclmnName, new ColumnWeightData(1, 20, true));
		tblclmnName.setText("Name");
		
		TableColumn tblColFormula = new TableColumn(table, SWT.NONE);
		colLayout.setColumnData(tblColFormula, new ColumnWeightData(1, 20, true));
		tblColFormula.setText("Formula");
		
		TableColumn tblclmnSymmetry = new TableColumn(table, SWT.NONE);
		colLayout.setColumnData(tblclmnSymmetry, new ColumnWeightData(1, 20, true));
		tblclmnSymmetry.setText("Symmetry");
		
		TableColumn tblclmnSpacegroup = new TableColumn(table, SWT.NONE);
		colLayout.setColumnData(tblclmnSpacegroup, new ColumnWeightData(1, 20, true));
		tblclmnSpacegroup.setText("Space Group");
	
		Group descrGroup = new Group(container, SWT.NONE);
		descrGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		descrGroup.setLayout(new GridLayout(1, false));
		descrGroup.setText("Description");
		
		description = new Text(descrGroup, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.READ_ONLY);
		GridData gData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gData.minimumHeight = 100;
		description.setLayoutData(gData);
		
		// Each row keeps its Phase as item data. That data is what the listeners and okPressed
		// read back later, which is why the text cells only need to be for display.
		for(int i = 0; i < phases.size(); i++) {
			TableItem item = new TableItem(table, SWT.NONE);
			Phase p = (Phase) phases.get(i);
			item.setData(p);
			SpaceGroup spacegroup = p.structure.getSpaceGroup();
			item.setText(0, p.getLabel());
			item.setText(1, p.structure.getChemicalFormulaSum());
			item.setText(2, spacegroup.getCrystalSystem().toString());
			item.setText(3, spacegroup.hermannMauguin());
		}
		
		// The first row is selected and its description is shown, so the description box is never
		// empty when phases exist. With an empty list, nothing is selected and OK stays disabled.
		if (table.getItemCount() > 0) {
			table.setSelection(0);
			Phase p = (Phase) table.getItem(0).getData();
			showDescription(p);
		}
		// When there is only one phase, it is checked in advance. This matches the OK button being
		// enabled for exactly one row in createButtonsForButtonBar.
		if (table.getItemCount() == 1) table.getItem(0).setChecked(true);
		
		return container;
	}
	
	private void showDescription(Phase phase) {
		description.setText(phase.structure.getDescription());
	}

	protected void createButtonsForButtonBar(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID,	IDialogConstants.OK_LABEL, true);
		// This runs after createDialogArea, so the table already holds its rows. A single
		// pre-checked row starts with OK enabled, and every other count starts with OK disabled
		// until a box is checked.
		okButton.setEnabled(table.getItemCount() == 1);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	protected void okPressed() {
		for(int i = 0; i < table.getItems().length; i++) {
			TableItem item = table.getItem(i);
			// Only rows that are checked and whose data is a Phase are added, in table order. Each
			// one is passed to the sample with the flag true.
			if (item.getChecked() && item.getData() instanceof Phase) {
				sample.addPhase((Phase) item.getData(), true);
			}
		}
		// This is called only after all the phases have been added. The dialog then closes with
		// the OK return code.
		super.okPressed();
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Load structures");
	}

	protected Point getInitialSize() {
		return new Point(504, 362);
	}
}
