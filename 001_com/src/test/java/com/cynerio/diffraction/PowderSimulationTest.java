/*
 * Builds fcc aluminium (a = 4.05 Å) as the single phase of a sample. The sample and an X-ray
 * diffractometer are linked to a simulation over 30-70° in 0.01° steps. The one test reruns the
 * simulation after each setting change through peak, which measures area, centroid and
 * half-maximum width inside a 2θ window. Every measurement is compared with the plain (111) peak
 * taken first, so the test turns W, size broadening and asymmetry low or off again before moving
 * on.
 */
package com.cynerio.diffraction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.powder.profile.AsymmetryFunction;
import org.solnolix.powder.profile.AsymmetryFunctionFCJ;
import org.solnolix.powder.profile.AsymmetryFunctionFactory;
import org.solnolix.structure.crystal.MillerIndex;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Structure;

/**
 * A simulated pattern of fcc aluminium, whose peaks follow the profile, size-strain, asymmetry
 * and preferred orientation settings.
 */
class PowderSimulationTest {

    /**
     * The fields are created anew for each test instance, so settings changed by one test never
     * reach another.
     */
    private final Structure structure = new Structure(null);
    private final Phase phase;
    private final XRayDiffractometer instrument = new XRayDiffractometer();
    private final PowderSimulation simulation = new PowderSimulation();

    PowderSimulationTest() {
        structure.getCell().setA(4.05);
        structure.getCell().setB(4.05);
        structure.getCell().setC(4.05);
        structure.setHallSymbol("-F 4 2 3");
        structure.addComponent(new Atom(structure, "Al", "Al1", 0, 0, 0));
        phase = new Phase(null, structure);
        Sample sample = new Sample();
        sample.addPhase(phase, true);
        ((BaseLink) simulation.getInputs().get(0)).setLink(instrument);
        ((BaseLink) simulation.getInputs().get(1)).setLink(sample);
        // The range covers (111) in the 37.5-39.5° window and (200) in 43.5-46°. The step of 0.01°
        // is also the width unit that peak uses.
        simulation.xMinProperty.setValue(30.0);
        simulation.xMaxProperty.setValue(70.0);
        simulation.xStepProperty.setValue(0.01);
    }

    /** Area, centroid and width at half maximum of the calculated pattern between lo and hi. */
    private double[] peak(double lo, double hi) throws Exception {
        // Each call reruns the simulation so the result reflects every parameter set so far.
        simulation.run();
        AbstractPattern pattern = (AbstractPattern) ((DataSet) simulation.getOutputNodes().get(0)).dataList().get(0);
        List<DataPoint> points = pattern.getOriginalPointList();
        // Area is the plain sum of yCalc over points strictly inside (lo, hi), not multiplied by
        // the step. If no point lies inside, the area is 0 and the centroid is NaN.
        double area = 0, moment = 0, max = 0;
        for (DataPoint point : points) {
            if (point.getXValue() > lo && point.getXValue() < hi) {
                area += point.getYCalc();
                moment += point.getYCalc() * point.getXValue();
                max = Math.max(max, point.getYCalc());
            }
        }
        // The width is the count of points at or above half the maximum times the 0.01° step; 12
        // such points give 0.12°.
        int above = 0;
        for (DataPoint point : points) {
            if (point.getXValue() > lo && point.getXValue() < hi && point.getYCalc() >= max / 2) {
                above++;
            }
        }
        return new double[] { area, moment / area, above * 0.01 };
    }

    private void set(IBase model, String label, double value) {
        // The parameter is found by its label within the given model.
        Optimizations.getParameterByName(model, label).setValue(value);
    }

    @Test
    void peaksFollowTheModels() throws Exception {
        // (111) of Cu Kα1 at 38.47 degrees, with Kα2 just above it
        double[] plain = peak(37.5, 39.5);
        // The centroid is expected near 38.50°, above the Kα1 line, because Kα2 pulls it upward.
        assertEquals(38.50, plain[1], 0.02);

        // a wider instrumental profile, then size broadening, widen the peak
        set(instrument.getProfileFunction(), "W", 0.05);
        // The threshold of 0.05° is in the same units as peak's width, a count of points times
        // 0.01.
        assertTrue(peak(37.5, 39.5)[2] > plain[2] + 0.05);
        set(instrument.getProfileFunction(), "W", 0.01);
        set(phase.getSizeStrainModel(), "Beta size (Lorentz)", 5);
        assertTrue(peak(37.5, 39.5)[2] > plain[2] + 0.15);
        set(phase.getSizeStrainModel(), "Beta size (Lorentz)", 0);

        // axial divergence moves the intensity to lower angles and keeps it
        AsymmetryFunctionFactory.getInstance().getElementMap().put(AsymmetryFunctionFCJ.FCJ,
                (Supplier<AsymmetryFunction>) AsymmetryFunctionFCJ::new);
        instrument.getAsymmetryFunctionList().setActiveItem(AsymmetryFunctionFCJ.FCJ);
        set(instrument.getAsymmetryFunction(), "S/L", 0.04);
        double[] asymmetric = peak(37.5, 39.5);
        // The area must stay within 0.01 % while the centroid moves down by more than 0.01°.
        assertEquals(plain[0], asymmetric[0], 1e-4 * plain[0]);
        assertTrue(asymmetric[1] < plain[1] - 0.01);
        instrument.getAsymmetryFunctionList().setActiveItem("None");

        // platelets along (1 1 1): that reflection is enhanced by r⁻³, (2 0 0) at cos²α = 1/3 weakened
        double plain200 = peak(43.5, 46)[0];
        phase.getPreferredOrientationModel().getDirection().setValue(new MillerIndex(1, 1, 1));
        set(phase.getPreferredOrientationModel(), "r", 0.8);
        // March-Dollase with r = 0.8: (111) lies along the direction, so its area scales by 0.8⁻³
        // ≈ 1.953. (200) has cos²α = 1/3, giving (0.64/3 + 2/2.4)^-1.5 ≈ 0.934.
        assertEquals(Math.pow(0.8, -3), peak(37.5, 39.5)[0] / plain[0], 1e-9);
        assertEquals(Math.pow(0.64 / 3 + 2 / (3 * 0.8), -1.5), peak(43.5, 46)[0] / plain200, 1e-9);
    }
}
