/*
 * Builds the excluded-regions editor for one pattern: a three-column table (name, editable min,
 * editable max) beside a vertical toolbar with add and remove buttons. The table's input is the
 * pattern's excluded-region list itself. AddRegionListener and RegionRemoveListener change that
 * list and refresh regionViewer, while the editing supports change region bounds in place, refresh
 * and broadcast DATASET_CHANGED. regionViewer is package-visible so those helpers can reach it.
 */
package com.cynerio.gui.common;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.rcp.RexActivator;

public
final class RegionsComposite extends Composite {

	private Table table;
	TableViewer regionViewer;

	public RegionsComposite(Composite parent, int style, AbstractPattern pattern) {
		super(parent, style);
		setLayout(new FillLayout(SWT.HORIZONTAL));

		final Group excludedRegionsGroup = new Group(this, SWT.NONE);
		// Two columns: the table on the left, the toolbar on the right.
		excludedRegionsGroup.setLayout(new GridLayout(2, false));
		excludedRegionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		excludedRegionsGroup.setText("Excluded regions");

		// region table
		final Composite regionTableComposite = new Composite(excludedRegionsGroup, SWT.NONE);
		regionTableComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// TableColumnLayout has to be the layout of a composite that holds only the table, which
		// is why the table sits in its own regionTableComposite.
		final TableColumnLayout tableColumnLayout = new TableColumnLayout();
		regionTableComposite.setLayout(tableColumnLayout);

		regionViewer = new TableViewer(regionTableComposite, SWT.BORDER | SWT.FULL_SELECTION);
		table = regionViewer.getTable();

		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// The min and max columns share one TextCellEditor, since only one cell is edited at a
		// time.
		final TextCellEditor editor = new TextCellEditor(regionViewer.getTable());

		final TableViewerColumn nameTableColumn = new TableViewerColumn(regionViewer, SWT.NONE);
		nameTableColumn.setLabelProvider(new RegionNameLabelProvider(this));
		final TableColumn tblclmnRegion = nameTableColumn.getColumn();
		// Every column has weight 1, a 20-pixel minimum and is resizable, so the three columns
		// split the width equally.
		tableColumnLayout.setColumnData(tblclmnRegion, new ColumnWeightData(1, 20, true));
		tblclmnRegion.setText("Region");

		final TableViewerColumn minTableColumn = new TableViewerColumn(regionViewer, SWT.NONE);
		minTableColumn.setEditingSupport(new RegionMinEditingSupport(this, regionViewer, editor));
		minTableColumn.setLabelProvider(new RegionMinLabelProvider(this));
		final TableColumn tblclmnMin = minTableColumn.getColumn();
		tableColumnLayout.setColumnData(tblclmnMin, new ColumnWeightData(1, 20, true));
		tblclmnMin.setText("Min");

		final TableViewerColumn maxTableColumn = new TableViewerColumn(regionViewer, SWT.NONE);
		maxTableColumn.setEditingSupport(new RegionMaxEditingSupport(this, regionViewer, editor));
		maxTableColumn.setLabelProvider(new RegionMaxLabelProvider(this));
		final TableColumn tblclmnMax = maxTableColumn.getColumn();
		tableColumnLayout.setColumnData(tblclmnMax, new ColumnWeightData(1, 20, true));
		tblclmnMax.setText("Max");
		// The content provider is set before setInput, because the viewer needs one before it can
		// take input.
		regionViewer.setContentProvider(new BaseListContentProvider());

		final ToolBar toolBar = new ToolBar(excludedRegionsGroup, SWT.RIGHT | SWT.FLAT | SWT.VERTICAL);
		toolBar.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, false, 1, 1));

		final ToolItem addRegionItem = new ToolItem(toolBar, SWT.NONE);
		addRegionItem.setToolTipText("Add region");
		addRegionItem.setImage(RexActivator.getImage("data/resources/new.png"));
		addRegionItem.addSelectionListener(new AddRegionListener(this, pattern));

		final ToolItem removeRegionItem = new ToolItem(toolBar, SWT.NONE);
		removeRegionItem.addSelectionListener(new RegionRemoveListener(this, pattern));
		removeRegionItem.setToolTipText("Remove region");
		removeRegionItem.setImage(RexActivator.getImage("data/resources/remove.png"));
		// Input is set last, after the columns and providers exist. pattern must be non-null here,
		// since its list is read directly.
		regionViewer.setInput(pattern.getExcludedRegionsList());
	}

	@Override
	protected
	final void checkSubclass() {
	}

}
