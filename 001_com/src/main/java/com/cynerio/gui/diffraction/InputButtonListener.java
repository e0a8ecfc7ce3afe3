/*
 * Shows the selected program's input, built from the context's peaks list and radiation, in a
 * scrollable log view inside an OK/Cancel dialog, and on OK stores that text as the program's
 * input.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.controls.LogComposite;

final class InputButtonListener extends SelectionAdapter
{
    private IndexingPanel panel = null;
    
    InputButtonListener(IndexingPanel panel)
    {
        this.panel = panel; 
    }
    
    public final void widgetSelected(SelectionEvent event)
    {
        // Without a program, a context or a peaks list model there is nothing to build input from,
        // so the click is ignored.
        if(IndexingPanel.program == null || panel.indexingContext == null
            || panel.indexingContext.getPeaksListModel() == null)
        {
            return; // belt and braces
        }

        LogComposite logComposite = 
            
            new LogComposite(panel.getShell(), SWT.NONE, false); 

        StringBuilder programInput = 

            new StringBuilder(
                    
                IndexingPanel.program
                    
                    .getProgramInput(
                            
                        panel
                            .indexingContext
                                .getPeaksListModel()
                                    .getPeaksList(), 
                                    panel.indexingContext.getRadiation())); 

        // show the program input in the log composite
        logComposite.buffer = programInput;
        logComposite.logText.setText(logComposite.buffer.toString());
        // Sizing the scrolled content to the text's preferred size lets the scroller reach the
        // whole input.
        logComposite.scroller.setMinSize(
            logComposite.logText.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        
        ContentDialog dialog = 
            new ContentDialog(
                panel.getShell(), 
                    logComposite, 
                        "Indexing input", 
                            SWT.OK | SWT.CANCEL); 
        
        // On OK the builder's current text becomes the program's stored input; Cancel or closing
        // the dialog leaves the stored input as it was.
        if(dialog.open() == SWT.OK)
        {
            IndexingPanel.program.setProgramInput(programInput.toString()); 
        }
    }
}
