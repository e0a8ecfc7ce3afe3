/*
 * Hosts a StructureViewer as a workbench view and ties it to the MessageService. The viewer is
 * registered as an observer when the part control is created and removed again when the view is
 * disposed.
 */
package com.cynerio.RCP.views;

import com.cynerio.gui.render.StructureViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;
import org.solnolix.core.observer.MessageService;

public class StructureRendererView extends ViewPart {
	public static final String ID = StructureRendererView.class.getName();
	
	private StructureViewer rendererComposite = null;

	@Override
	public void createPartControl(Composite parent) {
		rendererComposite = new StructureViewer(parent, SWT.NONE);
		
		// The viewer itself, not this view, is the observer, so messages go straight to it.
		MessageService.getInstance().addObserver(rendererComposite);
	}

	@Override
	public void setFocus() {
	}

	/** Unregisters from the message service, so that a closed view gets no more messages. */
	@Override
	public void dispose() {
		MessageService.getInstance().removeObserver(rendererComposite);
		super.dispose();
	}

	/**
	 * Returns null until createPartControl has run.
	 */
	public StructureViewer getRendererComposite(){
		return rendererComposite;
	}
	
	
}
