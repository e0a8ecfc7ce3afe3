package com.cynerio.gui.wizards.analysis;

import com.cynerio.gui.diffraction.RadiationPanel;
import com.cynerio.gui.editor.ObjectChooser;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.Observer;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;

/**
 * Wizard page for selecting or editing the instrument to be used in an analysis
 */
public final class InstrumentPage extends WizardPage implements Observer
{
	/**
	 * container is created in createControl. AnalysisWizard rebuilds instrumentContainer inside it
	 * on each setup.
	 */
	Composite				container;
	Composite				instrumentContainer;
    ObjectChooser 			instrumentSelector;
    RadiationPanel			instrumentViewer;
	
	/**
	 * Constructor
	 */
    public InstrumentPage()
    {
        super("wizardPage");
        setTitle("Instrument");
        setDescription("Select instrument");
    }

    /**
     * Create the actual contents of the page.
     */
    @Override
    public final void createControl(final Composite parent) 
    {
    	//	create container
        container = new Composite(parent, SWT.NONE);
        setControl(container);
        container.setLayout(new GridLayout(1, false));
         
    }
    
    /**
     * Show a viewer for the selected instrument
     * @param instrument	the chosen instrument
     */
    void showInstrument(PowderDiffractionInstrument instrument)
    {
    	//	dispose old viewer
        if(instrumentViewer != null && !instrumentViewer.isDisposed())
        	instrumentViewer.dispose();
      	
        //  add instrument viewer and layout settings
        instrumentViewer = new RadiationPanel(instrumentContainer, SWT.NONE, instrument, false);
        // The viewer goes into instrumentContainer, so this may only be called after
        // AnalysisWizard has built that container. The previous viewer is disposed so only one is
        // shown.
        final GridData gdViewer = new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1);
        instrumentViewer.setLayoutData(gdViewer);
        // Only the container is laid out, because the change stays inside it.
        instrumentContainer.layout();
 
        // Showing any instrument completes the page.
        setPageComplete(true);
    }
    
    /**
     * Observer messages are not handled by this page
     */
	@Override
	public final void update(Message message)
	{
	}
}
