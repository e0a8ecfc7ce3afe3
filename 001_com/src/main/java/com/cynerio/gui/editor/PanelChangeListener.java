/*
 * Receives pair-change notifications from a BaseDetailPanel's label field and takes no action on
 * them.
 */
package com.cynerio.gui.editor;

import com.cynerio.gui.controls.PairListener;
import com.cynerio.gui.controls.ValuePair;

final class PanelChangeListener implements PairListener{

	private BaseDetailPanel panel;

	PanelChangeListener(final BaseDetailPanel panel){	
		this.panel = panel;
	}

	@Override
	public void onPairChanged(ValuePair pair) {
	}
}
