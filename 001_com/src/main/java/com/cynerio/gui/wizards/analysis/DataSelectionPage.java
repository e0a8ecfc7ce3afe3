/*
 * Shows a chooser for the data node that an analysis input link points to, plus a load button and
 * a drop zone for data files, all bound to the same link. createDataView builds these widgets and
 * can be called again with another link, disposing the previous data container first.
 * DataLoadedListener, ImportDataListener and FileDropListener set or react to the link and update
 * this page's patternViewer, dataSelector or completion state, so those fields are
 * package-visible. createControl builds the view at once only when the wizard is a LinkProvider
 * with a link; otherwise the wizard calls createDataView later.
 */
package com.cynerio.gui.wizards.analysis;

import com.cynerio.base.Project;
import com.cynerio.gui.common.RangePanel;
import com.cynerio.gui.editor.ObjectChooser;
import com.cynerio.gui.wizards.LinkProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.BaseLink;
import org.solnolix.rcp.RexActivator;
import org.tinylog.Logger;

/**
 * Wizard page for selecting or loading data
 */
public final class DataSelectionPage extends WizardPage 
{
	/**
	 * Resource path of the load button icon, resolved through RexActivator.getImage.
	 */
	private static String IMAGE_PATH = "data/resources/import_data.png";
	
	private Composite			container;
	Composite					dataContainer;
	ObjectChooser 				dataSelector;
    RangePanel					patternViewer;
    @SuppressWarnings("rawtypes")
	private List				loadedItems = new ArrayList();
    
    /**
     * Constructor
     */
    public DataSelectionPage()
    {
        super("wizardPage");
        setTitle("Select data");
        setDescription("Select data for the analysis from the dropdown list, or load new data using the load button. " 
        				+ "You may also drag an drop supported data files directly on this page.");
    }

    /**
     * Create the actual contents of the page.
     */
    @Override
    public final void createControl(final Composite parent) 
    {
    	Logger.info("createControl()");
        container = new Composite(parent, SWT.NONE);
        setControl(container);
        container.setLayout(new GridLayout(1, false));
        GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1);
        gd.heightHint = 600;
        container.setLayoutData(gd);
        
        if(getWizard() instanceof LinkProvider)
        {
        	final LinkProvider lp = (LinkProvider) getWizard();
        	final BaseLink link = lp.getLink();
        	if(link != null) 
        	{
        		createDataView(link);
        		// Complete only when the link already points to a node; the early return keeps the
        		// false below from overriding this.
        		setPageComplete(link.getLinked() != null);
        		return;
        	}
        }
        setPageComplete(false);
    }
    
    /**
     * Creates the Data view to be used for selecting/loading data
     */
    public final void createDataView(final BaseLink link)
    {
    	//	dispose old container
    	if(dataContainer != null && !dataContainer.isDisposed())
    		dataContainer.dispose();
    	
        // add container for data view contents
        dataContainer = new Composite(container, SWT.NONE);
        // Two columns: the chooser fills the first and the load button sits beside it, so the
        // pattern viewer added later wraps to the next row.
        dataContainer.setLayout(new GridLayout(2, false));
        final GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1);
        dataContainer.setLayoutData(gd);
        
        //  setup data selector
        dataSelector = new ObjectChooser(dataContainer, SWT.NONE, link, Project.getInstance(), true);
        final GridData gd2 = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
        dataSelector.setLayoutData(gd2);
        
        //  add listener for data loaded on dataSelector
        dataSelector.addListener(SWT.Selection, new DataLoadedListener(this));
        
        //	add 'Load data' button
        final Button loadButton = new Button(dataContainer, SWT.NONE);
        loadButton.setImage(RexActivator.getImage(IMAGE_PATH));
       
        //  add selection listener which handles loading data
        loadButton.addSelectionListener(new ImportDataListener(this, link));
        
        //  add drop target for dropping files onto page
        DropTarget target = new DropTarget(dataContainer, DND.DROP_DEFAULT | DND.DROP_COPY);
        // Only file lists are accepted; FileDropListener turns the dropped paths into a data set
        // and links its first pattern.
        FileTransfer fileTranslator = FileTransfer.getInstance();
        target.setTransfer(
        		new Transfer[] { fileTranslator });
        target.addDropListener(new FileDropListener(this, fileTranslator, link));

        // Lays out the whole shell again so a container rebuilt on an existing page becomes
        // visible.
        getShell().layout(true, true);
        
        // Each new view starts incomplete until a pattern is chosen, loaded or dropped;
        // createControl overrides this when the link is already set.
        setPageComplete(false);
    }
}
