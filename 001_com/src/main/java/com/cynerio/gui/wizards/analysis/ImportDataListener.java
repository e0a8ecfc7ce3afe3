package com.cynerio.gui.wizards.analysis;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.solnolix.core.base.BaseLink;
import org.solnolix.powder.data.DataSet;

/**
 * Listener that handles import data requests
 */
final class ImportDataListener extends SelectionAdapter
{
	private DataSelectionPage	page;
	private final BaseLink			link;
	
	/*
	 * Constructor
	 * @param p 	the dataSelection page
	 * @param l 	the link to be set to the loaded data
	 */
	ImportDataListener(DataSelectionPage p, final BaseLink l) 
	{
		page = p;
		link = l;
	}

	/**
	 * SelectionEvent handler
	 */
	@Override
    public final void widgetSelected(SelectionEvent e)
	{
		//  try to load data
        IHandlerService handlerService = PlatformUI.getWorkbench().getService(IHandlerService.class);
        try 
        {
    		// Runs the import command by its id. A result that is not a DataSet, such as a
    		// cancelled import, returns quietly with link and page unchanged.
    		final Object result = handlerService.executeCommand("ImportData.command", null);
    		if(!(result instanceof DataSet))
    			return;
    		
    		//	link first loaded pattern
    		if(((DataSet) result).getPatternNumber() > 0)
    			link.setLink(((DataSet) result).getPattern(0));
    		
    		// A dataset with no patterns leaves the link unchanged. The chooser is refreshed
    		// either way so it lists the new data.
    		page.dataSelector.refreshItems();
		} 
        catch (ExecutionException | NotDefinedException | NotEnabledException | NotHandledException ex) 
        {
        	// All command failures end in the same generic message.
        	MessageDialog.openError(page.getShell(), "Error", "Unable to load data!");
		}
	}
}
