/*
 * When the owner's selected target is a BaseConfiguration, builds an editor composite for it
 * through CompositeFactory and opens it in a ContentDialog titled with the configuration's label.
 */
package com.cynerio.gui.analysis;

import com.cynerio.gui.CompositeFactory;
import com.cynerio.gui.controls.ContentDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.BaseConfiguration;

final class ShowConfigurationListener extends SelectionAdapter {

	private AnalysisConfigurationComposite owner;
	
	ShowConfigurationListener(AnalysisConfigurationComposite owner) {
		this.owner = owner;
	}

	public final void widgetSelected(SelectionEvent e) {
		IBase node = owner.selectedTarget;
		// Any other selection, null included, does nothing.
		if (node instanceof BaseConfiguration) {
			BaseConfiguration configuration = (BaseConfiguration)node;
			Composite content = CompositeFactory.create(configuration, owner.getShell(), SWT.NONE);
			ContentDialog dialog = new ContentDialog(owner.getShell(),
							content,
							configuration.getLabel(),
							288);
			dialog.open();
		}
	}
}
