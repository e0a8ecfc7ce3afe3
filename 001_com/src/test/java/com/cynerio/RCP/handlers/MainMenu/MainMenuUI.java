package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.Arrays;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISources;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.rcp.UI;

import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;

/** What the Project menu *UITest classes share. */
final class MainMenuUI {

	private MainMenuUI() {
	}

	/**
	 * A new project with the default analysis, as "New project" and then the welcome dialog's
	 * "Default analysis" leave it: no project path known.
	 */
	static Project defaultProject() {
		return UI.sync(() -> {
			Project project = Project.getInstance();
			project.clear();
			RecentProjects.getInstance().addRecentProject(null);
			project.createDefaultAnalysis();
			MessageService.getInstance().notifyObservers(new Message(project, Project.Events.PROJECT_LOADED, null));
			return project;
		});
	}

	/**
	 * Makes the workbench window the active shell, as a click into it does; the handlers parent
	 * their dialogs to it. (Without a window manager a closed dialog hands the activation back to
	 * nobody.)
	 */
	static void activate() {
		Shell window = UI.sync(MainMenuUI::window);
		UI.sync(() -> {
			window.forceActive();
			return null;
		});
		// the handlers read the shell from the workbench's "activeShell", which follows the activation
		waitFor(() -> Display.getDefault().getActiveShell() == window && PlatformUI.getWorkbench().getService(IHandlerService.class)
				.getCurrentState().getVariable(ISources.ACTIVE_SHELL_NAME) == window, "active workbench window");
	}

	static Shell window() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
	}

	/** The title of the workbench window. */
	static String title() {
		return UI.sync(() -> window().getText());
	}

	/**
	 * Answers the native file dialog (UI.answerFileDialog) once it shows: a dialog left open keeps
	 * the UI thread from running the tests' code. The GTK chooser is the only visible top-level
	 * window without a title and smaller than the screen.
	 */
	static void answerFileDialog(String path) {
		for (int i = 0; i < 300; i++) {
			try {
				Process xdotool = new ProcessBuilder("xdotool", "search", "--maxdepth", "1", "--onlyvisible", "--name", "^$",
						"getwindowgeometry", "%@").start();
				String windows = new String(xdotool.getInputStream().readAllBytes());
				if (windows.lines().anyMatch(l -> l.matches("\\s*Geometry: \\d{3,4}x\\d+") && !l.endsWith(" 1280x1024"))) {
					break;
				}
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			UI.pause(100);
		}
		UI.answerFileDialog(path);
	}

	/**
	 * Waits up to 60 s until the condition holds on the UI thread; else closes the dialogs that are
	 * open (an error message, say) and fails naming them.
	 */
	static void waitFor(Supplier<Boolean> condition, String what) {
		for (int i = 0; i < 600; i++) {
			if (UI.sync(condition)) {
				return;
			}
			UI.pause(100);
		}
		String dialogs = UI.sync(() -> {
			Shell[] open = Arrays.stream(Display.getDefault().getShells()).filter(s -> s.getParent() != null && s.isVisible())
					.toArray(Shell[]::new);
			String titles = Arrays.toString(Arrays.stream(open).map(Shell::getText).toArray());
			Arrays.stream(open).forEach(Shell::close);
			return titles;
		});
		fail("no " + what + "; dialogs open: " + dialogs);
	}
}
