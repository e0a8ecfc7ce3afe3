/*
 * Lets the user choose between a powder diffraction analysis and a simulation with two radio
 * buttons. The buttons start from the wizard's analysisType field. Their selection listeners write
 * the choice back to that field and refresh the wizard buttons. getAnalysisType reads the buttons
 * again when the wizard moves on. The page is complete from the start because getAnalysisType
 * falls back to powder analysis.
 */
package com.cynerio.gui.wizards.analysis;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page to select the analysis type
 */
public final class AnalysisTypePage extends WizardPage 
{
    private Button powderAnalysisButton;
    private Button simulationButton;
    
	/**
	 * Constructor
	 */
    public AnalysisTypePage() 
    {
        super("wizardPage");
        setTitle("New analysis wizard");
        setDescription("Select analysis type");
    }

    /**
     * Gets the analysis type selected per radio buttons
     * @return the analysis type
     */
    public final AnalysisWizard.AnalysisType getAnalysisType()
    {
    	// Reads the widgets, so createControl must have run first; with neither button selected,
    	// powder analysis is returned.
    	if(powderAnalysisButton.getSelection())
    		return AnalysisWizard.AnalysisType.PowderDiffractionAnalysis;
    	else if (simulationButton.getSelection())
    		return AnalysisWizard.AnalysisType.PowderDiffractionSimulation;
    	else //default
    		return AnalysisWizard.AnalysisType.PowderDiffractionAnalysis;
    }
    
    /**
     * Method to create the actual wizard page contents.
     */
    @Override
    public final void createControl(final Composite parent) 
    {
        Composite container = new Composite(parent, SWT.NONE);
        setControl(container);
        
        container.setLayout(new GridLayout(1, false));
        
        powderAnalysisButton = new Button(container, SWT.RADIO);
        powderAnalysisButton.addSelectionListener(new PowderAnalysisSelectionListener(this));
        // The cast assumes the page belongs to an AnalysisWizard; setting the selection in code
        // does not fire the listener added above.
        powderAnalysisButton.setSelection(((AnalysisWizard) this.getWizard()).analysisType.equals(AnalysisWizard.AnalysisType.PowderDiffractionAnalysis));
        powderAnalysisButton.setText("Powder diffraction analysis");
        
        simulationButton = new Button(container, SWT.RADIO);
        simulationButton.addSelectionListener(new SimulationSelectionListener(this));
        simulationButton.setSelection(((AnalysisWizard) this.getWizard()).analysisType.equals(AnalysisWizard.AnalysisType.PowderDiffractionSimulation));
        simulationButton.setText("Powder diffraction simulation");
        
        setPageComplete(true);
    }
}
