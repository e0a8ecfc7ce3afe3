/*
 * Edits whatever is first in the active workbench selection. A Pattern opens a range panel and a
 * DataSet opens a properties panel, each in its own dialog. Afterwards the active analysis is
 * recomputed and a dataset-changed message is broadcast so views pick up the edits. The update and
 * the broadcast run for any structured selection, even when the first element is neither type.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.cynerio.base.Project;
import com.cynerio.gui.common.DatasetPropertiesComposite;
import com.cynerio.gui.common.RangePanel;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.AnalysisException;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;

public class EditDataHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) {
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		if (selection != null & selection instanceof IStructuredSelection) {
			// getFirstElement yields null for an empty selection. Null fails both instanceof tests
			// below, so no dialog opens, but the analysis update and the message still follow.
			Object object = ((IStructuredSelection) selection).getFirstElement();

			if (object instanceof Pattern) {
				RangePanel rangePanel = new RangePanel(HandlerUtil.getActiveShell(event), SWT.NONE, (Pattern) object);
				ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), rangePanel, SWT.NONE);
				dialog.setTitle("Edit pattern");
				dialog.open();
			}

			if (object instanceof DataSet) {
				DatasetPropertiesComposite datasetPropertiesComposite =
						new DatasetPropertiesComposite(HandlerUtil.getActiveShell(event), SWT.NONE, (DataSet) object);
				ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), datasetPropertiesComposite,
						SWT.NONE);
				dialog.setTitle("Edit dataset");
				dialog.open();
			}

			// update analysis
			try {
				// The analysis is updated before observers are notified, so their refresh sees
				// recomputed results. A failing update only prints its stack trace, and the
				// message is still sent.
				if (Project.getInstance().getActiveAnalysis() != null)
					Project.getInstance().getActiveAnalysis().update();
			} catch (AnalysisException e) {
				e.printStackTrace();
			}
			MessageService.getInstance().notifyObservers(
					new Message(this, DataSet.Events.DATASET_CHANGED, null));
		}
		return null;
	}

}
