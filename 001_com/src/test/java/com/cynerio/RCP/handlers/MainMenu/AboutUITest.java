package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.solnolix.rcp.RexActivator;
import org.solnolix.rcp.UI;

/** Help > About shows the version of the running bundle and closes with its Close button. */
class AboutUITest {

	@Test
	void aboutShowsTheVersion() {
		MainMenuUI.activate();
		UI.executeLater("About.command", null);
		Shell dialog = UI.waitForShell("About ReX");
		String text = UI.sync(() -> ((Text) UI.find(dialog, c -> c instanceof Text)).getText());
		assertTrue(text.contains("Version: " + RexActivator.getVersion() + "\n"), text);
		UI.press(dialog, "&Close");
		MainMenuUI.waitFor(() -> dialog.isDisposed(), "about dialog closed");
	}
}
