package com.cynerio.gui.wizards.analysis;

import com.cynerio.diffraction.Sample;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

final class SampleSelectionListener implements Listener {
	private SamplePage page;

	SampleSelectionListener(SamplePage theWizardPage) {
		this.page = theWizardPage;
	}

	@Override
	public final void handleEvent(Event event) {
		// Only a Sample selection completes the page; any other selection clears the viewer input
		// but leaves the completion state as it was.
		if (event.data instanceof com.cynerio.diffraction.Sample) {
			page.model.sample = (Sample)event.data;
			page.model.viewer.setInput(page.model.sample);
			page.model.viewer.refresh();
			page.setPageComplete(true);
		} else {
			page.model.viewer.setInput(null);
			page.model.viewer.refresh();
		}
	}
}
