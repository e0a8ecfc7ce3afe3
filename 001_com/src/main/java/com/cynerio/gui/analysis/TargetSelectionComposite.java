/*
 * Lets the user tick analysis targets in a checkbox tree and mirrors the ticks into a
 * TargetFilterSelection. The constructor finds the analysis through the selection's parent
 * ParameterRule and pre-checks every project object that the filter already selects. It then shows
 * a tree of project objects of the targets' base type. targetSelections is shared with the tree,
 * mapping each node to its checked state. On each tree selection event, handleEvent copies the
 * whole map into the filter.
 */
package com.cynerio.gui.analysis;

import com.cynerio.base.Project;
import com.cynerio.gui.editor.CheckboxTreeComposite;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.ParameterRule;
import org.solnolix.core.optimization.TargetFilterSelection;
import org.tinylog.Logger;

public final class TargetSelectionComposite extends Composite implements Listener {

	/**
	 * An insertion-ordered map from node to Boolean checked state; the tree composite gets it
	 * through setInput, and handleEvent reads it.
	 */
	private Map targetSelections = new LinkedHashMap();
	private Analysis analysis = null;
	private TargetFilterSelection filterSelection = null;
	

	@Deprecated
	public TargetSelectionComposite(Composite parent, int style, TargetFilterSelection filterSelection) {
		super(parent, style);
		setLayout(new GridLayout(1, false));

		this.filterSelection = filterSelection;
		// Without a ParameterRule parent there is no analysis to take targets from, so a warning
		// is shown and the composite stays empty.
		if (this.filterSelection.getParentNode() instanceof ParameterRule) {
			analysis = ((ParameterRule)this.filterSelection.getParentNode()).getRootNode();
		} else {
			MessageDialog.openWarning(getShell(), "Warning", "No analysis configured!");
			return;
		}

		BaseLink targets = analysis.getTargets();
		// With no targets link there is no base type for the tree, so construction stops after the
		// warning.
		if (targets == null) {
			MessageDialog.openWarning(getShell(), "Warning", "No active targets for selected analysis!");
			return;
		}
		
		// Each node the filter already selects starts checked, e.g. a filter that matches two
		// nodes puts both into the map with true.
		Set allSelections = this.filterSelection.apply(Project.getInstance());
		Iterator iterator = allSelections.iterator();
		while (iterator.hasNext()) {
			Object next = iterator.next();
			targetSelections.put(next, true);
		}
		
		Group group = new Group(this, SWT.NONE);
		GridLayout groupLayout = new GridLayout(1, false);
		group.setLayout(groupLayout);
		GridData groupLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		group.setLayoutData(groupLayoutData);
		group.setText("Select analysis targets");
		
		ScrolledComposite scrolledComposite = new ScrolledComposite(group, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData scrolledCompositeLayoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		scrolledComposite.setLayoutData(scrolledCompositeLayoutData);
		scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
		
		CheckboxTreeComposite treeComposite = new CheckboxTreeComposite(scrolledComposite, SWT.NONE, true);
		// This composite listens for the tree's selection events, which drive handleEvent.
		treeComposite.addListener(SWT.Selection, this);
		scrolledComposite.setContent(treeComposite);
		Point on = treeComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		scrolledComposite.setMinSize(on);
		treeComposite.setInput(Project.getInstance(), targets.getBaseType(), targetSelections, false);
	}
	
	@Override
	protected void checkSubclass() {
	}

	/**
	 * Rebuilds the filter from the whole map on each selection event, not only from the entry that
	 * changed: true entries are added and false ones removed.
	 */
	public final void handleEvent(Event event) {
		if (event.type == SWT.Selection) {
			Set mapEntries = targetSelections.entrySet();
			Iterator iterator = mapEntries.iterator();
			while (iterator.hasNext()) {
				Map.Entry next = (Map.Entry)iterator.next();
				// The unboxing relies on every map value being a non-null Boolean.
				boolean value = (Boolean)next.getValue();
				if (value) {
					filterSelection.addSelection((IBase)next.getKey());
				} else {
					filterSelection.removeSelection((IBase)next.getKey());
				}
			}
			Logger.debug("handleEvent(): event.detail = {}", event.detail);
			Logger.info(targetSelections.toString());
		}
	}
}
