package com.cynerio.gui.wizards.analysis;

import com.cynerio.RCP.handlers.MainMenu.RunAnalysisRunnable;
import com.cynerio.base.Project;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.PowderSimulation;
import com.cynerio.diffraction.RietveldRefinement;
import com.cynerio.diffraction.Sample;
import com.cynerio.gui.editor.ObjectChooser;
import com.cynerio.gui.render.CompositionEditor;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.AnalysisStep;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.optimization.OptimizationRuleParameterCategory;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;
import org.tinylog.Logger;

/**
 * Wizard to setup a new ReX analysis
 */
public final class AnalysisWizard extends Wizard
{	
    /**
     * Stays null until the type page is left for the first time. canFinish and performFinish treat
     * a non-null value as "a type has been chosen and set up".
     */
    private Analysis 		analysis = null;
    /**
     * Package-visible because the type page's radio listeners write it directly and
     * AnalysisTypePage reads it to preselect its radio button.
     */
    AnalysisWizard.AnalysisType 	analysisType = AnalysisType.PowderDiffractionAnalysis;
    /**
     * Every node this wizard added to the project: created input nodes plus the analysis itself.
     * Cancel and a re-setup remove them all, so an abandoned wizard leaves the project as it was.
     */
    private List newNodes = new ArrayList();
    /**
     * The analysis that already received the optimization rules of the options page.
     */
    private Analysis optionsAppliedTo = null;
    
	private AnalysisTypePage		typePage = null;
    private DataSelectionPage 		dataPage = null;
    private InstrumentPage 			instrumentPage = null;
    private SamplePage 			    samplePage = null;
    private OptionsPage			 	optionsPage = null;
    
    /**
     * These three flags decide which pages getNextPage returns. Only a setup pass in getNextPage
     * changes them.
     */
    private boolean					needsDataPage = false;
    private boolean					hasSample = false;
    private boolean 				hasInstrument = false;
	
	public static enum AnalysisType
	{
		PowderDiffractionAnalysis,
		PowderDiffractionSimulation
		
	};
	
	/**
	 * Constructor
	 */
	public AnalysisWizard() 
	{
		setWindowTitle("New ReX Analysis");
	}
	
	/**
	 * Add pages 
	 */
    @Override
    public final void addPages() 
    {
    	// All pages are added up front. getNextPage overrides the default page order and skips
    	// pages the chosen analysis does not need.
    	typePage = new AnalysisTypePage();
    	addPage(typePage);
    	
        dataPage = new DataSelectionPage();
        addPage(dataPage);
        
        //	create instrument page but don't show it yet
        instrumentPage = new InstrumentPage();
        addPage(instrumentPage);
        
        //	create sample page but don't show it yet
        samplePage = new SamplePage();
        addPage(samplePage);

        optionsPage = new OptionsPage();
    	addPage(optionsPage);
    }
    
