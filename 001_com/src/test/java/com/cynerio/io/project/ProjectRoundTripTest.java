/*
 * Builds a project in memory, writes it with the current writer, clears the project and reads the
 * file back, then compares what was read with what was built. The shared Project singleton is
 * cleared before building and again before reading, so the assertions see only nodes that came
 * from the file. The phase is checked on two paths: the full read, and ProjectIO.loadObjects,
 * which imports only the sample. checkPhase holds the checks both paths share.
 */
package com.cynerio.io.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.ExcludedRegion;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Structure;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

/**
 * A project with an instrument, a data set of two patterns measured with it and a sample with one
 * phase reads back as written, the data set linked to the instrument read; the sample alone can be
 * imported from the file as well.
 */
class ProjectRoundTripTest {

	@Test
	void projectReadsBackAsWritten(@TempDir Path dir) throws Exception {
		Project project = Project.getInstance();
		// Project.getInstance returns a shared project that other tests also load into; clearing
		// it keeps their nodes out of the file written below.
		project.clear();
		XRayDiffractometer instrument = new XRayDiffractometer();
		Parameter w = Optimizations.getParameterByName(instrument.getProfileFunction(), "W");
		// Both the value and the lower bound are set, so the read-back can show that each is
		// stored on its own.
		w.setValue(0.03);
		w.setMinValue(0.001);
		DataSet dataSet = new DataSet(instrument);
		for (int p = 0; p < 2; p++) {
			Pattern pattern = new Pattern();
			pattern.setLabel("run" + p);
			// Pattern p gets points at 20, 20.5 and 21 with y = 100 * p + i, so pattern 1's third
			// point (i = 2) must read back as 102.
			for (int i = 0; i < 3; i++) pattern.addPoint(new DataPoint(20 + i * 0.5, 100 * p + i));
			dataSet.addPattern(pattern);
		}
		ExcludedRegion region = new ExcludedRegion();
		region.setMax(20.6);
		// Only the second pattern gets a region, so the read-back also shows that regions stay
		// with their own pattern.
		dataSet.getPattern(1).getExcludedRegionsList().addItem(region);
		// Pattern 1 rather than the first pattern is made active, so reading "run1" as the active
		// pattern shows the choice itself is stored.
		dataSet.setActiveData(dataSet.getPattern(1));
		Structure structure = new Structure(null);
		structure.getCell().setA(4.05);
		// Only the Hall symbol is set, so the IT number 225 that checkPhase expects must be
		// derived from it when the file is read.
		structure.setHallSymbol("-F 4 2 3");
		structure.addComponent(new Atom(structure, "Al", "Al1", 0, 0, 0));
		Phase phase = new Phase(null, structure);
		phase.setScaleFactor(2.5);
		Sample sample = new Sample();
		sample.addPhase(phase, true);
		sample.geometry.setValue(Sample.Geometry.TRANSMISSION_CYLINDER.toString());
		// The instrument is added as a node of its own as well as held by the data set; reading
		// must give one instrument that both share.
		project.addNode(instrument);
		project.addNode(dataSet);
		project.addNode(sample);

		String file = dir.resolve("p.rxp").toString();
		ProjectIOFactory.createProject().writeProject(project, file);
		// Without this clear, the nodes built above would still be present and the counts below
		// would include them.
		project.clear();
		ProjectIOFactory.openProject(file).readProject(project, file);

		List<XRayDiffractometer> instruments = BaseUtils.getNodes(project, XRayDiffractometer.class);
		DataSet read = project.getDataSet();
		assertEquals(1, instruments.size());
		// assertSame rather than assertEquals: the data set's link must resolve to the very
		// instrument node that was read, not to a second copy.
		assertSame(instruments.get(0), read.getInstrument());
		w = Optimizations.getParameterByName(instruments.get(0).getProfileFunction(), "W");
		assertEquals(0.03, w.getValue());
		assertEquals(0.001, w.getMinValue());
		// The test never sets a radiation, so this checks that the components the new instrument
		// started with survive the round trip.
		assertEquals(2, instruments.get(0).getRadiation().getComponents().size());
		assertEquals(2, read.getPatternNumber());
		assertEquals("run1", read.getActivePattern().getLabel());
		assertEquals(102, read.getPattern(1).getOriginalPointList().get(2).getYValue());
		assertEquals(20.6, read.getPattern(1).getExcludedRegionsList().getNodes().get(0).getMax());

		List<Sample> samples = BaseUtils.getNodes(project, Sample.class);
		assertEquals(Sample.Geometry.TRANSMISSION_CYLINDER, samples.get(0).getGeometry());
		checkPhase(samples.get(0));

		// an import reads the objects with the readers of the file's version
		ProjectIO.version = null;
		// With the static version reset, a version left behind by the full read cannot be reused;
		// the first object of type Sample is checked with the same assertions as the full read.
		checkPhase((Sample) ProjectIO.loadObjects(file, "Sample").get(0));
	}

	private static void checkPhase(Sample sample) {
		Phase phase = sample.phases.get(0);
		assertEquals(2.5, Optimizations.getParameterByName(phase, "Scale factor").getValue());
		// The cell length is compared within 1e-12, unlike the scale factor, which must match
		// exactly.
		assertEquals(4.05, phase.structure.getCell().getA(), 1e-12);
		assertEquals(225, phase.structure.getSpaceGroup().itNumber());
		assertTrue(phase.structure.getAtomListASU().get(0).getElementSymbol().equals("Al"));
	}
}
