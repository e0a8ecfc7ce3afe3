package com.cynerio.RCP.views;

import com.cynerio.gui.diffraction.PeaksListFreeComposite;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;

public class PeaksListView extends ViewPart implements Observer{
	
	/**
	 * This equals the class's fully qualified name.
	 */
	public static final String ID = "com.cynerio.RCP.views.PeaksListView";

	private PeaksListFreeComposite peaksList;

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
		// The list already exists when the view registers, and update ignores every message.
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

	@Override
	public void update(Message message) {
	}
}
