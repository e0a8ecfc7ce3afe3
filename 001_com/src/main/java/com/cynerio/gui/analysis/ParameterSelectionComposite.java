/*
 * Builds the editor for a parameter filter selection: a one-column table of the parameters the
 * selection picks, beside a vertical toolbar with add and remove buttons. The table input is the
 * result of applying the selection to the root node, shown through SetContentProvider and labelled
 * with each parameter's full label. The add listener refreshes this same viewer after adding, and
 * its parameter tree is built from the same root node.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.ParameterFilterSelection;
import org.solnolix.core.optimization.ParameterRule;
import org.solnolix.rcp.RexActivator;

public final class ParameterSelectionComposite extends Composite {
	private Table table;
	
	/**
	 * Read by AddParametersListener to root its ParameterTreeComposite.
	 */
	IBase rootNode;

	/**
	 * @param parent 
	 * @param style 
	 * @param selection 
	 */
	public ParameterSelectionComposite(final Composite parent, final int style, final ParameterFilterSelection selection) {
		super(parent, style);

		// Only a ParameterRule parent yields a root node; otherwise rootNode stays null and is
		// passed on as null to apply and to the add dialog.
		if (selection.getParentNode() instanceof ParameterRule) {
			rootNode = ((ParameterRule) selection.getParentNode()).getRootNode();			
		}
		
		final GridLayout gridLayout = new GridLayout(1, false);
		this.setLayout(gridLayout);
		
		final Group group;
		group = new Group(this, SWT.NONE);
		final GridLayout gridLayout_1 = new GridLayout(2, false);
		group.setLayout(gridLayout_1);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		group.setText("Parameters");
		
		final Composite composite;
		composite = new Composite(group, SWT.NONE);
		final GridData gridData_1 = new GridData(SWT.FILL, SWT.FILL, true, true);
		composite.setLayoutData(gridData_1);
		
		final TableColumnLayout tableLayout = new TableColumnLayout();
		composite.setLayout(tableLayout);
		
		final TableViewer tableViewer = new TableViewer(composite, SWT.BORDER | SWT.FULL_SELECTION);
		
		table = tableViewer.getTable();
		table.setLinesVisible(true);
		
		final TableViewerColumn optionColumnViewer = new TableViewerColumn(tableViewer, SWT.NONE);

		optionColumnViewer.setLabelProvider(new ParameterLabelProvider3(this));

		final TableColumn optionColumn = optionColumnViewer.getColumn();
		
		// The single column takes all the width, at least 20 pixels, and stays resizable.
		tableLayout.setColumnData(optionColumn, new ColumnWeightData(1, 20, true));
		
		ToolBar toolBar;
		toolBar = new ToolBar(group, SWT.FLAT | SWT.RIGHT | SWT.VERTICAL);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, true));
		toolBar.setSize(20, 38);
		
		ToolItem toolItem;
		toolItem = new ToolItem(toolBar, SWT.NONE);
		toolItem.setToolTipText("Add new...");
		toolItem.setImage(RexActivator.getImage("data/resources/new_obj.gif"));
		// The add and remove listeners share the table viewer and the selection, so each can
		// update both.
		toolItem.addSelectionListener(new AddParametersListener(this, selection, tableViewer));

		toolItem = new ToolItem(toolBar, SWT.NONE);
		toolItem.setToolTipText("Remove selected");
		toolItem.setImage(RexActivator.getImage("data/resources/delete.gif"));
		toolItem.addSelectionListener(new RemoveSelectedParameterListener(this, tableViewer, selection));

		// The content provider is set first, since JFace asserts that one is set before setInput.
		tableViewer.setContentProvider(new SetContentProvider(this));
		tableViewer.setInput(selection.apply(rootNode));
	}



	protected final void checkSubclass() {
	}
}
