/*
 * Modal, resizable dialog that shows a parameter tree for a base object, with the given columns
 * and the given values checked. The tree composite sits inside a vertically scrolling composite.
 * That composite's minimum size is the tree's preferred size, so a tree taller than the dialog
 * scrolls instead of being squeezed.
 */
package com.cynerio.gui.analysis;

import java.util.EnumSet;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.solnolix.core.base.IBase;

public final class ParameterTreeDialog extends Dialog {

	private EnumSet columns = null;
	private IBase base = null;
	private Map values = null;
	
	public ParameterTreeDialog(Shell parentShell, IBase base, Map values, EnumSet columns) {
		super(parentShell);
		this.setShellStyle(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);
		this.columns = columns;
		this.base = base;
		this.values = values;
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
	    ScrolledComposite sc = new ScrolledComposite(container, SWT.V_SCROLL );
	    sc.setLayout( new GridLayout(1, false) );
	    
	    sc.setLayoutData( new GridData(SWT.FILL, SWT.FILL, true, true) );
	    ParameterTreeComposite treeComposite = new ParameterTreeComposite(sc, SWT.NONE, base, columns);
	    treeComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
	    // The values map decides which parameters start checked.
	    treeComposite.setCheckedParameters(values);
	    sc.setContent(treeComposite);
	    sc.setExpandHorizontal(true);
	    sc.setExpandVertical(true);
	    // Using the tree's preferred size as the minimum makes the vertical scroll bar appear once
	    // the dialog is shorter than the tree.
	    sc.setMinSize(treeComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	    return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// OK is the default button; both buttons close the dialog with their standard IDs.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected Point getInitialSize() {
		// Fixed starting size of 570 by 840 pixels; SWT.RESIZE on the shell lets the user change
		// it.
		return new Point(570, 840);
	}
}
