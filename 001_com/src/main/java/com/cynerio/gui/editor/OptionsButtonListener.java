/*
 * Opens a parameter editor in a dialog for the BaseList's active item when the panel's Options
 * button is pressed, then raises SWT.Selection on the panel. An item without child nodes gets only
 * an information message.
 */
package com.cynerio.gui.editor;

import com.cynerio.gui.analysis.AnalysisParametersComposite;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Event;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

final class OptionsButtonListener extends SelectionAdapter {

	private BaseSelectionPanel panel;
	private final BaseList baseList;

	OptionsButtonListener(BaseSelectionPanel panel, BaseList baseList) {
		super();
		this.panel = panel;
		this.baseList = baseList;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		final IBase selectedBase = baseList.getActiveItem();
		// With no child nodes the handler shows a message and returns before any dialog, so no
		// Selection event is sent.
		if (selectedBase.getNodes().size() == 0) {
			MessageDialog.openInformation(panel.getShell(),
					"No editable properties",
					"No editable properties for the selected component!");
			return;
		}

		//edit the parameters
		AnalysisParametersComposite parametersComposite = new AnalysisParametersComposite(
				panel.getShell(), SWT.NONE, selectedBase, false);

		ContentDialog contentDialog = new ContentDialog(
				panel.getShell(), parametersComposite, selectedBase.getLabel(), SWT.NONE);

		//show the dialog on screen
		contentDialog.open();

		//notify any listeners
		panel.notifyListeners(SWT.Selection, new Event());
	}
}
