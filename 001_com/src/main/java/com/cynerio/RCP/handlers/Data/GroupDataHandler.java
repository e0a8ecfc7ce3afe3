/*
 * Moves every selected Pattern into a new PatternGroup under the dataset that owns the first
 * selected pattern, then broadcasts a dataset-changed message. Nothing happens unless the first
 * element is a Pattern with a parent dataset.
 */
package com.cynerio.RCP.handlers.Data;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.PatternGroup;

public class GroupDataHandler extends AbstractHandler implements IHandler {

	public GroupDataHandler() {
		super();
	}

	@Override
	public Object execute(ExecutionEvent event) {
		ISelection sel = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		if (sel == null | !(sel instanceof IStructuredSelection)) {
			return null;
		}
		IStructuredSelection selection = (IStructuredSelection) sel;
		System.out.println(selection);
		PatternGroup newGroup = new PatternGroup();
		if (!(selection.getFirstElement() instanceof Pattern)) {
			return null;
		}
		// The parent of the first element is used for all items, so each selected pattern is
		// removed from this dataset and grouped under it, whichever dataset it was in.
		DataSet parent = ((Pattern) selection.getFirstElement()).getParentNode();
		if (parent == null) {
			return null;
		}
		for (Object el : selection) {
			// Elements that are not Patterns are skipped and stay where they are.
			if (el instanceof Pattern) {
				Pattern data = (Pattern) el;
				parent.removeNode(data);
				newGroup.addNode(data);
			}
		}
		parent.addNode(newGroup);
		MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, null));
		return null;
	}

}
