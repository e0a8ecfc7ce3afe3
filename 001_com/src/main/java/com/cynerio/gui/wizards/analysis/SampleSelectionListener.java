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
		// and marks the page incomplete.
		if (event.data instanceof com.cynerio.diffraction.Sample) {
			page.sampleEditor.sample = (Sample)event.data;
			page.sampleEditor.viewer.setInput(page.sampleEditor.sample);
			page.sampleEditor.viewer.refresh();
			page.setPageComplete(true);
		} else {
			page.sampleEditor.viewer.setInput(null);
			page.sampleEditor.viewer.refresh();
			page.setPageComplete(false);
		}
	}
}
