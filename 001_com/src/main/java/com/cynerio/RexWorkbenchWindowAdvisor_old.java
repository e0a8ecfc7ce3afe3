/*
 * Window advisor that configures each workbench window before it opens and supplies the action bar
 * advisor. It also keeps the configurer of the most recently prepared window in a static field,
 * which getDefaultConfigurer returns to callers.
 */
package com.cynerio;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.solnolix.rcp.RexActivator;
import org.tinylog.Logger;

public class RexWorkbenchWindowAdvisor_old extends WorkbenchWindowAdvisor {

    /**
     * Overwritten by each preWindowOpen, so with several windows it holds the latest one. It is
     * null until the first window is prepared.
     */
    private static IWorkbenchWindowConfigurer windowConfigurer;

    public RexWorkbenchWindowAdvisor_old(IWorkbenchWindowConfigurer configurer) {
	    super(configurer);
    }

    @Override
    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
	    return new RexActionBarAdvisor_old(configurer);
    }

    @Override
    public void openIntro() {
		super.openIntro();
    }

    @Override
    public void preWindowOpen() {
		windowConfigurer = this.getWindowConfigurer();
		// Initial size is 1280 by 1024 pixels, with menu bar, cool bar and status line shown and
		// the perspective bar hidden. The title appends RexActivator.getVersion().
		windowConfigurer.setInitialSize(new Point(1280, 1024));
        windowConfigurer.setShowMenuBar(true);
        windowConfigurer.setShowCoolBar(true);
        windowConfigurer.setShowStatusLine(true);
        windowConfigurer.setTitle("ReX " + RexActivator.getVersion());
        windowConfigurer.setShowPerspectiveBar(false);
    }

    @Override
    public void postWindowOpen() {
        Logger.trace("RexWorkbenchWindowAdvisor:postWindowOpen");
    }

    public static IWorkbenchWindowConfigurer getDefaultConfigurer() {
        return windowConfigurer;
    }
}
