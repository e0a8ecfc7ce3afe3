/*
 * Handles the add button of the parameter table. It opens a dialog with a parameter tree built
 * from the owner's root node, with every tree option enabled. It then adds each chosen node to the
 * parameter filter selection and refreshes the table.
 */
package com.cynerio.gui.analysis;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.ParameterFilterSelection;
import com.cynerio.gui.controls.ContentDialog;

final class AddParametersListener extends SelectionAdapter {
		

		private ParameterSelectionComposite owner;
		private final ParameterFilterSelection selection;
		private final TableViewer tableViewer;

		AddParametersListener(ParameterSelectionComposite owner, ParameterFilterSelection selection, TableViewer tableViewer) {
			super();
			this.owner = owner;
			this.selection = selection;
			this.tableViewer = tableViewer;
		}

		public final void widgetSelected(SelectionEvent event) {
			ParameterTreeComposite composite;
			composite = new ParameterTreeComposite(owner.getShell(), owner.getStyle(), owner.rootNode, 
						EnumSet.allOf(ParameterTreeComposite.ParameterTreeOptions.class));			
			final List items;
			items = new ArrayList();
			// The tree composite fills this shared list with the picked nodes; the list is read
			// only after open() returns, and an empty list adds nothing.
			composite.items = items;
			final ContentDialog contentDialog
								= new ContentDialog(owner.getShell(), composite, "Select parameters", SWT.NONE);
			contentDialog.open();			
			System.out.println(items);
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				final IBase item 
							= (IBase) iterator.next();
				selection.add(item);
			}
			// refresh re-queries the viewer's existing input instead of setting a new one.
			tableViewer.refresh();
		}
		
}
