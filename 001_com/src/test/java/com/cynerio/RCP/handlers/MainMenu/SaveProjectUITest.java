package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.rcp.UI;

import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;
import com.cynerio.diffraction.Sample;
import com.cynerio.io.project.ProjectIO;

/**
 * Save asks for a file while none is known, then writes to it; Save as always asks. Each
 * write names the window and heads the recent list.
 */
class SaveProjectUITest {

	@Test
	void saveAndSaveAs(@TempDir Path dir) throws Exception {
		Project project = MainMenuUI.defaultProject();
		Path first = dir.resolve("first.rxp");
		MainMenuUI.activate();
		UI.executeLater("SaveProject.command", null);
		// typed without extension: the filter's ".rxp" is added
		MainMenuUI.answerFileDialog(dir.resolve("first").toString());
		MainMenuUI.waitFor(() -> Files.exists(first), "saved " + first);
		assertEquals("first - ReX", MainMenuUI.title());
		assertEquals(first.toString(), recent().get(0));

		// known now: saved again without a dialog
		UI.sync(() -> {
			Sample sample = new Sample();
			sample.setLabel("Quartz");
			project.addNode(sample);
			return null;
		});
		UI.execute("SaveProject.command", null);
		assertEquals(List.of("Sample", "Quartz"), read(first));

		MainMenuUI.activate();
		UI.executeLater("SaveProjectAs.command", null);
		Path second = dir.resolve("second.rxp");
		MainMenuUI.answerFileDialog(second.toString());
		MainMenuUI.waitFor(() -> Files.exists(second), "saved " + second);
		assertEquals("second - ReX", MainMenuUI.title());
		assertEquals(List.of(second.toString(), first.toString()), recent().subList(0, 2));
		assertEquals(List.of("Sample", "Quartz"), read(second));

		// a file that can't be written: the error is shown, the window keeps its name
		UI.sync(() -> {
			RecentProjects.getInstance().addRecentProject(dir.resolve("missing/third.rxp").toString());
			return null;
		});
		MainMenuUI.activate();
		UI.executeLater("SaveProject.command", null);
		UI.press(UI.waitForShell("TransformerException"), "OK");
		assertEquals("second - ReX", MainMenuUI.title());
	}

	private static List<String> recent() {
		return UI.sync(() -> RecentProjects.getInstance().getRecentProjects());
	}

	/** The labels of the samples in a project file, read as an import does. */
	private static List<String> read(Path file) throws Exception {
		return ((List<?>) ProjectIO.loadObjects(file.toString(), "Sample")).stream().map(s -> ((Sample) s).getLabel()).toList();
	}
}
