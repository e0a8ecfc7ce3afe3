/*
 * Lays out three stacked areas: a Global group with the enable-globally checkbox, a Targets group
 * with a select/deselect-all checkbox, and a one-column table of target configurations. The viewer
 * field is package-visible so that GlobalEnableListener, TargetsSelectAllListener and
 * TargetMouseListener can refresh it after they change flags. Both checkboxes start from the base
 * node's enabled state. The table's icons come from that state combined with each configuration's
 * reference flag. Clicking an icon toggles that one flag, while the two checkboxes set the flag on
 * every target.
 */
package com.cynerio.gui.analysis;

import java.util.List;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.solnolix.core.base.IBase;

/**
 * Composite to configure refinement targets.
 */
public final class TargetsComposite extends Composite {
	
	/**
	 * Target viewer
	 */
	TableViewer viewer = null;
	
	public TargetsComposite(Composite parent, int style, List targets, IBase baseNode) {
		super(parent, 32);
		
		setLayout(new GridLayout(1, false));

		Group globalGroup = new Group(this, SWT.NONE);
		globalGroup.setLayout(new GridLayout(1, false));
		globalGroup.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
		globalGroup.setText("Global");
		
		
		Button globalButton = new Button(globalGroup, SWT.CHECK);
		{
			// Setting the selection after adding the listener does not trigger it, because SWT
			// sends selection events only for user actions. No confirmation dialog therefore
			// appears during construction.
			globalButton.addSelectionListener(new GlobalEnableListener(this, globalButton, baseNode, targets));
			globalButton.setText("Enable globally");
			globalButton.setSelection(baseNode.isEnabled(false));
		}

		Group targetGroup = new Group(this, SWT.NONE);
		targetGroup.setLayout(new GridLayout(1, false));
		targetGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		targetGroup.setText("Targets");
		
		Button checkBox = new Button(targetGroup, SWT.CHECK);
		{
			checkBox.addSelectionListener(new TargetsSelectAllListener(this, checkBox, baseNode, targets));
			checkBox.setText("Select/deselect all");
			// This checkbox starts from the node's global flag, not from the targets' own flags.
			checkBox.setSelection(baseNode.isEnabled(false));
		}
		
		// The table sits in its own wrapper so that TableColumnLayout can size the table's single
		// column.
		Composite tableWrap = new Composite(this, SWT.NONE);
		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		// The wrapper keeps at least 240 by 240 pixels for the table even when the window shrinks.
		layoutData.minimumHeight = 240;
		layoutData.minimumWidth = 240;
		tableWrap.setLayoutData(layoutData);

		TableColumnLayout columnLayout = new TableColumnLayout();
		tableWrap.setLayout(columnLayout);
		
		viewer = new TableViewer(tableWrap, SWT.BORDER | SWT.FULL_SELECTION);
		Table table = viewer.getTable();

		table.setLinesVisible(true);
		{
			TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
			column.setLabelProvider(new TargetLabelProvider(this, baseNode));
			// With a single column, weight 1 takes the full width, with a minimum of 20 pixels.
			columnLayout.setColumnData(column.getColumn(), new ColumnWeightData(1, 20, true));
		}
		viewer.setContentProvider(new TargetContentProvider(this));
		table.addMouseListener(new TargetMouseListener(this, table));
		
		// The input is set last, after the content and label providers are in place.
		viewer.setInput(targets);
	}

	@Override
	protected final void checkSubclass() {
		/**
		 * Allow subclassing for custom layouts and look.
		 */
	}

}
