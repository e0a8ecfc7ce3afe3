/*
 * Static helpers for command handlers: one finds the object a command should act on, using the
 * active page's selection or else the project's selected base, and the others bring a workbench
 * view forward by ID. None keeps state; each call reads the workbench through the execution event.
 */
package com.cynerio.RCP.handlers;

import com.cynerio.base.Project;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.IBase;

public abstract class CommandUtils {

    /**
     * Returns the first element of a structured selection when it is an instance of cls. A null or
     * non-structured selection falls back to the project's selectedBase. A structured selection
     * that is empty, or whose first element has another type, gives null without the fallback. The
     * cast to IBase requires cls to be IBase or a subtype.
     */
    public static final IBase getCurrentSelection(ExecutionEvent event, Class cls) {
        ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();

        if (selection != null && selection instanceof IStructuredSelection) {
            IStructuredSelection sselection = (IStructuredSelection) selection;
            if (sselection.size() > 0 && cls.isInstance(sselection.getFirstElement())) {
                return (IBase) sselection.getFirstElement();
            }
        }
        else if (cls.isInstance(Project.getInstance().selectedBase)) {
            return Project.getInstance().selectedBase;
        }
        return null;
    }

    /**
     * Shows the view in the active page with the given IWorkbenchPage mode. Does nothing when no
     * page is active. A missing active window or a view that fails to open only prints a stack
     * trace.
     */
    public static final void showView(ExecutionEvent event, final String viewID, int mode) {
        IWorkbenchWindow window = null;
        try {
            window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
            IWorkbenchPage activePage = window.getActivePage();
            if (activePage == null) {
                return;
            }
            activePage.showView(viewID, null, mode);
        }
        catch (PartInitException e) {
            e.printStackTrace();
        }
        catch (ExecutionException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Uses VIEW_ACTIVATE, so the view is shown and also given focus.
     */
    public static final void showView(ExecutionEvent event, final String viewID) {
        showView(event, viewID, IWorkbenchPage.VIEW_ACTIVATE);
    }
}
