/*
 * Sets up each workbench window before it opens: 1024 by 768 pixels, with a menu bar, a cool bar
 * and a status line, a title that includes the version, and no perspective bar. It also supplies
 * RexActionBarAdvisor for the window's actions. The configurer is kept in a static field for
 * getDefaultConfigurer.
 */
package org.solnolix.rcp;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * The Class RexWorkbenchWindowAdvisor.
 */
public class RexWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

    /**
     * This field is shared by all instances, so it holds the configurer of the last window whose
     * preWindowOpen ran; it is null before that.
     */
    private static IWorkbenchWindowConfigurer windowConfigurer;

    /**
     * Instantiates a new rex workbench window advisor.
     *
     * @param configurer the configurer
     */
    public RexWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        super(configurer);
    }

    @Override
    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        return new RexActionBarAdvisor(configurer);
    }

    /**
     * Shows the intro.
     */
    @Override
    public void openIntro() {
        super.openIntro();
    }

    @Override
    public void preWindowOpen() {
        windowConfigurer = getWindowConfigurer();
        windowConfigurer.setInitialSize(new Point(1024, 768));
        windowConfigurer.setShowMenuBar(true);
        windowConfigurer.setShowCoolBar(true);
        windowConfigurer.setShowStatusLine(true);
        // For example, bundle version 2.1.3 with a qualifier gives "ReX 2.1.3". getVersion goes
        // through RexActivator.getDefault(), so the plug-in must already be started.
        windowConfigurer.setTitle("ReX " + RexActivator.getVersion());
        windowConfigurer.setShowPerspectiveBar(false);
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.application.WorkbenchWindowAdvisor#postWindowOpen()
     */
    @Override
    public void postWindowOpen() {
    }

    /**
     * Returns null until the first window has been prepared.
     */
    public static IWorkbenchWindowConfigurer getDefaultConfigurer() {
        return windowConfigurer;
    }

}
