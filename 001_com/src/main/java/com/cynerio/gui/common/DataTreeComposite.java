/*
 * Deprecated panel that shows a data set as a checkbox tree with a single Label column.
 * TreeLabelProvider supplies the node text, DataTreeContentProvider the children and
 * DataCheckStateProvider the check marks. Selecting a pattern goes through
 * PatternSelectionListener, and showData sets the input and expands every node.
 */
package com.cynerio.gui.common;

import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.solnolix.powder.data.Data;

@Deprecated
public
final class DataTreeComposite extends Composite {

	public CheckboxTreeViewer treeViewer;

	public DataTreeComposite(Composite parent, int style) {
		// The composite is created with SWT.NONE whatever style is passed in.
		super(parent, SWT.NONE);
		try {
			setLayout(new GridLayout());
			layout();
			treeViewer = new CheckboxTreeViewer(this, SWT.BORDER | SWT.MULTI);
			treeViewer.addSelectionChangedListener(new PatternSelectionListener(this));

			final Tree tree = treeViewer.getTree();
			tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			tree.setHeaderVisible(true);

			final TreeViewerColumn nameTableColumn = new TreeViewerColumn(treeViewer, SWT.NONE);
			final TreeColumn nameColumn = nameTableColumn.getColumn();
			nameColumn.setWidth(250);
			nameTableColumn.getColumn().setText("Label");
			nameTableColumn.setLabelProvider(new TreeLabelProvider(this));

			treeViewer.setContentProvider(new DataTreeContentProvider());
			treeViewer.setCheckStateProvider(new DataCheckStateProvider(this));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void showData(Data data) {
		// A null input is ignored, so the tree keeps showing its previous content.
		if (data == null) {
			return;
		}
		treeViewer.setInput(data);
		// Expansion comes after setInput because it applies to the items that the new input
		// created.
		treeViewer.expandAll();
	}

}