    /**
     * Get next page when activating next button
     */
    @SuppressWarnings("unchecked")
	@Override
    public final IWizardPage getNextPage(final IWizardPage page) 
    {
    	System.err.println("***getNextPage : currentPage = " + page.getDescription());
    	
    	// 	show the correct 'Next' page (depending on chosen analysis type)
    	if(page == typePage)
    	{
    		System.out.println("***getNextPage: GetSelectedAnalysis() = " + typePage.getAnalysisType());
    		AnalysisWizard.AnalysisType selectedAnalysis = typePage.getAnalysisType();
    		
    		//	check if we need to setup a new analysis and instruments
    		if(analysis == null || selectedAnalysis != analysisType)
    		{
    			//	remove option buttons of a previous analysis setup
    			OptionsPage op = optionsPage;
    			// Dispose the option checkboxes of a previous setup before adding new ones.
    			// Otherwise switching type would stack duplicates in the group. Buttons may
    			// already be disposed, for example together with their shell.
    			for(Iterator i = op.optionButtons.iterator(); i.hasNext(); )
    			{
    				Button button = (Button) i.next();
    				if(!button.isDisposed())
    					button.dispose();
    			}
    			op.optionButtons.clear();

    			//	additional options if analysis is of refinement type
    			if(selectedAnalysis == AnalysisType.PowderDiffractionAnalysis)
    			{
    				// The checkbox texts are the keys performFinish looks up in its option map.
    				// Both places must use the same strings.
    				Button background = new Button(op.group, SWT.CHECK);
    				background.setSelection(true);
    				background.setText("Refine background parameters");
    				op.optionButtons.add(background);

    				Button scales = new Button(op.group, SWT.CHECK);
    				scales.setSelection(true);
    				scales.setText("Refine phase scale factors");
    				op.optionButtons.add(scales);
    			}

    			//	remove new nodes possibly created by previous analysis setup
    			for(Iterator i = newNodes.iterator(); i.hasNext(); )
    			{
    				// Drop nodes from a previous setup so switching the type back and forth leaves
    				// no orphaned nodes in the project.
    				IBase newNode = (IBase) i.next();
    				System.out.println("removing node " + newNode.getLabel());
    				Project.getInstance().removeNode(newNode);
    			}
    			newNodes.clear();

    			//	setup a new analysis
    			analysisType = selectedAnalysis;
    			System.err.println("***getNextPage: selected analysis type: " + selectedAnalysis + " - new analysis setup!!");

    			if(selectedAnalysis == AnalysisType.PowderDiffractionAnalysis)
    				analysis = new PowderDiffractionAnalysis();
    			else if(selectedAnalysis == AnalysisType.PowderDiffractionSimulation)
    				analysis = new PowderSimulation();

    			// The label is the enum constant name, e.g. "PowderDiffractionSimulation".
    			analysis.setLabel(typePage.getAnalysisType().toString());

    			Project p = Project.getInstance();

    			//	setup input nodes
    			for(Iterator<BaseLink<? extends IBase>> i = analysis.getInputs().iterator(); i.hasNext(); )
    			{
    				BaseLink link = i.next();
    				//	if not already linked, check if there are any nodes to link to
    				if(link.getLinked() == null)
    				{
    					//	check project for existing nodes
    					List list = BaseUtils.getNodes(Project.getInstance(), link.getBaseType(), false, true, true, true);
    					// Reuse the first existing project node of the link's type. A new node is
    					// created only when none exists, and it is recorded so it can be removed
    					// again.
    					if(list.size() > 0)
    						link.setLink((IBase) list.get(0));
    					//	no existing nodes found, create a new one and link
    					else
    					{
    						IBase newNode = Project.getInstance().createBase(link.getBaseClassName());
    						p.addNode(newNode);
    						newNodes.add(newNode);
    						link.setLink(newNode);
    					}
    				}
    			}
    			// The analysis is recorded too, so cancel or a re-setup removes it. performFinish
    			// skips it in its cleanup.
    			newNodes.add(analysis);

    			//	add new analysis node to Project
    			Project.getInstance().addNode(analysis);
    			Project.getInstance().setActiveAnalysis(analysis);
    			// Making the analysis active and notifying observers lets other views show the new
    			// node while the wizard is still open.
    			MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, analysis));

    			//	check 'targets' of analysis
    			BaseLink link = analysis.getTargets();
    			// Targets may be null. Only a "Data" target rebuilds the data view and requests
    			// the data page.
    			if(link != null)
    			{
    				//	targets is Data node
    				if(link.getBaseClassName().equals("Data"))
    				{
    					//	show dataView page
    					dataPage.createDataView(link);
    					needsDataPage = true;
    				}
    			}

    			//	a simulation does not need the data page
    			if(analysisType.equals(AnalysisType.PowderDiffractionSimulation))
    			{
    				// A simulation skips the data page even when its target is a Data node.
    				needsDataPage = false;
    			}
    			
    			//	find out if analysis has a sample
    			for(Iterator i = analysis.getInputs().iterator(); i.hasNext(); )
    			{
    				BaseLink lnk = (BaseLink) i.next();
    				//	found sample
    				if(lnk.getBaseClassName().equals("Sample"))
    				{
    					SamplePage sp = samplePage;
    					BaseLink bl = lnk;
    					// The page is incomplete until a Sample is linked. The whole container is
    					// rebuilt so a re-setup does not stack a second chooser and editor.
    					sp.setPageComplete(false);

    					if(sp.container != null && !sp.container.isDisposed())
    						sp.container.dispose();

    					sp.container = new Composite(sp.control, SWT.NONE);
    					sp.container.setLayout(new GridLayout(1, false));

    					final GridData gdContainer = new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1);
    					sp.container.setLayoutData(gdContainer);

    					// setup sample selector
    					sp.model = new ObjectChooser(sp.container, SWT.NONE, bl, Project.getInstance(), false, 48);
    					final GridData gdModel = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
    					sp.model.setLayoutData(gdModel);
    					//  setup sample viewer
    					sp.sampleEditor = new CompositionEditor(sp.container, SWT.NONE, (Sample) bl.getLinked());				
    					//	add listener for sample selection
    					sp.model.addListener(SWT.Selection, new SampleSelectionListener(sp));

    					// Complete only if the link already points to a Sample. Otherwise the page
    					// stays incomplete here.
    					if(bl.getLinked() instanceof Sample)
    						sp.setPageComplete(true);

    					sp.getShell().layout(true, true);

    					hasSample = true;
    				}
    				//	found instrument
    				else if(lnk.getBaseClassName().equals("Instrument"))
    				{	
    					// Same rebuild as for the sample page, placed inside the instrument page's
    					// outer container.
    					InstrumentPage ip = instrumentPage;
    					BaseLink bl = lnk;
    					ip.setPageComplete(false);

    					//	dispose old container
    					if(ip.instrumentContainer != null && !ip.instrumentContainer.isDisposed())
    						ip.instrumentContainer.dispose();

    					ip.instrumentContainer = new Composite(ip.container, SWT.NONE);
    					ip.instrumentContainer.setLayout(new GridLayout(1, false));

    					final GridData gdContainer = new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1);
    					ip.instrumentContainer.setLayoutData(gdContainer);

    					//  setup instrument selector
    					ip.instrumentSelector = new ObjectChooser(ip.instrumentContainer, SWT.NONE, bl, Project.getInstance(), false, 48);
    					final GridData gdModel = new GridData(GridData.FILL, SWT.CENTER, true, false, 1, 1);
    					ip.instrumentSelector.setLayoutData(gdModel);
    					ip.instrumentSelector.addListener(SWT.Selection, new InstrumentSelectionListener(ip));

    					// add viewer for already selected instruments
    					if(bl.getLinked() instanceof PowderDiffractionInstrument)
    						ip.showInstrument((PowderDiffractionInstrument) bl.getLinked());

    					// The layout runs on the whole shell because widgets were added to a page
    					// that already exists.
    					ip.getShell().layout(true, true);

    					hasInstrument = true;

    				}
    			}
    		}
    		//	Analysis type did not change
    		else
    			System.err.println("No new analysis setup necessary!");
    		
    		//	return page after Type Page - if any
    		if(needsDataPage)
        		return dataPage;
    		else if(hasInstrument)
        		return instrumentPage;
    		else if(hasSample)
        		return samplePage;
    	}
    	//	return page depending on analysis inputs
    	else if(page == dataPage)
    	{
    		// The page order is type, then data, then instrument, then sample, then options. Each
    		// step is skipped when its flag is false. Options is last because it returns null as
    		// next page.
    		if(hasInstrument)
        		return instrumentPage;
    		else if(hasSample)
        		return samplePage;
    	}
    	else if(page == instrumentPage)
    	{
    		if(hasSample)
        		return samplePage;
    	}
    	//	return null on options page
    	else if(page == optionsPage)
    		return null;

    	//	by default return options page
    	return optionsPage;
    }
    
    
    /**
     * Determines if finish button can be pressed
     */
    @Override
    public final boolean canFinish()
    {
    	System.out.println("canFinish() getAnalysisType() = " + analysisType);
    	// A refinement can finish only once the data page is complete. A simulation can finish as
    	// soon as it has been set up.
    	if(analysisType.equals(AnalysisType.PowderDiffractionAnalysis))
    	{
    		return dataPage.isPageComplete();
    	}
    	//	analysis != null -> type has been selected
    	else if(analysis != null)
    	{	
    		return true;
    	}
    	//	cannot finish otherwise
    	return false;
    }
    
    /**
     * All pages completed, perform finish action
     */
    @Override
    public final boolean performFinish() 
    {
    	//	cleanup any unconnected new nodes
    	// Keep the analysis. Remove any created node that no analysis input links to any more,
    	// e.g. when the user picked another existing node in a chooser.
    	for(Iterator i = newNodes.iterator(); i.hasNext(); )
    	{
    		IBase newNode = (IBase) i.next();
    		if(newNode == analysis)
    			continue;
    		Logger.debug("newProjectNodes : newNode = {}", newNode.getLabel());
    	    Optional<BaseLink<? extends IBase>> connectedInput = analysis.getInputs().stream().filter(bl -> bl.getLinked() == newNode).findFirst();
    	    if (connectedInput.isEmpty())
    	    {
    	    	Project.getInstance().removeNode(newNode);
    	    	i.remove();
    	    }
    	}

    	//	additional options if analysis is of refinement type
    	OptionsPage op = optionsPage;
    	// Maps checkbox text to selection state. For a PowderDiffractionAnalysis both keys below
    	// are always present, because getNextPage creates both buttons for that type.
    	Map<String, Boolean> optMap = new HashMap<String, Boolean>();
    	for(Iterator i = op.optionButtons.iterator(); i.hasNext(); )
    	{
    		Button control = (Button) i.next();
    		optMap.put(control.getText(), control.getSelection());
    	}
    	Map options = optMap;
    	if(analysis instanceof PowderDiffractionAnalysis)
    	{
    		//	set analysis options
    		if(options.containsValue(true))
    		{
    			//	get RietveldRefinement
    			AnalysisStep active = analysis.getAnalysisSteps().getActiveItem();
    			// The rules are added only when the active analysis step is a RietveldRefinement,
    			// and only once per analysis.
    			if(active instanceof RietveldRefinement && optionsAppliedTo != analysis)
    			{
    				optionsAppliedTo = analysis;
    				RietveldRefinement rr = (RietveldRefinement) active;
    				if((Boolean) options.get("Refine background parameters"))
    	    			rr.addOptimizationRule(new OptimizationRuleParameterCategory("Background"));
    				if((Boolean) options.get("Refine phase scale factors"))
    					rr.addOptimizationRule(new OptimizationRuleParameterCategory("Scale factor"));
    			}
    		}
    	}
    	
    	//	check if the analysis should be performed now
    	OptionsPage p = optionsPage;
    	// analysis is null if the type page was never left, so there is nothing to run.
    	if(analysis != null && p.runButton.getSelection())
    	{
    		ProgressMonitorDialog dlg = new ProgressMonitorDialog(getShell());
    		RunAnalysisRunnable op2 = new RunAnalysisRunnable(analysis);
    		dlg.getProgressMonitor().setTaskName("Running analysis - please wait...");
    		try 
    		{
    			// The runnable is forked off the UI thread with a cancel button. Returning false
    			// on failure keeps the wizard open.
    			dlg.run(true, true, op2);
    		} 
    		catch (InvocationTargetException ie)
    		{
    			// InvocationTargetException wraps whatever the runnable threw, so its cause
    			// carries the message.
    			MessageDialog.openError(getShell(), "Error while running the analysis", ie.getCause().getMessage());
    			return false;
    		}
    		catch (InterruptedException e) 
    		{
    			MessageDialog.openError(getShell(), "InterruptedException while running the analysis", e.getMessage());
    			return false;
    		}
    	}
    	
    	//	finished, return true
    	newNodes.clear();
      	MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, null));
    	
    	return true;
    }
    
    /**
     * Cancelled action
     */
    @Override
    public final boolean performCancel()
    {
    	//	remove new nodes
    	for(Iterator<IBase> i = newNodes.iterator(); i.hasNext(); )
    	{
    		// Cancel removes everything this wizard added, including the analysis itself.
    		IBase newNode = i.next();
    		Project.getInstance().removeNode(newNode);
    	}
    	
    	newNodes.clear();
    	
    	//	notify observers
      	MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, null));
    	return true;
    }
}
