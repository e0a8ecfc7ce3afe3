/*
 * Makes the pattern selected in the data tree the active data of the project's data set, then
 * broadcasts DATASET_CHANGED with a null payload.
 */
package com.cynerio.gui.common;

import com.cynerio.base.Project;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;

final
class PatternSelectionListener implements ISelectionChangedListener {

	private DataTreeComposite treeComposite;

	PatternSelectionListener(DataTreeComposite treeComposite) {
		this.treeComposite = treeComposite;
	}

	@Override
	public final void selectionChanged(SelectionChangedEvent event) {
		// A null or non-structured selection is ignored.
		if (event.getSelection() == null || !(event.getSelection() instanceof IStructuredSelection)) {
			return;
		}

		// In a multi-selection only the first element counts. Selecting a data set node, or
		// clearing the selection so the first element is null, changes nothing.
		final Object selection = ((IStructuredSelection) event.getSelection()).getFirstElement();

		if (selection instanceof Pattern) {
			Project.getInstance().getDataSet().setActiveData((Pattern) selection);
			MessageService.getInstance()
					.notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, null));
		}

	}

}
