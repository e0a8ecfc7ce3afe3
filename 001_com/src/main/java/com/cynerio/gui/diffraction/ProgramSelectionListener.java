/*
 * Keeps the shared static program choice in step with the combo: on each pick it fetches the
 * program object that IndexingPanel stored under the entry's display text.
 */
package com.cynerio.gui.diffraction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.data.indexing.IndexingProgram;

final class ProgramSelectionListener extends SelectionAdapter
{
    private IndexingPanel panel = null;
    
    ProgramSelectionListener(IndexingPanel panel)
    {
        this.panel = panel; 
    }
    
    /**
     * Because program is static, the new choice also applies to every other panel.
     */
    public final void widgetSelected(SelectionEvent event)
    {
        // set the program to that just picked by the user

        IndexingPanel.program = 

            (IndexingProgram) 

                panel
                    .programCombo
                        .getData(
                            panel.programCombo.getText()); 
        
      }
}
