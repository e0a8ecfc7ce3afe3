/*
 * Listens for row selection in PhaseLoadDialog's table and shows the first selected row's phase
 * description. It reaches the dialog's package-private table and description fields directly, and
 * it assumes every row's data is a Phase.
 */
package com.cynerio.gui;

import com.cynerio.diffraction.Phase;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableItem;

final class TableSelectionListener extends SelectionAdapter {
	private PhaseLoadDialog dialog;
	
	TableSelectionListener(PhaseLoadDialog owner) {
		super();
		dialog = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		TableItem[] selection = dialog.table.getSelection();
		if (selection.length > 0) {
			Phase p = (Phase) selection[0].getData();
			dialog.description.setText(p.structure.getDescription());
		}
	}
}
