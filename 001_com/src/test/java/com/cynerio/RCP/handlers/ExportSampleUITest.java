package com.cynerio.RCP.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.rcp.UI;

import com.cynerio.diffraction.Sample;

/** Export sample composition... writes volume and weight percent of the enabled phases. */
class ExportSampleUITest {

	private static final String HEADER = "Phase \t % (volume)\t % (weight)";

	@Test
	void writesFractionsOfEnabledPhases(@TempDir Path dir) throws Exception {
		Sample sample = StructureUI.project(StructureUI.NACL, StructureUI.QUARTZ);
		double nacl = UI.sync(() -> sample.phases.get(0).structure.getDensity());
		double quartz = UI.sync(() -> sample.phases.get(1).structure.getDensity());
		// equal volumes: weights go as the densities (2.16 and 2.65 g/cm3)
		double weight = 100 * nacl / (nacl + quartz);
		assertEquals(List.of(HEADER, String.format(Locale.US, "NaCl\t50.00\t%.2f\t", weight),
				String.format(Locale.US, "quartz\t50.00\t%.2f\t", 100 - weight)), export(sample, dir.resolve("both")));

		// a disabled phase is left out, the other one holds the whole sample
		UI.sync(() -> {
			sample.phases.get(1).setEnabled(false);
			return null;
		});
		assertEquals(List.of(HEADER, "NaCl\t100.00\t100.00\t"), export(sample, dir.resolve("nacl")));
	}

	private static List<String> export(Sample sample, Path file) throws Exception {
		StructureUI.select(sample);
		UI.executeLater("ExportSample.command", null);
		UI.answerFileDialog(file.toString());
		Path txt = Path.of(file + ".txt");
		StructureUI.waitForFile(txt);
		UI.pause(300);
		return Files.readAllLines(txt);
	}
}
