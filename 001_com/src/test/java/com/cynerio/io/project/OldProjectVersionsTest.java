package com.cynerio.io.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.UnaryOperator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Instrument;
import org.solnolix.powder.data.Pattern;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.PowderDiffractionAnalysis;

/**
 * A small project file of each older version, in the layout its reader expects (test resources
 * v0_5_0.rxp ... v0_9_0.rxp), loads as a load from the menu does: instrument, sample with one
 * phase, data set with one pattern, and the analysis joined to them.
 */
class OldProjectVersionsTest {

	@ParameterizedTest
	@ValueSource(strings = { "0.5.0", "0.6.0", "0.7.0", "0.8.0", "0.8.3", "0.9.0" })
	void olderVersionLoads(String version) throws Exception {
		String file = Path.of(getClass().getResource("v" + version.replace('.', '_') + ".rxp").toURI()).toString();
		Project project = Project.getInstance();
		ProjectIOFactory.openProject(file).readProject(project, file);
		assertEquals(VERSIONS.parse(version), ProjectIO.version);

		PowderDiffractionAnalysis analysis = (PowderDiffractionAnalysis) project.getActiveAnalysis();
		// 0.9.0 restores the active analysis from the root's active_node_id, not the last one
		assertEquals(version.equals("0.9.0") ? "First" : version.startsWith("0.8") ? "Refinement" : "Powder Diffraction",
				analysis.getLabel());
		Instrument instrument = analysis.getInstrument2();
		DataSet dataSet = project.getDataSet();
		// from 0.8.0 on the instrument is joined to the analysis and the data set by its id
		assertSame(instrument, dataSet.getInstrument());
		assertEquals(0.02, Optimizations.getParameterByName(instrument, "Zero shift").getValue());
		assertEquals(1.2, instrument.getRadiation().getComponents().get(0).getWaveLength());

		Pattern pattern = dataSet.getActivePattern();
		assertEquals("run1", pattern.getLabel());
		assertEquals(7.0, pattern.getOriginalPointList().get(1).getYValue());
		// before 0.8.0 the data set's active pattern becomes the analysis target
		if (version.compareTo("0.8.0") < 0) {
			assertSame(pattern, analysis.getActiveTarget());
		}

		Phase phase = analysis.getSample().phases.get(0);
		assertEquals(4.05, phase.structure.getCell().getA());
		assertEquals(225, phase.structure.getSpaceGroup().itNumber());
		assertEquals("Al", phase.structure.getAtomListASU().get(0).getElementSymbol());
		// from 0.7.0 on the volume fraction of the file becomes the scale factor
		if (version.compareTo("0.7.0") >= 0) {
			assertEquals(0.7, Optimizations.getParameterByName(phase, "Scale factor").getValue());
		}
		// 0.8.3 shares the 0.8.0 project reader but reads phases as 0.9.0 does, without peak lists
		assertEquals(version.compareTo("0.8.0") <= 0 ? 1 : 0,
				((BaseList<?>) phase.peaksListModel.getNodes().get(0)).getItemCount());
	}

	/**
	 * Without its IT number, the space group comes from the Hall or Hermann-Mauguin symbol. (0.9.0 files keep
	 * the Hall symbol in the structure, with no SpaceGroup element.)
	 */
	@ParameterizedTest
	@ValueSource(strings = { "0.5.0", "0.6.0", "0.7.0", "0.8.0", "0.8.3" })
	void groupWithoutITNumberLoads(String version, @TempDir Path dir) throws Exception {
		Phase phase = loadEdited(version, dir, xml -> xml.replace(" ITNumber=\"225\"", ""));
		assertEquals(225, phase.structure.getSpaceGroup().itNumber());
	}

	/** An atom inside a fragment is read into the fragment only, not a second time beside it. */
	@Test
	void atomInAFragmentLoadsOnce(@TempDir Path dir) throws Exception {
		Phase phase = loadEdited("0.5.0", dir, xml -> xml.replaceFirst("<StructureComponent type=\"Atom\".*?</StructureComponent>",
				"<StructureComponent type=\"Fragment\" name=\"F1\">$0</StructureComponent>"));
		assertEquals(1, phase.structure.getAtomListASU().size());
	}

	/** The phase of the test file of a version, edited as text and loaded from a copy in dir. */
	private Phase loadEdited(String version, Path dir, UnaryOperator<String> edit) throws Exception {
		String name = "v" + version.replace('.', '_') + ".rxp";
		String xml = Files.readString(Path.of(getClass().getResource(name).toURI()));
		String file = Files.writeString(dir.resolve(name), edit.apply(xml)).toString();
		Project project = Project.getInstance();
		ProjectIOFactory.openProject(file).readProject(project, file);
		return ((PowderDiffractionAnalysis) project.getActiveAnalysis()).getSample().phases.get(0);
	}
}
