/*
 * Shows the nodes of a BaseList in a checkbox table with a toolbar above it. Checking a row sets
 * that node's enabled flag, and CheckedStateProvider reads the flag back when rows are drawn. The
 * add and remove buttons change the BaseList directly and then refresh the viewer, which reads the
 * List returned by getNodes once at construction.
 */
package com.cynerio.gui.editor;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.RexActivator;

public final class ObjectListPanel extends Composite {
	private Table table;
	private TableViewer viewer;
	
	/**
	 * Creates a control to select objects from a {@link BaseList}-aware instance.
	 * @param parent The parent to attach the composite to
	 * @param style Unused; a fixed style is applied
	 * @param list The {@link BaseList} instance
	 */
	public ObjectListPanel(final Composite parent, int style, final BaseList list) {
		// The style argument is ignored; the composite is always created with SWT.CHECK.
		super(parent, SWT.CHECK);
		setLayout(new GridLayout(1, false));
		
		ToolBar toolBar = new ToolBar(this, SWT.FLAT | SWT.HORIZONTAL);
		
		ToolItem item0 = new ToolItem(toolBar, SWT.PUSH);
		item0.addListener(SWT.Selection, (e)->{ 
				// The BaseList creates the new item itself; the refresh makes the viewer re-read
				// its input list.
				list.addItem();
				viewer.refresh();
		});
		item0.setToolTipText("Add item");
		item0.setImage(RexActivator.getImage("data/resources/new.png"));
		ToolItem item1 = new ToolItem(toolBar, SWT.PUSH);
		item1.addListener(SWT.Selection, (e)->{ 
			IStructuredSelection selection;
			// Only the first selected row is removed; an empty selection yields null and does
			// nothing.
			Object o = (selection = viewer.getStructuredSelection()).getFirstElement();
			if(o instanceof IBase) {
				list.removeNode((IBase) o);
				viewer.refresh();
			}
		});
		item1.setToolTipText("Remove selected item");
		item1.setImage(RexActivator.getImage("data/resources/remove.png"));
		
		Composite holder = new Composite(this, SWT.NONE);
		GridData gdata;
		(gdata = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1)).minimumHeight = 240;
		gdata.minimumWidth = 240;
		holder.setLayoutData(gdata);
		// This composite's GridLayout sets the holder's bounds on each layout, so these fixed
		// bounds only hold until then.
		holder.setBounds(94, 20, 32, 32);
		final TableColumnLayout tcl_composite = new TableColumnLayout();
		holder.setLayout(tcl_composite);
		table = new Table(holder, SWT.BORDER | SWT.CHECK | SWT.FULL_SELECTION);
		viewer = new CheckboxTableViewer(table);
		if(viewer instanceof CheckboxTableViewer) {
			CheckboxTableViewer _viewer = (CheckboxTableViewer)viewer;
			_viewer.setCheckStateProvider(new CheckedStateProvider(this));
			// Checking or unchecking a row writes straight to the node's enabled flag, which keeps
			// the model in step with what CheckedStateProvider reports.
			_viewer.addCheckStateListener((CheckStateChangedEvent event) -> {
					final Object element = event.getElement();
					if(element instanceof IBase)
						((IBase)element).setEnabled(event.getChecked());
				}
			);
		} else
			viewer = new TableViewer(table);
		
		table.setLinesVisible(true);
		
		TableViewerColumn column0 = new TableViewerColumn(viewer, SWT.NONE);
		column0.setLabelProvider(new ObjectLabelProvider(this));
		tcl_composite.setColumnData(column0.getColumn(), new ColumnWeightData(1, 20, true));
		viewer.setContentProvider(new ObjectContentProvider(this));

		// The viewer keeps the List object taken here, so the add and remove buttons rely on it
		// reflecting later changes to the BaseList.
		viewer.setInput(list.getNodes());
	}

	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
