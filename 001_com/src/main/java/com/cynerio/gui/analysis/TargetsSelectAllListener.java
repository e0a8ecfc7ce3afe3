/*
 * Sets every target configuration's reference flag to the checkbox state and refreshes the owner's
 * viewer so the icons update. Unlike GlobalEnableListener, it asks for no confirmation and leaves
 * the base node's own enabled flag unchanged.
 */
package com.cynerio.gui.analysis;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.BaseConfiguration;
import org.tinylog.Logger;

/**
 * Enable / disable all listener
 */
final class TargetsSelectAllListener extends SelectionAdapter {
	
	private TargetsComposite owner;
	
	private final Button enableButton;
	private final IBase base;
	private final List configurations;
	
	TargetsSelectAllListener(TargetsComposite owner, Button enableButton, IBase base, List configurations) {
		super();
		this.owner = owner;
		this.enableButton = enableButton;
		this.base = base;
		this.configurations = configurations;
	}
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		boolean enableAll = enableButton.getSelection();

		Logger.debug("Setting node {} enabled globally: {}", base.getLabel(), enableAll);
		
		for (BaseConfiguration config : (List<BaseConfiguration>)configurations) {
			config.setRefEnabled(enableAll);
		}
		
		// The icons are derived from the reference flags, so the refresh is what makes the change
		// visible.
		owner.viewer.refresh();
	}
}
