package com.cynerio.RCP.handlers.MainMenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.solnolix.core.base.IBase;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.rcp.UI;

import com.cynerio.base.Project;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.Sample;
import com.cynerio.gui.controls.LevenbergMarquardtComposite;

/**
 * Project > New > Sample, Instrument, Dataset and Powder diffraction analysis add the object
 * under the label typed; a label the project already uses is refused, Cancel adds nothing.
 */
class NewObjectUITest {

	@Test
	void newObjectsJoinTheProject() {
		Project project = MainMenuUI.defaultProject();
		String[][] objects = { { "Sample", "Quartz" }, { "Instrument", "D8" }, { "Dataset", "Runs" }, { "PowderDiffraction", "Refinement" } };
		for (String[] object : objects) {
			UI.press(newObject(object[0], object[1]), "OK");
		}
		List<IBase> nodes = UI.sync(() -> List.<IBase>copyOf(project.getNodes()).subList(4, 8));
		assertEquals(List.of("Quartz", "D8", "Runs", "Refinement"), nodes.stream().map(IBase::getLabel).toList());
		assertInstanceOf(Sample.class, nodes.get(0));
		assertInstanceOf(XRayDiffractometer.class, nodes.get(1));
		assertInstanceOf(PowderDiffractionAnalysis.class, nodes.get(3));
		// a new data set is measured with the first instrument of the project
		assertSame(UI.sync(() -> project.getNodes().get(0)), ((DataSet) nodes.get(2)).getInstrument());

		// "Runs" is taken: the field keeps the label proposed for the new sample
		UI.press(newObject("Sample", "Runs"), "OK");
		assertEquals("Sample (1)", UI.sync(() -> project.getNodes().get(8).getLabel()));

		UI.press(newObject("Sample", "Calcite"), "Cancel");
		assertEquals(9, UI.sync(() -> project.getNodes().size()));
	}

	/** Opens the dialog for a new object of the type and types the label into it. */
	private static Shell newObject(String type, String label) {
		MainMenuUI.activate();
		UI.executeLater("NewObject.command", Map.of("NewObject.message", type));
		Shell dialog = UI.waitForShell("Add new " + type);
		UI.sync(() -> {
			((LevenbergMarquardtComposite) UI.find(dialog, c -> c instanceof LevenbergMarquardtComposite)).setValue(label);
			return null;
		});
		return dialog;
	}
}
