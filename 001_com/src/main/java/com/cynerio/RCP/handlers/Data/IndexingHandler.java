/*
 * Starts peak indexing for a selected list of model-free peaks whose parent is a pattern with an
 * instrument. It builds an IndexingContext from the peaks and the instrument's radiation, and runs
 * an IndexingPanel inside a RunDialog. The IndexingSolutionsView is opened both before and after
 * the run.
 */
package com.cynerio.RCP.handlers.Data;

import com.cynerio.RCP.handlers.CommandUtils;
import com.cynerio.gui.controls.RunDialog;
import com.cynerio.gui.diffraction.IndexingPanel;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.data.indexing.IndexingContext;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.Instrument;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;

public class IndexingHandler extends AbstractHandler implements IHandler {

	public IndexingHandler() {
		super();
	}

	@Override
	public Object execute(ExecutionEvent event) {
		ISelection sel = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		System.out.println("Selection: " + sel);
		if (sel == null) {
			return null;
		}
		if ((sel instanceof IStructuredSelection)) {
			IStructuredSelection selection = (IStructuredSelection) sel;
			Object data = selection.getFirstElement();
			// One warning covers both checks: the first element must be a PeaksListModelFreePeaks
			// and its parent an AbstractPattern, otherwise the casts below would fail.
			if (!(data instanceof PeaksListModelFreePeaks)
					|| !(((PeaksListModelFreePeaks) data).getParentNode() instanceof AbstractPattern)) {
				MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "Warning", "No active selection!");
				return null;
			}
			PeaksListModelFreePeaks peaksModel = (PeaksListModelFreePeaks) data;
			AbstractPattern pattern = (AbstractPattern) peaksModel.getParentNode();
			Instrument instrument = pattern.getInstrument();
			// The context needs the radiation, which comes from the instrument, so indexing cannot
			// start without one.
			if (instrument == null) {
				MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "Warning",
						"The selected Pattern has no Instrument defined!");
				return null;
			}

			// The view is created here in VIEW_CREATE mode, which in the Eclipse workbench creates
			// a view without activating it. The call after the dialog then shows it.
			CommandUtils.showView(event, "com.cynerio.RCP.views.IndexingSolutionsView", IWorkbenchPage.VIEW_CREATE);
			IndexingContext context = new IndexingContext(peaksModel, instrument.getRadiation());
			IndexingPanel panel = new IndexingPanel(HandlerUtil.getActiveShell(event), SWT.NONE, context);
			RunDialog runDialog = new RunDialog(HandlerUtil.getActiveShell(event), SWT.NONE, panel, "Indexing");
			runDialog.open();
			CommandUtils.showView(event, "com.cynerio.RCP.views.IndexingSolutionsView");
		}
		return null;
	}

}
