/*
 * Workbench advisor that opens each window through its window advisor, starts in the standard
 * perspective and saves and restores the workbench layout between sessions. After startup it loads
 * the native library; on failure it shows an error and closes the workbench. Otherwise a
 * configuration-scope preference decides between opening the welcome dialog and creating a default
 * analysis announced to observers.
 */
package com.cynerio;

import com.cynerio.base.Project;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.gui.dialogs.WelcomeDialog;
import com.cynerio.utils.ReXNative;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.osgi.service.prefs.Preferences;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.tinylog.Logger;

public class RexWorkbenchAdvisor_old extends WorkbenchAdvisor {

    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {

        return new RexWorkbenchWindowAdvisor_old(configurer);
    }

    @Override
    public String getInitialWindowPerspectiveId() {

        // Perspective used for the first window when no saved layout is restored.
        return "Standard.perspective";
    }

    @Override
    public void initialize(IWorkbenchConfigurer configurer) {

        super.initialize(configurer);
        // Turns on saving the workbench layout at shutdown and restoring it at the next start.
        configurer.setSaveAndRestore(true);
        Logger.trace("RexWorkbenchAdvisor:initialize");
    }

    @Override
    public void postStartup() {
        Logger.trace("RexWorkbenchAdvisor:postStartup");
        try {
            // If loading fails, the user is told and the workbench is asked to close. Execution
            // then stops without reading the startup preference below.
            ReXNative.loadRexLibrary();
        } catch (UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is an Error, so it needs its own catch. Other failures from
            // loading propagate.
            String error = "Failed to load ReX native library in java library path.\n";
            if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
                error += "Make sure you have the latest C++ runtime installed!";
            }
            Shell shell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
            MessageDialog.openError(shell, "Error while loading ReX native library", error);
            PlatformUI.getWorkbench().close();
            return;
        }

        // Read from configuration scope under startup/welcomedialog. A missing key defaults to
        // true, so the welcome dialog opens until the preference is set to false.
        Preferences node = ConfigurationScope.INSTANCE.getNode("org.solnolix.preferences.rcp").node("startup");
        if (node.getBoolean("welcomedialog", true)) {
            WelcomeDialog dialog = new WelcomeDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell());
            dialog.open();
            
        }
        else {
            PowderDiffractionAnalysis analysis = Project.getInstance().createDefaultAnalysis();
            // PROJECT_CHANGED is sent with the new analysis as payload and no source.
            MessageService.getInstance().notifyObservers(new Message(null, Project.Events.PROJECT_CHANGED, analysis));
        }
    }

}
