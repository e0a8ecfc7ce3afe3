package com.cynerio.gui.analysis;

import com.cynerio.base.Project;
import com.cynerio.gui.editor.LabelTextPanel;
import com.cynerio.gui.editor.ObjectChooser;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseLink;

/**
 * This class creates the settings panel for an analysis step within a workflow.
 */
public final class AnalysisSettingsComposite extends Composite {

	/*
	 * The Analysis object which settings are edited in this panel. Any changes made
	 * in the panel are directly added into the analysis object.
	 */
	Analysis analysis = null;

	/**
	 * Whether to display links to the existing targets.
	 */
	private boolean showTargets = true;

	/**
	 * Whether to create a bordered composite.
	 */
	private boolean bordered = true;

	/**
	 * Constructor for AnalysisSettingsComposite initializes settings for an analysis step.
	 *
	 * @param parent      Parent composite.
	 * @param style       Composite style.
	 * @param analysis    Analysis object for which this panel is created.
	 * @param showTargets not used; targets are always shown.
	 * @param bordered    not used; the panel is always bordered.
	 */
	public AnalysisSettingsComposite(Composite parent, int style, final Analysis analysis, boolean showTargets, boolean bordered) {
		super(parent, SWT.NONE);
		this.analysis = analysis;
		// Both flags are forced to true whatever the caller passes. The targets group therefore
		// depends only on getTargets() being non-null, and the border argument below is always 4.
		this.showTargets = true;
		this.bordered = true;

		setLayout(new GridLayout(1, false));

		Group generalGroup = new Group(this, SWT.NONE);
		generalGroup.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));
		generalGroup.setText("General");
		generalGroup.setLayout(new GridLayout(1, false));

		LabelTextPanel displayPanel = new LabelTextPanel(generalGroup, SWT.NONE, this.analysis);
		displayPanel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 1, 1));

		// create the setup panel when the analysis has inputs
		List inputList = new ArrayList<>();
		inputList.addAll(this.analysis.getInputs());
		if (inputList.size() != 0) {
			LinkSettingsGroup datasets = new LinkSettingsGroup(this, SWT.NONE, inputList, Project.getInstance(), this.bordered ? 4 : 0);
			datasets.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
			datasets.setText("Setup");
		}

		BaseLink targetLink = this.analysis.getTargets();
		if (this.showTargets && targetLink != null) {
			Group targetGroup = new Group(this, SWT.NONE);
			targetGroup.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
			String name;
			// The group title prefers the target's base class name and falls back to the link
			// label when that name is null.
			if (targetLink.getBaseClassName() != null)
				name = targetLink.getBaseClassName();
			else
				name = targetLink.getLabel();
			targetGroup.setText(name);
			targetGroup.setLayout(new GridLayout(3, false));

			Label linkLabel = new Label(targetGroup, SWT.NONE);
			linkLabel.setText("Active");
			ObjectChooser targetPanel = new ObjectChooser(targetGroup, SWT.NONE, targetLink, Project.getInstance(), true, this.bordered ? 4 : 0);
			// Choosing an object makes it the analysis's active target through
			// TargetSelectionListener.
			targetPanel.addListener(SWT.Selection, new TargetSelectionListener(this));
			targetPanel.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		}
	}

	@Override
	protected void checkSubclass() {
		//Disable the check that prevents subclassing of SWT components
	}
}
