/*
 * Opens the Structure factors dialog for NaCl and checks its table against values recomputed from
 * tabulated form factors. It then exports the table down to a d-spacing limit. The first rows are
 * compared by hkl, multiplicity and d. |F| of the first three rows is recomputed from f0 plus the
 * anomalous terms from Scattering, and the export's header, a data row and the d cut-off are
 * checked.
 */
package com.cynerio.RCP.handlers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.rcp.UI;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.diffraction.Radiation.Emission;
import org.solnolix.xray.Scattering;

import com.cynerio.base.RecentProjects;
import com.cynerio.gui.render.StructureFactorsPanel;

/** Structure factors of NaCl shown (Structure factors...) and exported from the dialog. */
class StructureFactorsUITest {

	/** Waasmaier-Kirfel f0(s) = sum a exp(-b s^2) + c: a1..a5, b1..b5, c. */
	private static final double[] NA = { 4.910127, 3.081783, 1.262067, 1.098938, 0.560991, 3.281434, 9.119178, 0.102763,
			132.01395, 0.405878, 0.079712 };
	/**
	 * The same eleven-coefficient layout as NA, for chlorine.
	 */
	private static final double[] CL = { 1.446071, 6.870609, 6.151801, 1.750347, 0.634168, 0.052357, 1.193165, 18.343416,
			46.398396, 0.401005, 0.146773 };

	@Test
	void naclFactorsAreFourTimesSumOrDifferenceOfNaAndClAndExportDownToDmin(@TempDir Path dir) throws Exception {
		var nacl = StructureUI.project(StructureUI.NACL).phases.get(0).structure;
		StructureUI.select(nacl);
		UI.executeLater("StructureFactors.command", null);
		Shell dialog = UI.waitForShell("Structure Factors");
		StructureFactorsPanel panel = UI.sync(() -> (StructureFactorsPanel) UI.find(dialog, c -> c instanceof StructureFactorsPanel));
		String[][] rows = UI.sync(() -> Arrays.stream(((Table) UI.find(dialog, c -> c instanceof Table)).getItems())
				.map(item -> new String[] { item.getText(0), item.getText(1), item.getText(2), item.getText(3), item.getText(4), item.getText(5) })
				.toArray(String[][]::new));
		// The dialog lists no more than 50 reflections, so a longer list is cut to 50.
		assertEquals(50, rows.length, "at most 50 reflections shown");
		assertArrayEquals(new String[] { "1", "1", "1", "8", "3.256371" }, Arrays.copyOf(rows[0], 5));
		assertArrayEquals(new String[] { "2", "0", "0", "6", "2.820100" }, Arrays.copyOf(rows[1], 5));
		assertEquals(Emission.CU_KA.toString(), UI.sync(() -> ((Combo) UI.find(dialog, c -> c instanceof Combo)).getText()));

		// F(hkl) = 4 (fNa +- fCl): odd hkl have Cl out of phase, even ones in phase
		double energy = 12.3984193 / new Radiation(null, Emission.CU_KA).getDefaultComponent().getWaveLength();
		for (int r = 0; r < 3; r++) {
			double d = Double.parseDouble(rows[r][4]);
			// The parity of h decides the sign: 1 1 1 gives -1 (Cl out of phase), 2 0 0 gives +1.
			double sign = Integer.parseInt(rows[r][0]) % 2 == 1 ? -1 : 1;
			// Real part is f0 plus f' for sodium (Z 11) and chlorine (Z 17); the imaginary part
			// below adds f'' the same way.
			double re = f0(NA, d) + Scattering.Fi(11, energy) + sign * (f0(CL, d) + Scattering.Fi(17, energy));
			double im = Scattering.Fii(11, energy) + sign * Scattering.Fii(17, energy);
			// The tolerance of 0.006 allows for table values rounded for display and for small
			// differences from the dialog's own sums.
			assertEquals(4 * Math.hypot(re, im), Double.parseDouble(rows[r][5]), 0.006, "|F| of row " + r);
		}

		// export: down to the d-spacing in the field; the structure file dialogs last chose their
		// third filter (a CCTBX script), which this one lacks
		RecentProjects.getInstance().setPreference("StructureFilePath.ext", "2");
		UI.sync(() -> {
			panel.dSpacingField.setValue(1.0);
			return null;
		});
		StructureUI.activate(dialog);
		UI.press(dialog, "Export...");
		UI.answerFileDialog(dir.resolve("nacl").toString());
		// The dialog adds the .hkl extension to the typed name "nacl".
		Path file = dir.resolve("nacl.hkl");
		StructureUI.waitForFile(file);
		UI.press(dialog, "OK");
		List<String> lines = Files.readAllLines(file);
		assertEquals("h\tk\tl\tM\td\t|F|", lines.get(0));
		assertEquals(String.join("\t", Arrays.copyOf(rows[1], 5)), lines.get(2).substring(0, lines.get(2).lastIndexOf('\t')));
		// 11 reflections have d >= 1.0 (5 1 1 at 1.085, 4 4 0 at 0.997 is left out), then a blank line
		assertEquals(13, lines.size());
		assertEquals("5\t1\t1\t24\t1.085457", lines.get(11).substring(0, lines.get(11).lastIndexOf('\t')));
		assertEquals("", lines.get(12));
	}

	private static double f0(double[] c, double d) {
		// s = sin θ / λ = 1/(2d), so s² = 1/(4d²); for d = 2.8201, s² ≈ 0.0314.
		double s2 = 1 / (4 * d * d);
		// c[10] is the constant, c[0..4] are the amplitudes and c[5..9] their exponents, matching
		// the layout of NA and CL.
		double f = c[10];
		for (int i = 0; i < 5; i++) {
			f += c[i] * Math.exp(-c[5 + i] * s2);
		}
		return f;
	}
}
