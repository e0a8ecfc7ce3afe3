/*
 * Shows the parameters of an analysis in a scrollable, fully editable, multi-selection tree and
 * keeps it in step with project and analysis messages. createPartControl builds the tree and then
 * registers the view with the message service; update sorts each message by type; dispose
 * unregisters. Every change to the tree is deferred to the UI thread with asyncExec. Loading or
 * clearing the project rebinds the tree to the active analysis, analysis progress refreshes it,
 * and selecting an IBase elsewhere rebinds it to that item.
 */
package com.cynerio.RCP.views;

import com.cynerio.base.Project;
import com.cynerio.gui.analysis.ParameterTreeComposite;
import com.cynerio.gui.analysis.ParameterTreeComposite.ParameterTreeOptions;

import java.util.EnumSet;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;
import org.solnolix.core.base.AnalysisNode;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;

public class ParametersView extends ViewPart implements Observer{
	
	public static final String ID = ParametersView.class.getName();	 

	/**
	 * Set in createPartControl before the view registers as an observer, so update never sees it
	 * null.
	 */
	ParameterTreeComposite parameterTree = null;
	
	@Override
	public void createPartControl(Composite parent) {
		
		parameterTree = new ParameterTreeComposite(parent, SWT.NONE, Project.getInstance().getActiveAnalysis(), EnumSet.of(ParameterTreeOptions.SHOW_SCROLLBAR, ParameterTreeOptions.FULL_EDITOR, ParameterTreeOptions.MULTI_SELECTION));
		
		// add observer
		MessageService.getInstance().addObserver(this);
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

	@Override
	public void update(Message message) {
		if ((message.getType() == Project.Events.PROJECT_CLEARED) || message.getType() == Project.Events.PROJECT_LOADED){
			// SWT widgets may only be touched on the UI thread, and a message can be sent from any
			// thread.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					parameterTree.setBase(Project.getInstance().getActiveAnalysis());	
					parameterTree.updateColumnWidths();
					parameterTree.refreshContext(true);
				}
			});
			// Each branch returns, so a message matched here is not also tested as a selection
			// event.
			return;
		}

		if (message.getType() == AnalysisNode.Events.ITERATION_COMPLETED || message.getType() == AnalysisNode.Events.ANALYSIS_UPDATED){
			Display.getDefault().asyncExec(new Runnable() {
				public void run(){
					// the Min and Max columns follow the parameters view options, which announce
					// ANALYSIS_UPDATED when changed
					if (message.getType() == AnalysisNode.Events.ANALYSIS_UPDATED) {
						parameterTree.updateColumnWidths();
					}
					// Iterations pass false, while steps and finished runs below pass true.
					parameterTree.refreshContext(false);
				}
			});
			return;
		}
		if (message.getType() == AnalysisNode.Events.STEP_COMPLETED || message.getType() == AnalysisNode.Events.ANALYSIS_FINISHED){
			Display.getDefault().asyncExec(new Runnable() {
				public void run(){
					parameterTree.refreshContext(true);
				}
			});
			return;
		}
		// Any other message counts only if it carries a selection event; only the first selected
		// element is used, and one that is not an IBase leaves the tree unchanged.
		if (message.getContent() instanceof SelectionChangedEvent){
			SelectionChangedEvent selected = (SelectionChangedEvent) message.getContent();
			
			if(selected.getSelection() instanceof IStructuredSelection){
				IStructuredSelection selection = (IStructuredSelection) selected.getSelection();						
				Object item = selection.getFirstElement();

				if(item instanceof IBase){
					final IBase base = (IBase)item;
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							parameterTree.setBase(base);
						}
					});
				}
			}
		}
	}
}
