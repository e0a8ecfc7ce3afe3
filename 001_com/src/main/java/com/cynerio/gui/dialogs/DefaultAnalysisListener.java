/*
 * Closes the welcome dialog and has the project singleton create its default analysis. It then
 * sends a PROJECT_CHANGED message carrying that analysis through the shared message service so
 * observers can update.
 */
package com.cynerio.gui.dialogs;

import com.cynerio.base.Project;
import com.cynerio.diffraction.PowderDiffractionAnalysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class DefaultAnalysisListener extends SelectionAdapter {

    private WelcomeDialog dialog;

    DefaultAnalysisListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void widgetSelected(SelectionEvent event) {
        dialog.close();
        PowderDiffractionAnalysis selectedAnalysis = Project.getInstance().createDefaultAnalysis();
        Message message = new Message(null, Project.Events.PROJECT_CHANGED, selectedAnalysis);
        // Observers are notified only after the dialog has closed and the analysis has been
        // created.
        MessageService.getInstance().notifyObservers(message);
    }
}
