package org.solnolix.rcp;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

/** What the *UITest classes do in the running workbench, called from the test thread. */
public final class UI {

	private UI() {
	}

	/** Runs on the UI thread and returns the result; an exception or a failed assertion is rethrown here. */
	public static <T> T sync(Supplier<T> code) {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Throwable> error = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			try {
				result.set(code.get());
			} catch (RuntimeException | Error e) {
				error.set(e);
			}
		});
		if (error.get() instanceof Error e) {
			throw e;
		}
		if (error.get() != null) {
			throw (RuntimeException) error.get();
		}
		return result.get();
	}

	/** Runs a command through IHandlerService and waits for it (no modal dialog may open). */
	public static Object execute(String commandId, Map<String, String> parameters) {
		return sync(() -> {
			try {
				return PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(command(commandId, parameters), null);
			} catch (Exception e) {
				throw new IllegalStateException(commandId, e);
			}
		});
	}

	/** Starts a command that opens a modal dialog; answer it with waitForShell and press. */
	public static void executeLater(String commandId, Map<String, String> parameters) {
		Display.getDefault().asyncExec(() -> {
			try {
				PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(command(commandId, parameters), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}

	private static ParameterizedCommand command(String commandId, Map<String, String> parameters) {
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		return ParameterizedCommand.generateCommand(commands.getCommand(commandId), parameters);
	}

	/** Waits up to 20 s for a visible shell with this title. */
	public static Shell waitForShell(String title) {
		for (int i = 0; i < 200; i++) {
			Shell found = sync(() -> {
				for (Shell shell : Display.getDefault().getShells()) {
					if (shell.isVisible() && title.equals(shell.getText())) {
						return shell;
					}
				}
				return null;
			});
			if (found != null) {
				return found;
			}
			pause(100);
		}
		throw new AssertionError("no shell \"" + title + "\"");
	}

	/** Selects the first button of the shell whose text is this, as a click does. */
	public static void press(Shell shell, String text) {
		Display.getDefault().asyncExec(() -> {
			Button button = (Button) find(shell, c -> c instanceof Button && text.equals(((Button) c).getText()));
			if (button == null) {
				throw new AssertionError("no button \"" + text + "\"");
			}
			if ((button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
				button.setSelection(!button.getSelection());
			}
			button.notifyListeners(SWT.Selection, null);
		});
		pause(300);
	}

	/**
	 * Answers the native file dialog that a command opened (FileUtils' dialogs): types the path into
	 * its location field and presses Enter, as a user at the keyboard does (xdotool).
	 */
	public static void answerFileDialog(String path) {
		pause(2000);
		xdotool("key", "ctrl+l");
		xdotool("key", "ctrl+a");
		// typed fast, so that the field's completion doesn't get in between
		xdotool("type", "--delay", "0", path);
		xdotool("key", "Return");
		pause(1500);
	}

	/** Clicks at the point of the screen with the pointer, as the user does (xdotool). */
	public static void click(int x, int y) {
		xdotool("mousemove", String.valueOf(x), String.valueOf(y), "click", "1");
	}

	private static void xdotool(String... args) {
		try {
			String[] command = new String[args.length + 1];
			command[0] = "xdotool";
			System.arraycopy(args, 0, command, 1, args.length);
			new ProcessBuilder(command).inheritIO().start().waitFor();
			pause(300);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first control under the composite (depth first) that matches. */
	public static Control find(Composite parent, Predicate<Control> match) {
		for (Control child : parent.getChildren()) {
			if (match.test(child)) {
				return child;
			}
			if (child instanceof Composite) {
				Control found = find((Composite) child, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Gives the workbench window the activation back, which a closed dialog leaves to nobody without a
	 * window manager; true once it is the active shell. Called on the UI thread.
	 */
	public static boolean activeWindow() {
		Shell window = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
		window.forceActive();
		while (Display.getDefault().readAndDispatch()) {
			// the activation events
		}
		if (Display.getDefault().getActiveShell() != window) {
			return false;
		}
		// the workbench takes its active shell from activation events, which no window manager sends here
		window.notifyListeners(SWT.Activate, new org.eclipse.swt.widgets.Event());
		return true;
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
