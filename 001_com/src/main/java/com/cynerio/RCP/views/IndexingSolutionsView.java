/*
 * Shows the solutions of an indexing run in a SolutionsTableComposite, whose viewer is the site's
 * selection provider. The view reacts to a message whose content is an IndexingContext with a
 * non-empty solution list. It fills the table and removes the composite's phase from the project
 * sample if there is one. It then recomputes the calculated pattern when the active analysis is a
 * powder diffraction analysis, and finally broadcasts an analysis-updated message with the
 * composite as sender.
 */
package com.cynerio.RCP.views;

import com.cynerio.base.Project;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.gui.diffraction.SolutionsTableComposite;

import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.data.indexing.IndexingContext;

public class IndexingSolutionsView extends ViewPart implements Observer {

	public static final String ID = "com.cynerio.RCP.views.IndexingSolutionsView";
	
	private SolutionsTableComposite solutionsComposite = null;

	/**
	 * Create contents of the view part.
	 * @param parent
	 */
	@Override
	public void createPartControl(Composite parent) {
		
		GridLayout gridLayout = new GridLayout(1, false);
		parent.setLayout(gridLayout);
		
		solutionsComposite = new SolutionsTableComposite(parent, SWT.NONE);
		solutionsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		getSite().setSelectionProvider(solutionsComposite.viewer);
		
		IToolBarManager toolbarManager = this.getViewSite().getActionBars().getToolBarManager();
		IMenuManager menuManager = this.getViewSite().getActionBars().getMenuManager();

		// Register to receive message notifications
		MessageService.getInstance().addObserver(this);
	}

	@Override
	public void setFocus() { }

	/** Unregisters from the message service, so that a closed view gets no more messages. */
	@Override
	public void dispose() {
		MessageService.getInstance().removeObserver(this);
		super.dispose();
	}

	@Override
	public void update(Message msg) {
		
		if(msg.getContent() instanceof IndexingContext) {
			
			IndexingContext indexingContext = (IndexingContext) msg.getContent();
			
			List<?> solutionList = indexingContext.getSolutions();
			// A null or empty list returns at once, so the table keeps the previous solutions and
			// nothing else changes.
			if(solutionList == null || solutionList.size() == 0) {
				return;
			}
			solutionsComposite.viewer.setInput(solutionList);
			
			if(solutionsComposite.phase != null) {
				// The phase is removed before the pattern is recomputed and before observers are
				// told, so both see the sample without it.
				Project.getInstance().getSample().removeNode(solutionsComposite.phase);
			}

			Analysis analysis = Project.getInstance().getActiveAnalysis();
			if(analysis instanceof PowderDiffractionAnalysis) {
				((PowderDiffractionAnalysis) analysis).updateCalculatedPattern();
			}
			
			// Sent with null content and with the composite as sender.
			MessageService.getInstance().notifyObservers(
					new Message(solutionsComposite, AnalysisNode.Events.ANALYSIS_UPDATED, null));
		}
	}
	
	public SolutionsTableComposite getIndexingSolutionsComposite() {
		return solutionsComposite;
	}
}
