/*
 * Application entry point that creates the display and runs the workbench with its advisor until
 * the workbench closes. A restart request is mapped to the restart exit code. The display is
 * disposed on every exit through the finally block. stop closes the workbench on the display's
 * thread.
 */
package com.cynerio;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class RexApplication implements IApplication {

    @Override
    public Object start(IApplicationContext context) {

        Display display = PlatformUI.createDisplay();
        try {
            int returnCode = PlatformUI.createAndRunWorkbench(display, new RexWorkbenchAdvisor_old());
            if (returnCode == PlatformUI.RETURN_RESTART) {
                return IApplication.EXIT_RESTART;
            }
            return IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    @Override
    public void stop() {

        final IWorkbench workbench = PlatformUI.getWorkbench();
        if (workbench == null)
            return;
        final Display display = workbench.getDisplay();
        // syncExec runs the close on the UI thread that owns the workbench. The disposed check
        // skips it if the display is already gone.
        display.syncExec(new Runnable() {
            @Override
            public void run() {
                if (!display.isDisposed())
                    workbench.close();
            }
        });
    }
}
