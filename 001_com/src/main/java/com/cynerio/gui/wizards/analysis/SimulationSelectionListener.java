package com.cynerio.gui.wizards.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener for selection of powder simulation button on type page of new analysis wizard
 */
final class SimulationSelectionListener extends SelectionAdapter
{
	private	AnalysisTypePage	page;
	
	/**
	 * Constructor
	 * @param p		the page to monitor 
	 */
	SimulationSelectionListener(AnalysisTypePage p)
	{
		page = p;
	}
	
	/**
	 * Method called when radio button for powder diffraction simulation has been selected
	 */
	@Override
    public final void widgetSelected(SelectionEvent e)
	{
		System.out.println(" $$$ widgetSelected: " + AnalysisWizard.AnalysisType.PowderDiffractionSimulation);
		(((AnalysisWizard)page.getWizard())).analysisType = AnalysisWizard.AnalysisType.PowderDiffractionSimulation;
		// The type is written into the wizard on selection, and updateButtons makes the container
		// re-query canFinish and the next page immediately.
		page.getWizard().getContainer().updateButtons();
	}
}
