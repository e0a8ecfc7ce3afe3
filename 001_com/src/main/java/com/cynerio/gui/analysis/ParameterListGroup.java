/*
 * Builds a two-column group for editing a ParameterList. The left column holds a list viewer of
 * the parameters above a value editor, and the right column holds a vertical toolbar with add and
 * remove buttons. The package-private fields are the state its listeners share: parameterList is
 * set by the creator, listViewer is refreshed after add or remove, and valueEditor shows the
 * parameter selected in the list.
 */
package com.cynerio.gui.analysis;

import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.solnolix.core.optimization.ParameterList;
import org.solnolix.rcp.RexActivator;

public final class ParameterListGroup extends Group {

	/**
	 * Null until the creator sets it; while it is null, the add and remove listeners change
	 * nothing and only refresh.
	 */
	ParameterList parameterList = null;
	ListViewer listViewer;
	ParameterEditorComposite valueEditor;
	
	public ParameterListGroup(Composite parent, int style) {
		// The style argument is not passed on; Group is always built with SWT.NONE.
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		// Zero spacing puts the toolbar directly against the list column.
		layout.horizontalSpacing = 0;
		setLayout(layout);

		Composite listComposite = new Composite(this, SWT.NONE);
		listComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		listComposite.setLayout(new GridLayout(1, false));

		// list viewer
		listViewer = new ListViewer(listComposite, SWT.BORDER | SWT.V_SCROLL);
		listViewer.setLabelProvider(new ParameterLabelProvider2(this));
		listViewer.setContentProvider(new ParameterListContentProvider(this));

		List list = listViewer.getList();
		list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// parameter viewer
		valueEditor = new ParameterEditorComposite(listComposite, "Value", SWT.NONE);
		GridData valueEditorLayoutData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		valueEditor.setLayoutData(valueEditorLayoutData);

		// The listener is attached to the underlying SWT List, so a user selection updates the
		// value editor.
		list.addSelectionListener(new ParameterSelectionListener(this));
		
		ToolBar buttonBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT | SWT.VERTICAL);
		GridData buttonBarLayoutData = new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		buttonBar.setLayoutData(buttonBarLayoutData);
		
		ToolItem addButton = new ToolItem(buttonBar, SWT.NONE);
		addButton.addSelectionListener(new AddParameterButtonListener(this));
		addButton.setToolTipText("Add parameter");
		addButton.setImage(RexActivator.getImage("data/resources/new_obj.gif"));
		
		ToolItem removeButton = new ToolItem(buttonBar, SWT.NONE);
		removeButton.addSelectionListener(new RemoveParameterButtonListener(this));
		removeButton.setToolTipText("Remove parameter");
		removeButton.setImage(RexActivator.getImage("data/resources/delete.gif"));
	}

	/**
	 * SWT rejects subclasses of Group when they are built unless checkSubclass is overridden; this
	 * empty body allows the subclass.
	 */
	@Override
	protected void checkSubclass() {
	}
}
