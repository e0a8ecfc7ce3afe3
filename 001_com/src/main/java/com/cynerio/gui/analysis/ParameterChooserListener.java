/*
 * On a button click, shows a parameter tree for base inside a ContentDialog. It then binds the
 * variable to the first parameter that the tree put into a shared items list, and relabels the
 * button with that parameter's full label.
 */
package com.cynerio.gui.analysis;

import java.util.ArrayList;
import java.util.List;

import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.optimization.Variable;

final class ParameterChooserListener extends SelectionAdapter {

	private VariableComposite owner;
	private final IBase base;
	private final Variable variable;
	private final Button button;

	ParameterChooserListener(
			VariableComposite owner,
			IBase base,
			Variable variable,
			Button button) {
		this.owner = owner;
		this.base = base;
		this.variable = variable;
		this.button = button;
	}
	
	public final void widgetSelected(SelectionEvent e) {
		
		ParameterTreeComposite composite = new ParameterTreeComposite(
				owner.getShell(),
				owner.getStyle(),
				base);
		
		// The tree composite gets this same list object and the code reads it after the dialog, so
		// the tree's choices arrive through it.
		List items = new ArrayList(); 
		composite.items = (ArrayList)items;

		ContentDialog dialog = new ContentDialog(
				owner.getShell(),
				composite,
				"Select parameters",
				SWT.NONE);
		dialog.open();
		
		System.out.println(items);
		
		// An empty list, e.g. when nothing was chosen, leaves both the variable and the button
		// text unchanged.
		if (items.isEmpty()) {
			return;
		}
		
		// Only the first item is used; it is cast to Parameter, and only its UID is stored on the
		// variable.
		variable.setParameterID(((Parameter)items.get(0)).getUID());
		button.setText(variable.getParameter(base).getFullLabel());
	}
}
