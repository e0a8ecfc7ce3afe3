package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.solnolix.rcp.UI;

import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;

/** Project > New project asks first, then empties the project and forgets its file. */
class NewProjectUITest {

	@Test
	void newProjectAsksThenClearsTheProject() {
		Project project = MainMenuUI.defaultProject();
		UI.sync(() -> {
			RecentProjects.getInstance().addRecentProject("/tmp/kept.rxp");
			return null;
		});

		// declined: the project stays as it was
		MainMenuUI.activate();
		UI.executeLater("NewProject.command", null);
		UI.press(UI.waitForShell("Warning"), "Cancel");
		assertEquals(4, UI.sync(() -> project.getNodes().size()));

		MainMenuUI.activate();
		UI.executeLater("NewProject.command", null);
		UI.press(UI.waitForShell("Warning"), "OK");
		MainMenuUI.waitFor(() -> project.getNodes().isEmpty(), "empty project");
		assertEquals("New project - ReX", MainMenuUI.title());
		// the next save asks for a file
		assertNull(UI.sync(() -> RecentProjects.getInstance().getLastProjectPath2()));
	}
}
