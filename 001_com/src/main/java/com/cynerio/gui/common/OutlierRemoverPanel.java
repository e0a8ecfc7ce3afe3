/*
 * Builds an options group with one property editor for each Property node found under the outlier
 * remover. Each editor reports edits through a PropertyChangeHandler, which fires this panel's
 * value listeners so that a wrapping PatternOperationPanel can re-run the filter.
 */
package com.cynerio.gui.common;

import com.cynerio.gui.analysis.PropertyEditorComposite;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.OutlierRemover;

public final class OutlierRemoverPanel extends BasePatternPanel {
	private OutlierRemover outlierRemover = null;

	public OutlierRemoverPanel(Composite parent, int style, OutlierRemover OperationS, Pattern pattern) {
		super(parent, style, OperationS, pattern);
		this.outlierRemover = OperationS;

		setLayout(new GridLayout(1, false));


		Group optionsGroup = new Group(this, SWT.NONE);
		optionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		optionsGroup.setText("Options");
		optionsGroup.setLayout(new GridLayout(1, false));


		// The cast through a raw List lets the result of getNodes be iterated as IBase; when there
		// are no Property nodes the group stays empty.
		for (IBase p : (List<IBase>) (List) BaseUtils.getNodes(this.outlierRemover, Property.class)) {
			PropertyEditorComposite e = new PropertyEditorComposite(optionsGroup, (Property) p, SWT.NONE);
			e.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

			e.listeners.add(new PropertyChangeHandler(this));
		}
	}


}
