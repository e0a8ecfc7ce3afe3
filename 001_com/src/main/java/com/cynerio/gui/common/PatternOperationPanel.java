/*
 * Wraps a BasePatternPanel in a composite that adds add-or-replace radio buttons for the wrapped
 * panel's operation. The composite registers itself as the wrapped panel's value listener, so each
 * value change re-applies the operation's filter to the pattern and broadcasts DATASET_UPDATED.
 * The filter is also applied once during construction.
 */
package com.cynerio.gui.common;

import com.cynerio.gui.controls.ValueEvent;
import com.cynerio.gui.controls.ValueListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.IPatternOperation;

public final class PatternOperationPanel extends Composite implements ValueListener {
	private BasePatternPanel parentPanel = null;
	IPatternOperation operation = null;
	private Pattern pattern = null;

	public PatternOperationPanel(Composite parent, int style, BasePatternPanel basePanel) {
		super(parent, SWT.NONE);
		this.parentPanel = basePanel;

		this.parentPanel.setParent(this);

		if (this.parentPanel != null) {
			this.operation = this.parentPanel.operation;
			this.pattern = this.parentPanel.pattern;
			this.parentPanel.addListener(this);

			this.operation.applyFilter(this.pattern, true);
		}

		setLayout(new GridLayout(1, false));

		if (this.parentPanel != null) {
			// The wrapped panel takes all spare space, while the options group only fills
			// horizontally.
			this.parentPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		}

		Group optionsGroup = new Group(this, SWT.NONE);
		optionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		optionsGroup.setText("Options");
		optionsGroup.setLayout(new GridLayout(1, false));

		Button addCheckbox = new Button(optionsGroup, SWT.RADIO);
		if (this.operation != null) {
			// The initial state follows the operation: "add" is selected when the operation does
			// not replace original values.
			addCheckbox.setSelection(!this.operation.replaceOriginalValues());
		}
		addCheckbox.addSelectionListener(new AddPatternListener(this, addCheckbox));
		addCheckbox.setText("Add new pattern to dataset");

		Button replaceCheckbox = new Button(optionsGroup, SWT.RADIO);

		// Both radios share one group, so SWT sends a deselect event to one and a select event to
		// the other, and the two listeners write the same replace value.
		replaceCheckbox.addSelectionListener(new ReplacePatternListener(this, replaceCheckbox));
		replaceCheckbox.setText("Replace existing pattern");
	}

	@Override
	public final void onValueChanged(ValueEvent event) {
		this.operation.applyFilter(this.pattern, true);
		MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_UPDATED, null));
	}

	protected final void checkSubclass() {}
}
