package com.cynerio.RCP.views;

import com.cynerio.gui.diffraction.PeaksListFreeComposite;
import com.cynerio.gui.plot.MouseMoveEvent;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.rcp.RexActivator;
import org.solnolix.structure.diffraction.PeaksListModelFreePeaks;

public class PeaksListView extends ViewPart implements Observer{
	
	/**
	 * This equals the class's fully qualified name.
	 */
	public static final String ID = "com.cynerio.RCP.views.PeaksListView";

	private PeaksListFreeComposite peaksList;

	/** The peaks list shown, null before the first one. */
	private PeaksListModelFreePeaks shownModel;

	@Override
	public void createPartControl(Composite parent) {
        // There is one column, and the list fills it and grows in both directions with the view.
        parent.setLayout(new GridLayout(1, false));

		peaksList = new PeaksListFreeComposite(parent, SWT.NONE,null);
		peaksList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
        IToolBarManager toolbarManager = getViewSite().getActionBars().getToolBarManager();
        IMenuManager menuManager = getViewSite().getActionBars().getMenuManager();

		// add observer
		System.out.println("PeaksListView: adding observer "+this);
		// The list starts empty; update fills it with the peaks list of the dataset plot.
		MessageService.getInstance().addObserver(this);
	}
	
	/**
	 * Returns null until createPartControl has run.
	 */
	public PeaksListFreeComposite getPeaksListComposite(){
		return peaksList;
	}

	@Override
	public void setFocus() {
		
	}

	/** Unregisters from the message service, so that a closed view gets no more messages. */
	@Override
	public void dispose() {
		MessageService.getInstance().removeObserver(this);
		super.dispose();
	}

	/**
	 * Shows the peaks list that the dataset plot shows and edits: the free peaks of the plotted
	 * pattern, or the list chosen by EditPeaksListHandler. The table is built again for another
	 * list and refreshed for the same one; the pointer moving over the plot changes nothing.
	 */
	@Override
	public void update(Message message) {
		// Pointer moves, log lines and the iterations of a run leave the free peaks as they are;
		// during a run the plot shows a copy of the pattern, with its own peaks list.
		if (message.getType() instanceof MouseMoveEvent || message instanceof LogMessage
				|| message.getType() == AnalysisNode.Events.ITERATION_COMPLETED) {
			return;
		}
		Display.getDefault().asyncExec(() -> {
			DatasetPlotView plotView = (DatasetPlotView) RexActivator.getView(DatasetPlotView.ID);
			if (peaksList.isDisposed() || plotView == null) {
				return;
			}
			PeaksListModelFreePeaks model = plotView.getDatasetPlotComposite().getPeaksListModel();
			if (model == shownModel) {
				peaksList.refreshPeaks();
				return;
			}
			shownModel = model;
			Composite parent = peaksList.getParent();
			peaksList.dispose();
			peaksList = new PeaksListFreeComposite(parent, SWT.NONE, model);
			peaksList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			parent.layout();
		});
	}
}
