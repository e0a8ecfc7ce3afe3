/*
 * Drives workbench startup. It supplies the window advisor, names "Standard.perspective" as the
 * first perspective and turns on saving and restoring of workbench state. After startup it loads
 * the native library, then either shows the welcome dialog or creates a default analysis and
 * announces it. If the library fails to load, an error is shown and the workbench closes before
 * any of that runs.
 */
package org.solnolix.rcp;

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

/**
 * The Class RexWorkbenchAdvisor.
 */
public class RexWorkbenchAdvisor extends WorkbenchAdvisor {

    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        return new RexWorkbenchWindowAdvisor(configurer);
    }

    @Override
    public String getInitialWindowPerspectiveId() {
        return "Standard.perspective";
    }

    @Override
    public void initialize(IWorkbenchConfigurer configurer) {
        super.initialize(configurer);
        configurer.setSaveAndRestore(true);
    }

    @Override
    public void postStartup() {

        try {
            // The native library is loaded before any analysis is created, so a failure stops the
            // application here.
            ReXNative.loadRexLibrary();
        } catch (UnsatisfiedLinkError e) {

            // rex is in java library path but not loaded (either missing or missing dependency in PATH)
            String errorMessage = "Failed to load ReX native library in java library path.\n";

            // For example, "Windows 10" lowercases to "windows 10", which matches, so the C++
            // runtime hint is added; other systems get only the first line.
            if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
                errorMessage += "Make sure you have the latest C++ runtime installed!";
            }

            Shell parentShell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
            MessageDialog.openError(parentShell, "Error while loading ReX native library", errorMessage);
            // Returning after close keeps the welcome dialog and default analysis from running
            // without the native library.
            PlatformUI.getWorkbench().close();
            return;
        }

        String preferenceName = "org.solnolix.preferences.rcp";
        // Reads node "startup" under "org.solnolix.preferences.rcp" in configuration scope. A missing
        // "welcomedialog" key counts as true.
        Preferences preferenceSettings = ConfigurationScope.INSTANCE.getNode(preferenceName).node("startup");

        boolean showWelcomeDialog = true;
        showWelcomeDialog = preferenceSettings.getBoolean("welcomedialog", true);

        if (showWelcomeDialog) {
            WelcomeDialog welcomeDialog = new WelcomeDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell());
            welcomeDialog.open();
        } else {
            // With the dialog turned off, a default analysis is created and sent as the payload of
            // a PROJECT_CHANGED message, so observers can show it.
            PowderDiffractionAnalysis analysis = Project.getInstance().createDefaultAnalysis();
            MessageService.getInstance()
                    .notifyObservers(new Message(null, Project.Events.PROJECT_CHANGED, analysis));
        }

    }

}
