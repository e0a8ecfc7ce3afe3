/*
 * Modal dialog with one checkbox per kind of data to export. The caller opens it and, once it
 * returns OK, reads the choices through the save getters. The boolean fields start with the same
 * values as the checkboxes' initial states and are overwritten only when OK is pressed. After
 * Cancel, the getters therefore report those defaults, which select experimental data only.
 */
package com.cynerio.RCP.handlers.Data;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class ExportDataDialog extends Dialog {
	/**
	 * Copies of the checkbox states, kept as plain fields because the Button widgets are disposed
	 * once the dialog closes and can no longer be queried.
	 */
	private boolean expData = true;
	private boolean calcData = false;
	private boolean diffData = false;
	private boolean bgData = false;
	private boolean phasesData = false;
	private boolean peaksData = false;
	private Button expButton;
	private Button calcButton;
	private Button diffButton;
	private Button bgButton;
	private Button phasesButton;
	private Button peaksButton;

	public ExportDataDialog(Shell parentShell) {
		super(parentShell);
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		// The container returned by Dialog already uses a GridLayout, so its margins and spacing
		// are adjusted in place rather than replaced.
		GridLayout layout = (GridLayout) container.getLayout();
		layout.marginHeight = 5;
		layout.verticalSpacing = 5;
		layout.marginWidth = 5;
		layout.horizontalSpacing = 2;

		Group dataGroup = new Group(container, SWT.NONE);
		dataGroup.setText("Data to export");
		dataGroup.setLayout(new GridLayout(1, false));
		dataGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		expButton = new Button(dataGroup, SWT.CHECK);
		// Checked by default to match the initial true value of expData; the other boxes start
		// unchecked, matching their false fields.
		expButton.setSelection(true);
		expButton.setText("Experimental data");
		calcButton = new Button(dataGroup, SWT.CHECK);
		calcButton.setText("Calculated data");
		diffButton = new Button(dataGroup, SWT.CHECK);
		diffButton.setText("Difference ");
		bgButton = new Button(dataGroup, SWT.CHECK);
		bgButton.setText("Background");
		phasesButton = new Button(dataGroup, SWT.CHECK);
		phasesButton.setText("Phases data");
		peaksButton = new Button(dataGroup, SWT.CHECK);
		peaksButton.setText("Peak positions");

		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected Point getInitialSize() {
		// Fixed starting size in pixels; the RESIZE style set in the constructor lets the user
		// change it.
		return new Point(442, 371);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Export data");
	}

	@Override
	protected void okPressed() {
		// Read here, before super.okPressed closes the dialog and disposes the buttons.
		expData = expButton.getSelection();
		calcData = calcButton.getSelection();
		diffData = diffButton.getSelection();
		bgData = bgButton.getSelection();
		phasesData = phasesButton.getSelection();
		peaksData = peaksButton.getSelection();
		super.okPressed();
	}

	public boolean saveExpData() {
		return expData;
	}

	public boolean saveCalcData() {
		return calcData;
	}

	public boolean saveDiffData() {
		return diffData;
	}

	public boolean saveBgData() {
		return bgData;
	}

	public boolean savePhasesData() {
		return phasesData;
	}

	public boolean savePeaksData() {
		return peaksData;
	}
}
