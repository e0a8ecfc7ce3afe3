/*
 * Opens a dialog that edits the dataset plot options held by the project singleton. It then
 * broadcasts a dataset-changed message so observers redraw with the new settings.
 */
package com.cynerio.RCP.handlers.DatasetPlot;

import com.cynerio.base.DisplayOptions;
import com.cynerio.base.Project;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.plot.DatasetPlotOptions;
import com.cynerio.gui.plot.DatasetPlotOptionsComposite;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;

public class DatasetPlotOptionsHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(ExecutionEvent event) {
		Project project = Project.getInstance();
		DisplayOptions displayOptions = project.displayOptions;
		// The composite is given the same options instance that the project's display options
		// hold, not a newly built object.
		DatasetPlotOptions datasetPlotOptions = displayOptions.datasetPlotOptions;

		DatasetPlotOptionsComposite datasetPlotOptionsComposite = new DatasetPlotOptionsComposite(HandlerUtil.getActiveShell(event), SWT.NONE,
				datasetPlotOptions);
		ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), datasetPlotOptionsComposite, SWT.NONE);
		dialog.setTitle("Dataset plot options");
		dialog.open();
		// The message goes out whatever way the dialog was closed, because the result of open() is
		// never checked. It carries a null payload, so observers act on the event type alone.
		MessageService.getInstance().notifyObservers(
				new Message(this, DataSet.Events.DATASET_CHANGED, null));

		return null;
	}
}
