package org.solnolix.rcp;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * This class controls all aspects of the application's execution Encapsulates the entire lifecycle of a workbench
 * application, including all the logic of instantiating the workbench, running it, and closing it, as well as obtaining
 * the applications exit code.
 */
public class RexApplication implements IApplication {

    /* (non-Javadoc)
     * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox.app.IApplicationContext)
     */
    @Override
    public Object start(IApplicationContext context) {
        Display display = PlatformUI.createDisplay();

        try {
            // Blocks until the workbench closes. A restart request is passed on so the launcher
            // starts the application again.
            int returnCode = PlatformUI.createAndRunWorkbench(display, new RexWorkbenchAdvisor());
            if (returnCode == PlatformUI.RETURN_RESTART) {
                return IApplication.EXIT_RESTART;
            } else {
                return IApplication.EXIT_OK;
            }
        } finally {
            // The display is disposed on every exit path, including exceptions.
            display.dispose();
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.equinox.app.IApplication#stop()
     */
    @Override
    public void stop() {
        final IWorkbench workbench = PlatformUI.getWorkbench();
        if (workbench == null) {
            return;
        }
        final Display display = workbench.getDisplay();
        // Closing must run on the UI thread. The isDisposed check skips closing when the display
        // is already gone by the time this runs.
        display.syncExec(new Runnable() {

            @Override
            public void run() {
                if (!display.isDisposed()) {
                    workbench.close();
                }
            }
        });
    }

}
