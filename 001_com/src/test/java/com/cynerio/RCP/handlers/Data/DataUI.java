package com.cynerio.RCP.handlers.Data;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.rcp.UI;

import com.cynerio.RCP.views.ProjectView;
import com.cynerio.base.Project;

/** What the data *UITest classes share. */
public final class DataUI {

	private DataUI() {
	}

	/**
	 * A pattern from 10 to 30° in steps of 0.05° on a background of 100, with peaks of 1000 and a
	 * half width at half maximum of 0.125° at the positions.
	 */
	public static Pattern pattern(String label, double... positions) {
		Pattern pattern = new Pattern();
		pattern.setLabel(label);
		for (int i = 0; i <= 400; i++) {
			double x = 10 + 0.05 * i;
			double y = 100;
			for (double position : positions) {
				y += 1000 * Math.exp(-Math.pow((x - position) / 0.15, 2));
			}
			pattern.addPoint(new DataPoint(x, y));
		}
		return pattern;
	}

	/** A new default project whose data set holds the patterns; returns that data set. */
	public static DataSet project(Pattern... patterns) {
		return UI.sync(() -> {
			Project project = Project.getInstance();
			project.clear();
			project.createDefaultAnalysis();
			MessageService.getInstance().notifyObservers(new Message(project, Project.Events.PROJECT_LOADED, null));
			for (Pattern pattern : patterns) {
				project.getDataSet().addPattern(pattern);
			}
			MessageService.getInstance().notifyObservers(new Message(project, DataSet.Events.DATASET_CHANGED, project.getDataSet()));
			return project.getDataSet();
		});
	}

	/**
	 * Activates the window and the Project view and selects the nodes, as clicks do: the tree gets
	 * the focus, so that the view stays the active part. The pointer is moved off the window first:
	 * over the plot it gives the plot the focus, and so makes the plot view the active part. (Without
	 * a window manager nobody activates the window, and the handlers need its shell.)
	 */
	public static void select(Object... nodes) {
		Shell window = UI.sync(() -> PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell());
		UI.sync(() -> {
			Display.getDefault().setCursorLocation(1270, 1010);
			window.forceActive();
			IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
			IWorkbenchPage page = workbenchWindow.getActivePage();
			try {
				IViewPart view = page.showView(ProjectView.ID);
				page.activate(view);
				TreeViewer tree = (TreeViewer) view.getSite().getSelectionProvider();
				tree.refresh();
				tree.expandAll();
				tree.setSelection(new StructuredSelection(nodes));
				tree.getControl().setFocus();
			} catch (PartInitException e) {
				throw new IllegalStateException(e);
			}
			return null;
		});
		waitFor(() -> {
			if (Display.getDefault().getActiveShell() != window) {
				window.forceActive();
			}
			while (Display.getDefault().readAndDispatch()) {
				// the activation that follows the focus
			}
			IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
			return Display.getDefault().getActiveShell() == window && page.getActivePart() instanceof ProjectView
					&& !page.getSelection().isEmpty();
		}, "selection in the Project view");
	}

	/** Selects the node, starts the command and returns the dialog with this title it opens. */
	public static Shell open(String commandId, String title, Object node) {
		select(node);
		UI.executeLater(commandId, null);
		return UI.waitForShell(title);
	}

	/**
	 * Starts a command that opens a modal dialog, as UI.executeLater does; the holder gets the
	 * exception the command ends with, if any.
	 */
	public static AtomicReference<Exception> executeLater(String commandId) {
		AtomicReference<Exception> error = new AtomicReference<>();
		Display.getDefault().asyncExec(() -> {
			try {
				ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
				PlatformUI.getWorkbench().getService(IHandlerService.class)
						.executeCommand(ParameterizedCommand.generateCommand(commands.getCommand(commandId), null), null);
			} catch (Exception e) {
				error.set(e);
			}
		});
		return error;
	}

	/**
	 * Picks the radio button with this text as a click does: the one selected before gets its
	 * deselection event first.
	 */
	public static void choose(Shell shell, String text) {
		UI.sync(() -> {
			Button button = (Button) UI.find(shell, c -> c instanceof Button && text.equals(((Button) c).getText()));
			for (Control sibling : button.getParent().getChildren()) {
				if (sibling != button && (sibling.getStyle() & SWT.RADIO) != 0 && ((Button) sibling).getSelection()) {
					((Button) sibling).setSelection(false);
					sibling.notifyListeners(SWT.Selection, null);
				}
			}
			button.setSelection(true);
			button.notifyListeners(SWT.Selection, null);
			return null;
		});
	}

	/** Types the text into the n-th text field of the composite (depth first, from 0), as a user does. */
	public static void type(Composite composite, int n, String text) {
		UI.sync(() -> {
			List<Text> fields = new ArrayList<>();
			texts(composite, fields);
			fields.get(n).setText(text);
			return null;
		});
	}

	private static void texts(Composite parent, List<Text> fields) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Text) {
				fields.add((Text) child);
			} else if (child instanceof Composite) {
				texts((Composite) child, fields);
			}
		}
	}

	/** Presses OK of a processing dialog, after choosing to replace the pattern or to add a new one. */
	public static void confirm(Shell dialog, boolean replace) {
		choose(dialog, replace ? "Replace existing pattern" : "Add new pattern to dataset");
		UI.press(dialog, "OK");
		waitFor(dialog::isDisposed, "closed dialog");
	}

	/** The measured intensities of the pattern's points. */
	public static double[] y(Pattern pattern) {
		return UI.sync(() -> pattern.getOriginalPointList().stream().mapToDouble(DataPoint::getYValue).toArray());
	}

	/** The previewed (modified) intensities of the pattern's points. */
	public static double[] preview(Pattern pattern) {
		return UI.sync(() -> pattern.getOriginalPointList().stream().mapToDouble(DataPoint::getYMod).toArray());
	}

	/** The index of the point at x in a pattern made by {@link #pattern}. */
	public static int at(double x) {
		return (int) Math.round((x - 10) / 0.05);
	}

	/** Waits up to 20 s until the condition holds on the UI thread. */
	public static void waitFor(Supplier<Boolean> condition, String what) {
		for (int i = 0; i < 200; i++) {
			if (UI.sync(condition)) {
				return;
			}
			UI.pause(100);
		}
		fail("no " + what);
	}
}
