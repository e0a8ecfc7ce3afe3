/*
 * Builds a one-column panel that edits a node's label through a field given every label in the
 * project, and adds a "Setup" group below it when the node holds BaseLink children. getValue reads
 * the field's current value back as a String. Nothing in this panel writes that value into the
 * node.
 */
package com.cynerio.gui.editor;

import com.cynerio.base.Project;
import com.cynerio.gui.analysis.LinkSettingsGroup;
import com.cynerio.gui.controls.UniqueLabelField;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;

public final class BaseDetailPanel extends Composite {

	private UniqueLabelField valueWidget = null;

	public BaseDetailPanel(Composite parent, int style, IBase base, Project project) {
		super(parent, SWT.NONE);

		this.setLayout(new GridLayout(1, false));

		// Collects the labels of the project's IBase nodes and hands them to the field as the
		// labels already in use.
		List<IBase> list = BaseUtils.getNodes(project, IBase.class, false, false, false, true);
		List<String> useen = list.stream().map(i -> i.getLabel()).collect(Collectors.toList());

		valueWidget = new UniqueLabelField(this, SWT.NONE, base.getLabel(), useen, false);
		valueWidget.addListener(new PanelChangeListener(this));
		valueWidget.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		//get any BaseLinks that might be available
		List<BaseLink> linkList = new ArrayList<>();
		for (final IBase n : base.getNodes()) {
			if (n instanceof BaseLink) {
				linkList.add((BaseLink) n);
			}
		}

		// Without any direct BaseLink child the group is never created, so the panel holds only
		// the label field.
		if (linkList.size() != 0) {
			final LinkSettingsGroup grp = new LinkSettingsGroup(
					this, SWT.NONE,
					linkList, Project.getInstance(), 0);
			grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			grp.setText("Setup");
		}
	}

	@Override
	protected void checkSubclass() {
		//do nothing
	}

	public String getValue() {
		return (String) valueWidget.value;
	}
}
