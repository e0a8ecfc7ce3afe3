package com.cynerio.gui.wizards.analysis;

import com.cynerio.gui.common.RangePanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataSet;

/**
 * Listener class for adding listeners to the data selector in the data view of the 'New ReX analysis'
 * wizard
 */
final class DataLoadedListener implements Listener
{	
	private DataSelectionPage 			page;
	
	/**
	 * Constructor
	 * @param p	the parent page
	 */
	DataLoadedListener(DataSelectionPage p)
	{
		page = p;
	}
	
	/**
	 * Handles selections in the data chooser. The old viewer is disposed first so the container
	 * holds at most one pattern viewer.
	 */
	@Override
	public final void handleEvent(final Event event)
	{
		//	dispose old viewer
		page.setPageComplete(false);
        if(page.patternViewer != null && !page.patternViewer.isDisposed())
        	page.patternViewer.dispose();
        
    	// Any selection that is not a pattern leaves the page incomplete with no viewer.
    	if(event.data instanceof AbstractPattern)
    	{
    		//  create a pattern viewer for this data
            page.patternViewer = new RangePanel(page.dataContainer, SWT.NONE, (AbstractPattern) event.data);
            final GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1);
            page.patternViewer.setLayoutData(gd);
            page.dataContainer.layout();
            
            page.setPageComplete(true);
            //  send message to observers
            MessageService.getInstance().notifyObservers(new Message(this, DataSet.Events.DATASET_CHANGED, event.data));
        }
	}
}
