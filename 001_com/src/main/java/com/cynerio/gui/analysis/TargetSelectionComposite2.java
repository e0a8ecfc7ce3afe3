/*
 * Builds a panel for choosing analysis targets: a CheckboxTreeComposite inside a ScrolledComposite
 * inside a titled group. The constructor hands the project singleton, the given configuration
 * class and the caller's map to the tree's setInput, and keeps no reference to any of them itself.
 */
package com.cynerio.gui.analysis;

import com.cynerio.base.Project;
import com.cynerio.gui.editor.CheckboxTreeComposite;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public final class TargetSelectionComposite2 extends Composite {

	public TargetSelectionComposite2(Composite parent, int style, Class baseConfigurationClass, Map result) {
		// The style argument is not passed on; the composite is always created with SWT.NONE.
		super(parent, SWT.NONE);
		// The one-column layout stacks an empty label as top padding above the group.
		this.setLayout(new GridLayout(1, false));
		
		// upper padding
		Label pad = new Label(this, SWT.NONE);
		
		// Creating elements
		Group targetsGroup = new Group(this, SWT.NONE);
		targetsGroup.setLayout(new GridLayout(1, false));
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		targetsGroup.setLayoutData(data);
		targetsGroup.setText("Select analysis targets");		
		final ScrolledComposite selectionCoposite = new ScrolledComposite(targetsGroup, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		selectionCoposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Expanding both ways lets the tree fill the visible area.
		selectionCoposite.setExpandHorizontal(true);
		selectionCoposite.setExpandVertical(true);
		final CheckboxTreeComposite checkboxComposite = new CheckboxTreeComposite(selectionCoposite, SWT.NONE, true);
		selectionCoposite.setContent(checkboxComposite);
		// The minimum size is the tree composite's preferred size, so scrollbars appear once the
		// viewport is smaller than that.
		selectionCoposite.setMinSize(checkboxComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		
		checkboxComposite.setInput(Project.getInstance(), baseConfigurationClass, result, false);		
	}

	@Override
	protected final void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

}
