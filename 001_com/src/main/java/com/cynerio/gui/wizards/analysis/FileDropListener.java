package com.cynerio.gui.wizards.analysis;

import com.cynerio.RCP.handlers.Data.LoadDataSetHelper;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.solnolix.core.base.BaseLink;
import org.solnolix.powder.data.DataSet;

/**
 * Event handler for drop events in the data selection page of new ReX analysis wizard
 */
final class FileDropListener extends DropTargetAdapter 
{
	private final FileTransfer 	transfer;
	private final BaseLink 			link;
	private DataSelectionPage		page;
	
	/**
	 * Constructor
	 * @param page	the page that receives the drop event
	 * @param f		the allowed file transfer
	 * @param b		the base link to be set when data has been loaded through drag and drop
	 */
	FileDropListener(DataSelectionPage page, final FileTransfer f, final BaseLink b)
	{
		this.page = page;
		this.transfer = f;
		this.link = b;
	}
	
	/**
	 * Set the style if a file is being dragged over the view
	 */
	@Override
	public final void dragEnter(DropTargetEvent event)
	{
		// DROP_DEFAULT, a drag without modifier keys, becomes a copy when the source allows it.
		// Any other operation, such as a move, is then refused.
		System.out.println("event.detail = " + event.detail);
		//  default to copy operations
		if (event.detail == DND.DROP_DEFAULT) 
		{
		    if ((event.operations & DND.DROP_COPY) != 0) 
		    {
		        event.detail = DND.DROP_COPY;
		    } 
		    else 
		    {
		        event.detail = DND.DROP_NONE;
		    }
		 }

		    //  accept file transfers
		 if (event.detail != DND.DROP_COPY) 
		 {
		     event.detail = DND.DROP_NONE;
		 }
	}
	
	@Override
	public final void dragOperationChanged(DropTargetEvent event) 
	{
	 // Applies the same copy-only rule whenever modifier keys change the operation during the
	 // drag.
	 if (event.detail == DND.DROP_DEFAULT) 
	 {
	     if ((event.operations & DND.DROP_COPY) != 0) 
	     {
	         event.detail = DND.DROP_COPY;
	     } 
	     else 
	     {
	         event.detail = DND.DROP_NONE;
	     }
	 }
	 //  reject everything but copy operations (no move operations)
	 if (event.detail != DND.DROP_COPY) 
	 {
	     event.detail = DND.DROP_NONE;
	 }
	}
	@Override
	public final void drop(DropTargetEvent event) 
	{
	 // For FileTransfer, event.data holds the dropped file paths as a String array.
	 if (transfer.isSupportedType(event.currentDataType)) 
	 {
	     String[] files = (String[])event.data;
	     for (int i = 0; i < files.length; i++) 
	     {
	         System.out.println("files[i] = " + files[i]);
	     }
	     
	     //  load data from files
	     final DataSet newData = LoadDataSetHelper.loadData(files);
	     
	     //  no data found
	     if(newData.getPatternNumber() == 0)
	     {
	    	 // A load with zero patterns shows an error and adds nothing to the project.
	    	 MessageDialog.openError(page.getShell(), "Error while loading data", "No data found!");
	    	 return;
	     }
	     
	     // The dataset is added to the project before linking so the chooser refresh below lists
	     // it.
	     LoadDataSetHelper.addDataset(newData, null);
	     
	     //	link first loaded pattern
	     link.setLink(newData.getPattern(0));
	     page.dataSelector.refreshItems();
	     // A drop completes the page directly, without waiting for a chooser selection event.
	     page.setPageComplete(true);
	 }
		
	}
}
