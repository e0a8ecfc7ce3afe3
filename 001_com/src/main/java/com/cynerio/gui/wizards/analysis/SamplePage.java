/*
 * Sample step of the analysis wizard. It builds only an empty one-column container and, as an
 * observer, refreshes the sample editor's viewer on each message it receives.
 */
package com.cynerio.gui.wizards.analysis;

import com.cynerio.gui.editor.ObjectChooser;
import com.cynerio.gui.render.CompositionEditor;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.Observer;

public final class SamplePage extends WizardPage implements Observer {
    /**
     * These fields are package-private so listeners in this package can reach the editor, as the
     * sample selection listener does; none of them is assigned in this class.
     */
    Composite container;
    Composite control;
    CompositionEditor sampleEditor;
    ObjectChooser model;
    
	public SamplePage() {
		super("wizardPage");
		setTitle("Sample");
		setDescription("Setup sample model");
	}

	@Override
	public final void createControl(Composite parent) {
		control = new Composite(parent, SWT.NONE);
		// JFace requires createControl to register the page's top-level control through
		// setControl.
		setControl(control);
		control.setLayout(new GridLayout(1, false));
	}
	
	@Override
	public final void update(Message message) {
		// Requires sampleEditor to be assigned before any message arrives; createControl only
		// builds the empty control.
		sampleEditor.viewer.refresh();
	}

}
