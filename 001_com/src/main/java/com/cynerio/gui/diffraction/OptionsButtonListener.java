/*
 * Opens the options dialog for the currently selected program by handing each Options... button
 * click to the panel's openOptions.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OptionsButtonListener extends SelectionAdapter
{
    private IndexingPanel panel = null;
    
    OptionsButtonListener(IndexingPanel panel)
    {
        this.panel = panel; 
    }

    public final void widgetSelected(SelectionEvent event)
    {
        panel.openOptions();         
    }
}
