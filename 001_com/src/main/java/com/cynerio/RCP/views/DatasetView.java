/*
 * Shows the project's dataset in a tree and keeps it current. Focusing the view redraws the tree
 * from Project.getInstance().getDataSet(), and so does any dataset-changed, project-loaded or
 * project-cleared message, or any message whose content is a DataSet. The tree viewer is the
 * site's selection provider and has a registered context menu, so other parts can see and act on
 * the selected data.
 */
package com.cynerio.RCP.views;

import com.cynerio.base.Project;
import com.cynerio.gui.common.DataTreeComposite;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.part.ViewPart;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.powder.data.DataSet;

@Deprecated
public class DatasetView extends ViewPart implements Observer {

	public static final String ID = DatasetView.class.getName();
	
	DataTreeComposite treeComposite = null;
	
	@Override
	public void createPartControl(Composite parent) {
		
		treeComposite = new DataTreeComposite(parent, SWT.NONE);
		TreeViewer treeViewer = treeComposite.treeViewer;
		
		// Create the context menu
		MenuManager menuManager = new MenuManager();
		Menu menu = menuManager.createContextMenu(treeViewer.getTree());
		treeViewer.getTree().setMenu(menu);        
        
		// Register the context menu such that other plug-ins can contribute to it
		getSite().registerContextMenu(menuManager, treeViewer);
        getSite().setSelectionProvider(treeViewer);

		// Register to receive message notifications
		MessageService.getInstance().addObserver(this);
	}

	@Override
	public void setFocus() {
		// Refreshing on every focus reloads the tree even when no message has arrived.
		treeComposite.showData(Project.getInstance().getDataSet());
	}

	/** Unregisters from the message service, so that a closed view gets no more messages. */
	@Override
	public void dispose() {
		MessageService.getInstance().removeObserver(this);
		super.dispose();
	}

	@Override
	public void update(Message msg) {

		if(msg.getType() == DataSet.Events.DATASET_CHANGED ||
				msg.getType() == Project.Events.PROJECT_LOADED ||
				msg.getType() == Project.Events.PROJECT_CLEARED || 
				msg.getContent() instanceof DataSet) {

			// The tree is redrawn on the UI thread via asyncExec, and the redraw always reads the
			// project's current dataset rather than the message content.
			Display.getDefault().asyncExec(new Runnable(){
				public void run(){
					treeComposite.showData(Project.getInstance().getDataSet());
				}
			});
		}
	}
}
