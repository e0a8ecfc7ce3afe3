package com.cynerio.diffraction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Structure;

/**
 * Tests how a Sample divides its volume between fcc aluminium and copper phases: by scale factor
 * once the fractions are normalized, with those fractions weighting the linear absorption
 * coefficient, and wholly to a phase added beside a disabled one.
 */
class SampleTest {

    /**
     * A cubic cell with edge a, Hall symbol -F 4 2 3 and one atom at the origin labelled element +
     * "1".
     */
    private static Phase fcc(String element, double a) {
        Structure structure = new Structure(null);
        structure.getCell().setA(a);
        structure.getCell().setB(a);
        structure.getCell().setC(a);
        structure.setHallSymbol("-F 4 2 3");
        structure.addComponent(new Atom(structure, element, element + "1", 0, 0, 0));
        return new Phase(null, structure);
    }

    /** Scale factors 1 and 3 give the volume fractions 0.25 and 0.75, which weigh the absorption. */
    @Test
    void absorptionWeighsThePhasesByVolumeFraction() {
        Phase al = fcc("Al", 4.05);
        Phase cu = fcc("Cu", 3.61);
        Sample sample = new Sample();
        sample.addPhase(al, true);
        sample.addPhase(cu, true);
        al.setScaleFactor(1.0);
        cu.setScaleFactor(3.0);
        // Normalization runs after both scale factors are set, so it sees 1 and 3.
        sample.normalizeFractions(true);

        double energy = 8.04;
        assertEquals(0.25 * al.structure.getLinearAbsorptionCoeff(energy) + 0.75 * cu.structure.getLinearAbsorptionCoeff(energy),
                sample.getAbsorptionCoeff(energy), 1e-9);
    }

    /** A phase added while the only other phase is disabled takes the whole volume. */
    @Test
    void phaseAddedBesideADisabledOneTakesTheWholeVolume() {
        Phase al = fcc("Al", 4.05);
        Phase cu = fcc("Cu", 3.61);
        Sample sample = new Sample();
        sample.addPhase(al, true);
        // Disabling happens before cu is added, so cu's fraction of 1 must come from the addition,
        // within 1e-12.
        al.setEnabled(false);
        sample.addPhase(cu, true);

        assertEquals(1.0, cu.getVolumeFraction(), 1e-12);
    }
}
