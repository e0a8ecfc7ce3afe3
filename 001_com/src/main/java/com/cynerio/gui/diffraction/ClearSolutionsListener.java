/*
 * Passes the state of the panel's "Clear previous solutions" checkbox to its indexing context each
 * time the user toggles it, and does nothing while the panel has no context.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearSolutionsListener extends SelectionAdapter
{
    private IndexingPanel panel = null;
    
    ClearSolutionsListener(IndexingPanel panel)
    {
        this.panel = panel;
    }

    public final void widgetSelected(SelectionEvent event)
    {
        if(panel.indexingContext == null)
            return; 

        panel.indexingContext
            .clearPreviousSolutions(panel.clearSolutionsButton.getSelection()); 
    }
}
