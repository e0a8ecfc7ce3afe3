/*
 * On selection, opens an OK dialog titled "Indexing input" that shows the text output of the
 * indexing program. The program comes from the static IndexingPanel.program. If the program or the
 * panel's indexing context is null, the click does nothing.
 */
package com.cynerio.gui.diffraction;

import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.controls.LogComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class IndexingInputListener extends SelectionAdapter {
	private IndexingPanel view;
	
	
	IndexingInputListener(IndexingPanel view) {
		this.view = view;
	} //end constructor
	
	
	@Override
	public final void widgetSelected(SelectionEvent event) {
		//if there is an indexing program and indexing context already set
		if (IndexingPanel.program != null && this.view.indexingContext != null) {
			LogComposite logComposite = new LogComposite(this.view.getShell(), SWT.NONE);
			final String programOutput = IndexingPanel.program.getProgramOutput();
			logComposite.logText.setText(programOutput);
			// The scroller's minimum size is set to the text's preferred size, so the whole output
			// can be scrolled instead of clipped.
			logComposite.scroller.setMinSize(logComposite.logText.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			final ContentDialog messageBox = new ContentDialog(this.view.getShell(), logComposite, "Indexing input", SWT.OK);
			messageBox.open();
		} //end if
	} //end method widgetSelected
	
} //end class IndexingInputListener
