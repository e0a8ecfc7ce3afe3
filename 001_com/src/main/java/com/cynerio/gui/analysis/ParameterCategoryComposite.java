/*
 * Builds the editor for a parameter filter category: a table of the category's names beside a
 * vertical toolbar with add and remove buttons. Both button listeners get the same table viewer
 * and category. They change the category and then set the viewer input again from
 * category.getCategories(), which is also the initial input. The root node found here is what the
 * add dialog reads the available categories from.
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
import org.solnolix.core.optimization.ParameterFilterCategory;
import org.solnolix.core.optimization.ParameterRule;
import org.solnolix.rcp.RexActivator;

public final class ParameterCategoryComposite extends Composite {
	private Table table;
	
	/**
	 * Package-visible so that AddCategoryListener can pass it to
	 * CategorySelectionGroup.loadCategories.
	 */
	IBase rootNode;

	/**
	 * @param parent 
	 * @param style 
	 * @param category 
	 */
	public ParameterCategoryComposite(final Composite parent, final int style, final ParameterFilterCategory category) {
		super(parent, style);

		// The root is only known when the category sits under a ParameterRule; otherwise rootNode
		// stays null.
		if (category.getParentNode() instanceof ParameterRule) {
			rootNode = ((ParameterRule) category.getParentNode()).getRootNode();			
		}
		
		final GridLayout gridLayout = new GridLayout(1, false);
		this.setLayout(gridLayout);
		
		final Group group;
		group = new Group(this, SWT.NONE);
		// Two columns: the table container on the left and the toolbar on the right.
		final GridLayout gridLayout_1 = new GridLayout(2, false);
		group.setLayout(gridLayout_1);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		group.setText("Categories");
		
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

		optionColumnViewer.setLabelProvider(new CategoryLabelProvider(this));

		final TableColumn optionColumn = optionColumnViewer.getColumn();
		
		// Weight 1 gives the single column all the width, with a 20 pixel minimum, and leaves it
		// resizable.
		tableLayout.setColumnData(optionColumn, new ColumnWeightData(1, 20, true));
		
		ToolBar toolBar;
		toolBar = new ToolBar(group, SWT.FLAT | SWT.RIGHT | SWT.VERTICAL);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, true));
		toolBar.setSize(20, 38);
		
		ToolItem toolItem;
		toolItem = new ToolItem(toolBar, SWT.NONE);
		toolItem.setToolTipText("Add category...");
		toolItem.setImage(RexActivator.getImage("data/resources/new_obj.gif"));
		toolItem.addSelectionListener(new AddCategoryListener(this,category, tableViewer));

		toolItem = new ToolItem(toolBar, SWT.NONE);
		toolItem.setToolTipText("Remove selected");
		toolItem.setImage(RexActivator.getImage("data/resources/delete.gif"));
		toolItem.addSelectionListener(new RemoveCategoryListener(this,tableViewer, category));

		// The content provider has to be set before setInput, which JFace asserts.
		tableViewer.setContentProvider(new CategoryTableContentProvider(this));
		tableViewer.setInput(category.getCategories());
	}

	protected final void checkSubclass() {
	}
}
