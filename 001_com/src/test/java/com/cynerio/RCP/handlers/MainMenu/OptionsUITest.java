package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;
import org.junit.jupiter.api.Test;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.rcp.UI;

import com.cynerio.base.Project;

/**
 * Project > Options edits the project's display options (the plot's axes label size here)
 * and announces OPTIONS_CHANGED when closed.
 */
class OptionsUITest {

	@Test
	void optionsChangeThePlotOptions() {
		Project project = MainMenuUI.defaultProject();
		List<Object> events = new ArrayList<>();
		Observer observer = message -> events.add(message.getType());
		MessageService.getInstance().addObserver(observer);
		try {
			MainMenuUI.activate();
			UI.executeLater("Options.command", null);
			Shell dialog = UI.waitForShell("ReX options");
			UI.sync(() -> {
				// the first slider of the Pattern view page: axes label size, moved as a drag does
				Slider slider = (Slider) UI.find(dialog, c -> c instanceof Slider);
				slider.setSelection(20);
				slider.notifyListeners(SWT.Selection, new Event());
				return null;
			});
			UI.press(dialog, "OK");
			MainMenuUI.waitFor(() -> dialog.isDisposed(), "options dialog closed");
			assertEquals(20, UI.sync(() -> project.displayOptions.datasetPlotOptions.getDataPlotOptions().axesFontSize));
			assertTrue(UI.sync(() -> events.contains(Project.Events.OPTIONS_CHANGED)));
		} finally {
			MessageService.getInstance().removeObserver(observer);
		}
	}
}
