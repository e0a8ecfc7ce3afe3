package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.menus.CommandContributionItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.UI;

import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;
import com.cynerio.io.project.ProjectIOFactory;

/**
 * A project loads from the Open dialog, from a path (an older version's file) and from the
 * recent list's menu item; the window is named after it and it heads the recent list. A file of
 * an unknown version is refused with a message.
 */
class LoadProjectUITest {

	private static final String PATH = "ProjectPath.commandParameter";

	@Test
	void loadFromDialogPathAndRecentList(@TempDir Path dir) throws Exception {
		// a project of this version with two analyses, the first one active
		Project project = MainMenuUI.defaultProject();
		String current = dir.resolve("current.rxp").toString();
		UI.sync(() -> {
			// the default analysis is the active one (the views asked for it), though never selected
			project.getActiveAnalysis();
			IBase second = project.createBase("PowderDiffraction");
			second.setLabel("Second");
			project.addNode(second);
			try {
				ProjectIOFactory.createProject().writeProject(project, current);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			project.clear();
			return null;
		});
		Path old = dir.resolve("old.rxp");
		Files.copy(getClass().getResourceAsStream("/com/cynerio/io/project/v0_7_0.rxp"), old);

		MainMenuUI.activate();
		UI.executeLater("LoadProject.command", null);
		MainMenuUI.answerFileDialog(current);
		// the window is named once the load is done
		MainMenuUI.waitFor(() -> MainMenuUI.window().getText().equals("current - ReX"), "loaded " + current);
		assertEquals(5, UI.sync(() -> project.getNodes().size()));
		assertEquals("Powder Diffraction", UI.sync(() -> project.getActiveAnalysis().getLabel()));

		MainMenuUI.activate();
		UI.executeLater("LoadProjectWithPath.command", Map.of(PATH, old.toString()));
		MainMenuUI.waitFor(() -> MainMenuUI.window().getText().equals("old - ReX"), "loaded " + old);
		assertEquals("run1", UI.sync(() -> project.getDataSet().getActivePattern().getLabel()));
		assertEquals(List.of(old.toString(), current), UI.sync(() -> RecentProjects.getInstance().getRecentProjects()).subList(0, 2));

		// Project > Recent projects > current.rxp
		ParameterizedCommand item = UI.sync(() -> Arrays.stream(new RecentProjectsContributionItem().getContributionItems())
				.map(i -> ((CommandContributionItem) i).getCommand())
				.filter(c -> current.equals(c.getParameterMap().get(PATH))).findFirst().orElseThrow());
		MainMenuUI.activate();
		UI.sync(() -> {
			try {
				return PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(item, null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		assertEquals("current - ReX", MainMenuUI.title());
		assertEquals(5, UI.sync(() -> project.getNodes().size()));

		// a version this release doesn't know: refused, the project stays
		Path unknown = dir.resolve("unknown.rxp");
		Files.writeString(unknown, "<Project Version=\"1.0.0\"/>");
		MainMenuUI.activate();
		UI.executeLater("LoadProjectWithPath.command", Map.of(PATH, unknown.toString()));
		UI.press(UI.waitForShell("Invocation target exception while loading project"), "OK");
		assertEquals(5, UI.sync(() -> project.getNodes().size()));
		assertEquals(current, UI.sync(() -> RecentProjects.getInstance().getRecentProjects().get(0)));
	}
}
