/*
 * Shows a modal, resizable window with six SlicePlanePanel editors in a vertical scroller and a
 * Close button below them. open builds the shell through createContents. It then runs the
 * display's event loop until the shell is disposed, by CloseListener or the window's close box,
 * and only then returns to its caller. Each panel gets one slot of planes, and its edits go
 * straight into that Plane object.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.solnolix.structure.structure.Plane;

public final class SlicePlaneDialog extends Dialog {

	public SlicePlaneDialog(Shell parent, int style) {
		super(parent, SWT.NONE);
	}
	/**
	 * Slot i feeds the panel titled "Slice plane i+1", so planes[0] is plane 1. A null slot makes
	 * that panel create and edit its own Plane, which is not stored back here.
	 */
	Plane[] planes = new Plane[6];

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public final Object open() {
		// createContents must run first, since it creates the shell used below.
		createContents();
		shell.open();
		shell.layout();
		Display display = this.getParent().getDisplay();
		// Blocks the caller until the shell is disposed, dispatching events and sleeping when none
		// are queued.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		return result;
	}

	/**
	 * Create contents of the dialog.
	 */
	protected final void createContents() {
		// APPLICATION_MODAL blocks input to the application's other windows while this dialog is
		// open.
		shell = new Shell(this.getParent(), SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		GridLayout gl_shell = new GridLayout();
		shell.setLayout(gl_shell);
		shell.setSize(500, 361);
		shell.setText("Edit slice planes");

		// Only the panel area scrolls; the Close button row is added to the shell separately, so
		// it stays visible.
		ScrolledComposite scrolledComposite = new ScrolledComposite(shell, SWT.V_SCROLL);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setAlwaysShowScrollBars(true);
		scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Composite composite = new Composite(scrolledComposite, SWT.NONE);
		GridLayout gl_composite = new GridLayout();
		composite.setLayout(gl_composite);

		SlicePlanePanel spSlicePlanePanel = new SlicePlanePanel(composite, SWT.NONE, planes[0]);
		spSlicePlanePanel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		spSlicePlanePanel.group.setText("Slice plane 1");

		SlicePlanePanel spSlicePlanePanel_1 = new SlicePlanePanel(composite, SWT.NONE, planes[1]);
		spSlicePlanePanel_1.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		spSlicePlanePanel_1.group.setText("Slice plane 2");

		SlicePlanePanel spSlicePlanePanel_2 = new SlicePlanePanel(composite, SWT.NONE, planes[2]);
		spSlicePlanePanel_2.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		spSlicePlanePanel_2.group.setText("Slice plane 3");

		SlicePlanePanel spSlicePlanePanel_3 = new SlicePlanePanel(composite, SWT.NONE, planes[3]);
		spSlicePlanePanel_3.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		spSlicePlanePanel_3.group.setText("Slice plane 4");

		SlicePlanePanel spSlicePlanePanel_4 = new SlicePlanePanel(composite, SWT.NONE, planes[4]);
		spSlicePlanePanel_4.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		spSlicePlanePanel_4.group.setText("Slice plane 5");

		SlicePlanePanel spSlicePlanePanel5 = new SlicePlanePanel(composite, SWT.NONE, planes[5]);
		spSlicePlanePanel5.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		spSlicePlanePanel5.group.setText("Slice plane 6");

		scrolledComposite.setContent(composite);
		// The minimum size is measured after all six panels exist; a smaller window then shows the
		// vertical scrollbar instead of squeezing the panels.
		scrolledComposite.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		Composite composite_1 = new Composite(shell, SWT.NONE);
		composite_1.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		GridLayout gl_composite_1 = new GridLayout();
		composite_1.setLayout(gl_composite_1);

		Button button = new Button(composite_1, SWT.NONE);
		button.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		button.addSelectionListener(new CloseListener(this));
		button.setText("Close");

	}

	/**
	 * The result.
	 */
	private Object result;

	/**
	 * The dialog shell.
	 */
	protected Shell shell;
}
