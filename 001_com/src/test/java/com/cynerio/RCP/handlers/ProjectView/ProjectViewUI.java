package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.rcp.UI;

import com.cynerio.RCP.views.ProjectView;
import com.cynerio.base.Project;
import com.cynerio.diffraction.Sample;
import com.cynerio.gui.controls.LevenbergMarquardtComposite;

/** What the Project view *UITest classes share: a fresh project, a selection in the Project view, label dialogs. */
public final class ProjectViewUI {

	private ProjectViewUI() {
	}

	/** Clears the project and builds the default analysis, as the welcome dialog's "Default analysis" does. */
	public static Sample defaultProject() {
		return UI.sync(() -> {
			Project project = Project.getInstance();
			project.clear();
			project.createDefaultAnalysis();
			MessageService.getInstance().notifyObservers(new Message(project, Project.Events.PROJECT_LOADED, null));
			return project.getSample();
		});
	}

	/**
	 * Activates the workbench window and the Project view and selects the nodes in its opened-out tree,
	 * as a click does. (Without a window manager a closed dialog hands the activation back to nobody.)
	 */
	public static void select(Object... nodes) {
		Shell window = UI.sync(() -> PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell());
		UI.sync(() -> {
			window.forceActive();
			return null;
		});
		for (int i = 0; i < 50 && UI.sync(() -> Display.getDefault().getActiveShell() != window); i++) {
			UI.pause(100);
		}
		int selected = UI.sync(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
			try {
				IViewPart view = page.showView(ProjectView.ID);
				page.activate(view);
				TreeViewer tree = (TreeViewer) view.getSite().getSelectionProvider();
				tree.getControl().setFocus();
				tree.refresh();
				tree.expandAll();
				tree.setSelection(new StructuredSelection(nodes));
				return ((IStructuredSelection) page.getSelection()).size();
			} catch (PartInitException e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals(nodes.length, selected, "nodes selected in the Project view");
	}

	/** Whether the command's handler is enabled for the current selection, as its menu item shows. */
	public static boolean enabled(String commandId) {
		return UI.sync(() -> PlatformUI.getWorkbench().getService(ICommandService.class).getCommand(commandId).isEnabled());
	}

	/** Types the label into the open label dialog (UniqueLabelField) and confirms it. */
	public static void answerLabel(String title, String label) {
		UI.press(typeLabel(title, label), "OK");
	}

	/** Types the label into the open label dialog and returns the dialog. */
	public static Shell typeLabel(String title, String label) {
		Shell shell = UI.waitForShell(title);
		UI.sync(() -> {
			((LevenbergMarquardtComposite) UI.find(shell, c -> c instanceof LevenbergMarquardtComposite)).setValue(label);
			return null;
		});
		return shell;
	}
}
