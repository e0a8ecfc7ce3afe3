/*
 * Shows the nodes of a BaseList in a read-only combo beside an "Options..." button. Choosing an
 * entry makes it the list's active item, and both the combo and the button re-raise SWT.Selection
 * on this panel so its own listeners can react. Each combo entry maps its display text to its node
 * through setData.
 */
package com.cynerio.gui.editor;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;

public final class BaseSelectionPanel extends Composite {

	public BaseSelectionPanel(Composite parent, int style, final BaseList<?> baseList) {
		super(parent, SWT.NONE);

		//set layout
		this.setLayout(new GridLayout(2, false));

		//create combo box
		Combo combo = new Combo(this, SWT.READ_ONLY);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		combo.setLayoutData(gridData);

		//options button
		final Button btn = new Button(this, SWT.NONE);
		btn.addSelectionListener(new OptionsButtonListener(this, baseList));
		btn.setText("Options...");

		//selecting an entry makes it the active item of the list
		combo.addSelectionListener(new ComboSelectionListener(this, combo, baseList));

		//add all nodes
		for (final IBase node : baseList.getNodes()) {
			String label = node.getLabel();
			if (node.getParentNode() != null) {
				// The parent's label is appended so that same-named nodes under different parents
				// show differently, e.g. "Peak (Sample 1)".
				label += " (" + node.getParentNode().getLabel() + ")";
			}
			combo.add(label);
			// Entries are keyed by their text, so two nodes with the same resulting text share one
			// key and the later node is returned for both.
			combo.setData(label, node);
		}

		//select first, if present
		if (combo.getItemCount() > 0) {
			// setText does not fire a selection event, so preselecting the first entry leaves the
			// list's active item unchanged.
			combo.setText(combo.getItem(0));
		}
	}

	@Override
	protected void checkSubclass() {
		//do nothing
	}
}
