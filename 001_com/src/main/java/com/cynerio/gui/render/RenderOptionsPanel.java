/*
 * Builds the side panel of rendering options for the shared StructureRenderer held in
 * RecentProjects.selectionTree. Each control is initialised from a renderer field and gets a small
 * listener class. Listeners that change geometry or colour write the renderer field and then
 * broadcast a message through MessageService. The quality listener only writes detailLevel, and
 * the plane editor only opens a dialog. The controls sit in grouped two-column grids.
 */
package com.cynerio.gui.render;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

import com.cynerio.base.RecentProjects;

public final class RenderOptionsPanel extends Composite {

	/**
	 * Stays the renderer found in selectionTree at construction. A StructureViewer built later
	 * replaces selectionTree with its own renderer, but this field keeps the older one.
	 */
	StructureRenderer renderer = null;
	Combo qualityCombo;

	public RenderOptionsPanel(final Composite parent, final int style) {
		super(parent, SWT.NONE);

		final RecentProjects instance = RecentProjects.getInstance();
		// No viewer has registered a renderer yet, so one is created and stored for later panels
		// to share.
		if (instance.selectionTree == null) {
			instance.selectionTree = new StructureRenderer();
		}
		renderer = instance.selectionTree;

		setLayout(new GridLayout());

		final Group renderingGroup = new Group(this, SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		renderingGroup.setLayout(gridLayout);
		renderingGroup.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		renderingGroup.setText("Rendering");

		final Label renderingQualityLabel = new Label(renderingGroup, SWT.NONE);
		renderingQualityLabel.setText("Rendering quality");

		qualityCombo = new Combo(renderingGroup, SWT.NONE);
		// The combo starts disabled, so QualityListener fires only if something else enables it.
		qualityCombo.setEnabled(false);
		qualityCombo.add("Low quality");
		qualityCombo.add("Medium quality");
		qualityCombo.add("High quality");
		// Combo indices are one below detailLevel, so detailLevel 2 selects "Medium quality".
		qualityCombo.select(renderer.detailLevel - 1);
		qualityCombo.addSelectionListener(new QualityListener(this));

		qualityCombo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		final Group groupColors = new Group(this, SWT.NONE);
		groupColors.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		groupColors.setText("Colors");
		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		groupColors.setLayout(gridLayout);

		final Label labelBackground = new Label(groupColors, SWT.NONE);
		labelBackground.setText("Background color");

		final Button buttonBackgroundColor = new Button(groupColors, SWT.NONE);
		buttonBackgroundColor.addSelectionListener(new BackgroundColorListener(this));
		buttonBackgroundColor.setText("Choose...");

		final Group groupView = new Group(this, SWT.NONE);
		groupView.setText("Draw");
		groupView.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		groupView.setLayout(gridLayout);

		final Button buttonPlane = new Button(groupView, SWT.CHECK);
		// Each check box below takes its initial state from the renderer field read here, which is
		// not always the one its label suggests.
		buttonPlane.setSelection(renderer.showCell);
		buttonPlane.addSelectionListener(new ViewDFlagListener(this, buttonPlane));
		buttonPlane.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		buttonPlane.setText("Draw cell axes");

		final Button buttonRef = new Button(groupView, SWT.CHECK);
		buttonRef.setSelection(renderer.colorByAxis);
		buttonRef.addSelectionListener(new ViewCFlagListener(this, buttonRef));
		buttonRef.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		buttonRef.setText("Draw reference axes");

		final Button buttonWireframe = new Button(groupView, SWT.CHECK);
		buttonWireframe.setSelection(renderer.showBonds);
		buttonWireframe.addSelectionListener(new ViewEFlagListener(this, buttonWireframe));
		buttonWireframe.setText("Draw bonds");

		final Button buttonViewFragments = new Button(groupView, SWT.CHECK);
		buttonViewFragments.setSelection(renderer.showAxes);
		buttonViewFragments.addSelectionListener(new ViewModeButtonListener(this, buttonViewFragments));
		buttonViewFragments.setText("Draw fragments");

		final Group groupDimensions = new Group(this, SWT.NONE);
		groupDimensions.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		groupDimensions.setText("Dimensions");
		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		groupDimensions.setLayout(gridLayout);

		final Label atomSizeLabel = new Label(groupDimensions, SWT.NONE);
		atomSizeLabel.setText("Atom size");

		// The slider shows the reciprocal of the atom scale, times 100, truncated by the int cast.
		// A scale of 2.0 gives 50 and 3.0 gives 33. The 10..100 range matches scales 10 down to 1.
		int initValue = (int) (100 / renderer.atomRadiusScale);
		final Scale atomSizeScale;
		atomSizeScale = new Scale(groupDimensions, SWT.NONE);
		atomSizeScale.setPageIncrement(10);
		atomSizeScale.setMinimum(10);
		atomSizeScale.setMaximum(100);
		atomSizeScale.setSelection(initValue);
		atomSizeScale.addSelectionListener(new ZoomListener(this, atomSizeScale));
		atomSizeScale.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		final Label bondSizeLabel = new Label(groupDimensions, SWT.NONE);
		bondSizeLabel.setText("Bond size");

		final Scale bondSizeScale;
		bondSizeScale = new Scale(groupDimensions, SWT.NONE);
		bondSizeScale.setPageIncrement(5);
		bondSizeScale.setMinimum(5);
		bondSizeScale.setMaximum(50);
		// The listener is added before setSelection, but a programmatic setSelection does not
		// raise SWT selection events, so ZoomAltListener is not triggered here.
		bondSizeScale.addSelectionListener(new ZoomAltListener(this, bondSizeScale));
		// Uses the same reciprocal mapping as the atom slider. A bondWidth of 10 gives 10, and the
		// 5..50 range matches widths 20 down to 2.
		initValue = (int) (100 / renderer.bondWidth);
		bondSizeScale.setSelection(initValue);
		bondSizeScale.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		final Group groupOptions = new Group(this, SWT.NONE);
		groupOptions.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		groupOptions.setText("Options");
		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		groupOptions.setLayout(gridLayout);

		final Button btnToggleExpand = new Button(groupOptions, SWT.CHECK);
		btnToggleExpand.setSelection(renderer.useExpanded);
		btnToggleExpand.addSelectionListener(new StructureToggleListener(this, btnToggleExpand));
		btnToggleExpand.setText("draw full cell");

		// The empty label fills the second grid column so the next check box starts on a new row.
		new Label(groupOptions, SWT.NONE);

		final Button btnGridType = new Button(groupOptions, SWT.CHECK);
		// No setSelection is made here, so this box always starts unchecked whatever legacyFlag
		// holds.
		btnGridType.addSelectionListener(new AsymmetricUnitListener(this, btnGridType));
		btnGridType.setText("draw whole asymmetric unit");

		new Label(groupOptions, SWT.NONE);
		// The label above fills the second column, so the sliced-cell check box and its "Edit ..."
		// button share one row.
		final Button btnSliced = new Button(groupOptions, SWT.CHECK);
		btnSliced.setSelection(renderer.clipEnabled);
		btnSliced.addSelectionListener(new SlicedCellListener(this, btnSliced));
		btnSliced.setText("draw sliced cell (experimental!!!)");

		final Button btnSlicedEdit = new Button(groupOptions, SWT.NONE);
		btnSlicedEdit.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		btnSlicedEdit.addSelectionListener(new PlaneEditListener(this));
		btnSlicedEdit.setText("Edit ...");

	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
