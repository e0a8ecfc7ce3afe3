/*
 * Writes a second project file holding the samples Quartz and Calcite, then resets to the default
 * project and imports from that file. The Sample import dialog gets Calcite ticked, and the test
 * expects Calcite to join the project's own sample. A second run, with the type Phase, expects
 * only an Error dialog and no change to the sample count.
 */
package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.rcp.UI;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Sample;
import com.cynerio.io.project.ProjectIOFactory;

/**
 * Project > Import from project > Sample adds the samples ticked in the list of another
 * project file's samples; a type no reader knows is refused before a file is asked for.
 */
class ImportObjectUITest {

	@Test
	void importTheTickedSample(@TempDir Path dir) {
		// another project with the samples Quartz and Calcite
		Project project = MainMenuUI.defaultProject();
		String other = dir.resolve("other.rxp").toString();
		UI.sync(() -> {
			project.getSample().setLabel("Quartz");
			Sample calcite = new Sample();
			calcite.setLabel("Calcite");
			project.addNode(calcite);
			try {
				ProjectIOFactory.createProject().writeProject(project, other);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return null;
		});
		// The reset after writing empties the project again, so the import starts from one sample
		// labelled "Sample". The written file still holds Quartz and Calcite.
		MainMenuUI.defaultProject();

		MainMenuUI.activate();
		UI.executeLater("ImportObject.command", Map.of("ImportObject.message", "Sample"));
		MainMenuUI.answerFileDialog(other);
		Shell dialog = UI.waitForShell("Import Sample");
		UI.sync(() -> {
			// a click into Calcite's check box
			Table table = (Table) UI.find(dialog, c -> c instanceof Table);
			for (TableItem item : table.getItems()) {
				if (item.getText().equals("Calcite")) {
					// setChecked alone fires no event. The Selection event with detail CHECK is
					// what a real click sends, so the dialog's listener learns of the tick.
					item.setChecked(true);
					Event click = new Event();
					click.detail = SWT.CHECK;
					click.item = item;
					table.notifyListeners(SWT.Selection, click);
				}
			}
			return null;
		});
		UI.press(dialog, "OK");
		// The import may end after OK returns, so the count is polled rather than read once.
		MainMenuUI.waitFor(() -> BaseUtils.getNodes(project, Sample.class).size() == 2, "imported sample");
		assertEquals(List.of("Sample", "Calcite"), UI.sync(() -> BaseUtils.getNodes(project, Sample.class).stream().map(Sample::getLabel).toList()));

		MainMenuUI.activate();
		UI.executeLater("ImportObject.command", Map.of("ImportObject.message", "Phase"));
		// No file dialog is answered here, since the error dialog comes first.
		UI.press(UI.waitForShell("Error"), "OK");
		assertEquals(2, UI.sync(() -> BaseUtils.getNodes(project, Sample.class).size()));
	}
}
