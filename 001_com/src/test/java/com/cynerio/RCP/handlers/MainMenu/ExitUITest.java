package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.Test;
import org.solnolix.rcp.UI;

/**
 * Project > Exit closes the window it was chosen in (closing the last window ends the
 * program). So that the tests' workbench lives on, the command runs here in a context whose active
 * window is a stand-in that records the calls it gets.
 */
class ExitUITest {

	@Test
	void exitClosesTheWindowItWasChosenIn() {
		List<String> calls = new ArrayList<>();
		IWorkbenchWindow window = (IWorkbenchWindow) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IWorkbenchWindow.class }, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				});
		UI.sync(() -> {
			IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
			IEvaluationContext context = new EvaluationContext(handlers.getCurrentState(), window);
			context.addVariable(ISources.ACTIVE_WORKBENCH_WINDOW_NAME, window);
			ParameterizedCommand exit = new ParameterizedCommand(
					PlatformUI.getWorkbench().getService(ICommandService.class).getCommand("Exit.command"), null);
			try {
				return handlers.executeCommandInContext(exit, null, context);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals(List.of("close"), calls);
		assertFalse(UI.sync(() -> MainMenuUI.window().isDisposed()));
	}
}
