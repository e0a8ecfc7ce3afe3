/*
 * Builds a full analysis by hand. The observed pattern from Aluminium.pattern goes into a data
 * set, and the phase with the shifted cell and scale goes into a sample. The analysis links the
 * instrument, the sample and the target, and its active step, a Rietveld refinement, gets rules
 * for the scale-factor category and the linked cubic cell.
 */
package com.cynerio.diffraction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.solnolix.core.optimization.OptimizationRuleParameterCategory;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.instrument.XRayDiffractometer;

/**
 * A Rietveld refinement of a pattern simulated from fcc aluminium (a = 4.05 Å, scale
 * 1000), started from a shifted cell (4.07 Å) and scale (1300), returns to the known values:
 * a within 1e-4 Å, the scale within 0.1 %.
 */
class RietveldRefinementTest {

    @Test
    void refinementReturnsToTheSimulatedCellAndScale() throws Exception {
        Pattern observed = Aluminium.pattern("Al", 4.05, 1000, 0);
        new DataSet().addPattern(observed);
        Phase phase = Aluminium.phase(4.07);
        Parameter scale = Optimizations.getParameterByName(phase, "Scale factor");
        scale.setValue(1300);
        Sample sample = new Sample();
        sample.addPhase(phase, true);
        PowderDiffractionAnalysis analysis = new PowderDiffractionAnalysis();
        analysis.setInstrument2(new XRayDiffractometer()).setSample(sample);
        analysis.setActiveTarget(observed);

        RietveldRefinement refinement = (RietveldRefinement) analysis.getAnalysisSteps().getActiveItem();
        refinement.addOptimizationRule(new OptimizationRuleParameterCategory("Scale factor"));
        refinement.addOptimizationRule(Aluminium.cubicCell(phase));
        // The target is refreshed after the target and rules are set, before run.
        analysis.refreshActiveTarget();
        analysis.run();

        assertEquals(4.05, phase.structure.getCell().getA(), 1e-4);
        // c is checked as well as a, which shows that the cubicCell rule's linked values carry the
        // refined a to c.
        assertEquals(4.05, phase.structure.getCell().getC(), 1e-4);
        assertEquals(1000, scale.getValue(), 1);
        // The observed pattern is noise-free with zero background, so the fit can become nearly
        // exact.
        assertTrue(refinement.getRwp() < 1e-3, "Rwp " + refinement.getRwp());
    }
}
