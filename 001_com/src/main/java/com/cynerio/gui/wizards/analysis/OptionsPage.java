package com.cynerio.gui.wizards.analysis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Options page for the new analysis wizard
 */
public final class OptionsPage extends WizardPage
{	
	/**
	 * The group is filled with option checkboxes by AnalysisWizard.getNextPage, not by this page.
	 */
	Group			group = null;
	Button			runButton = null;
	/**
	 * The button texts serve as option keys in AnalysisWizard.performFinish.
	 */
	List<Button>	optionButtons = new ArrayList<Button>();
	/**
	 * Buttons that have already received their initial selection.
	 */
	private final List<Button>	initialisedButtons = new ArrayList<Button>();
	
	/**
	 * Constructor
	 */
    public OptionsPage()
    {
        super("wizardPage");
        setTitle("Options");
        setDescription("Finalize analysis setup");
    }

    /**
     * Page creation method
     */
    @Override
    public final void createControl(final Composite parent)
    {
        Composite container = new Composite(parent, SWT.NONE);
        setControl(container);
        container.setLayout(new GridLayout(1, false));
        
        //	option buttons
        group = new Group(container, SWT.NONE);
        group.setLayout(new GridLayout(1, false));
        group.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
        
        //	go button
        runButton = new Button(container, SWT.CHECK);
        runButton.setFont(org.eclipse.wb.swt.SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
        runButton.setText("Run analysis now");
        
        // This page never blocks Finish.
        setPageComplete(true);
    }
    
    /**
     * Method called when the page becomes visible
     */
    @Override
    public final void setVisible(boolean visible)
    {
    	//	select all options
    	for(Iterator i = optionButtons.iterator(); i.hasNext(); )
    	{
    		// This runs on every show and hide. Each option is selected only the first time it
    		// is seen, so later unchecks are kept.
    		Button button = (Button) i.next();
    		if(!initialisedButtons.contains(button))
    		{
    			initialisedButtons.add(button);
    			button.setSelection(true);
    		}
    	}
    	if(!initialisedButtons.contains(runButton))
    	{
    		initialisedButtons.add(runButton);
    		runButton.setSelection(true);
    	}
    	
    	super.setVisible(visible);
    }
}
