package com.cynerio.diffraction;

import org.solnolix.core.base.BaseLink;
import org.solnolix.core.optimization.OptimizationRuleParameterGroup;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Structure;

/** Test data of the analysis tests: fcc aluminium and powder patterns simulated from it. */
public final class Aluminium {

    private Aluminium() {
    }

    /** A phase of fcc aluminium (Fm-3m, Al at 0 0 0) with cell edge a (Å) and scale factor 1. */
    public static Phase phase(double a) {
        Structure structure = new Structure(null);
        structure.getCell().setA(a);
        structure.getCell().setB(a);
        structure.getCell().setC(a);
        structure.setHallSymbol("-F 4 2 3");
        structure.addComponent(new Atom(structure, "Al", "Al1", 0, 0, 0));
        return new Phase(null, structure);
    }

    /**
     * The "observed" pattern of aluminium with cell edge a on a default X-ray diffractometer,
     * 30-90° in steps of 0.02°: a powder simulation at scale factor 1, times scale, plus a flat
     * background.
     */
    public static Pattern pattern(String label, double a, double scale, double background) throws Exception {
        Sample sample = new Sample();
        sample.addPhase(phase(a), true);
        PowderSimulation simulation = new PowderSimulation();
        ((BaseLink) simulation.getInputs().get(0)).setLink(new XRayDiffractometer());
        ((BaseLink) simulation.getInputs().get(1)).setLink(sample);
        simulation.xMinProperty.setValue(30.0);
        simulation.xMaxProperty.setValue(90.0);
        simulation.xStepProperty.setValue(0.02);
        simulation.run();
        Pattern pattern = new Pattern();
        pattern.setLabel(label);
        for (DataPoint point : ((DataSet) simulation.getOutputNodes().get(0)).getPattern(0).getOriginalPointList()) {
            pattern.addPoint(new DataPoint(point.getXValue(), background + scale * point.getYCalc()));
        }
        return pattern;
    }

    /** The rule that refines the cubic cell: a, with b and c following it. */
    public static OptimizationRuleParameterGroup cubicCell(Phase phase) {
        OptimizationRuleParameterGroup cell = new OptimizationRuleParameterGroup();
        for (String edge : new String[] { "a", "b", "c" }) {
            cell.add(Optimizations.getParameterByName(phase, edge));
        }
        cell.setLinkValues(true);
        return cell;
    }
}
