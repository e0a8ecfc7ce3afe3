/*
 * Handles a change of the global enable checkbox by first asking for confirmation. If the user
 * confirms, the base node's enabled flag and every target configuration's reference flag are set
 * to the checkbox state. The owner's viewer is then refreshed, so the target icons are redrawn
 * from the new flags. If the user declines, the checkbox is put back to the node's current state,
 * undoing the click.
 */
package com.cynerio.gui.analysis;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.BaseConfiguration;
import org.tinylog.Logger;

/**
 * Global enable listener
 */
final class GlobalEnableListener extends SelectionAdapter {
	
	private TargetsComposite owner;
	
	private final Button enableButton;
	private final IBase base;
	private final List configurations;
	
	GlobalEnableListener(TargetsComposite owner, Button enableButton, IBase base, List configurations) {
		super();
		this.owner = owner;
		this.enableButton = enableButton;
		this.base = base;
		this.configurations = configurations;
	}
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		boolean confirmed = MessageDialog.openQuestion(
			owner.getShell(), "Confirm", 
			"Are you sure you want to change the global enablement? This will reset all target configurations."
		);
		
		if (confirmed) {
			boolean enableAll = enableButton.getSelection();

			Logger.debug("Setting node {} enabled globally: {}", base.getLabel(), enableAll);
			base.setEnabled(enableAll, false);
			
			for (BaseConfiguration config : (List<BaseConfiguration>)configurations) {
				config.setRefEnabled(enableAll);
			}
			
			// The icons are computed from these flags, so without a refresh the table would show
			// the old state.
			owner.viewer.refresh();
		}
		else {
			enableButton.setSelection(base.isEnabled(false));
		}
	}
}
