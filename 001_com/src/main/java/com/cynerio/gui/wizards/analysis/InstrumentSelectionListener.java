/*
 * Handles selection events for the instrument page. It always marks the page incomplete first,
 * shows the selected instrument when the payload is one, and otherwise disposes the current
 * instrument viewer.
 */
package com.cynerio.gui.wizards.analysis;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;

final class InstrumentSelectionListener implements Listener {
	private InstrumentPage page;

	InstrumentSelectionListener(InstrumentPage theInstrumentPage) {

		this.page = theInstrumentPage;
	}

	@Override
	public final void handleEvent(Event event) {
		page.setPageComplete(false);
		if (event.data instanceof PowderDiffractionInstrument) {
		    page.showInstrument((PowderDiffractionInstrument) event.data);
		} else {
			// Skips the dispose when the viewer was never built or has already been removed.
			if (page.instrumentViewer != null && !page.instrumentViewer.isDisposed()) {
				page.instrumentViewer.dispose();
			}
		}
	}
}
