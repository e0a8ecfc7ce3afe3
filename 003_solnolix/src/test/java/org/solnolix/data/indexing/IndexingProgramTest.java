/*
 * Checks the text each indexing program gets as input and the solutions parsed back from sample
 * outputs. The input test uses one peaks list with a line too short to reach for Co Kα; every
 * expected input covers only the other three peaks. The output test feeds each program's reader a
 * few lines in its own format and compares the labels, systems, cells and figures of merit through
 * the check helper.
 */
package org.solnolix.data.indexing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.structure.crystal.CrystalSystem;
import org.solnolix.structure.diffraction.PeakFree;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.structure.Cell;

/**
 * The input files written for the three programs and the solutions read from their outputs.
 */
class IndexingProgramTest {

    /** d of a line at 2θ for Co Kα1. */
    private static PeakFree peak(double twoTheta) {
        // Bragg's law d = λ/(2 sin θ) with θ half of 2θ; at 20° this gives 1.788965/(2 sin 10°) ≈
        // 5.151 Å.
        return new PeakFree(1.788965 / (2 * Math.sin(Math.toRadians(twoTheta / 2))), 100);
    }

    @Test
    void inputsCarryTheOptionsTheWavelengthAndTheTwoThetaPositions() {
        XRayDiffractometer instrument = new XRayDiffractometer();
        instrument.getRadiation().setLines(Radiation.Emission.CO_KA);
        Radiation radiation = instrument.getRadiation();
        // 0.5 Å lies beyond 2θ = 180° for Co Kα
        List<PeakFree> peaks = List.of(peak(20), new PeakFree(0.5, 10), peak(30.05), peak(40.1234));

        Dicvol06 dicvol = new Dicvol06();
        dicvol.getIndexingOptions().zeroError = 0.05;
        dicvol.getIndexingOptions().searchOrthorombic = false;
        dicvol.getIndexingOptions().nSpurious = 1;
        // The DICVOL06 positions are moved by the zero error of 0.05: 20 becomes 19.95, 30.05
        // becomes 30.00 and 40.1234 becomes 40.0734; the values that are not set here come from
        // the options as created.
        assertEquals("Indexing of 3 peaks\n3 2 1 1 1 0 0 0\n25.00 25.00 25.00 0.00 2500.00 90.00 125.00\n"
                + "1.788965 0.0000 0.0000 0.0000\n0.0300 10.00 1 0 1 0\n   19.9500\n   30.0000\n   40.0734\n",
                dicvol.getProgramInput(peaks, radiation));

        ITO ito = new ITO();
        ito.getIndexingOptions().nLines = 2;
        // ITO gets the positions unshifted, all on one line.
        assertEquals("Indexing of 3 peaks\n    3    2    2    2    1    0    0    1\n"
                + "  1.788965    0.0300      3.00      4.50     10.00      0.00    0.0000\n"
                + "   20.0000   30.0500   40.1234\n", ito.getProgramInput(peaks, radiation));

        NTREOR ntreor = new NTREOR();
        ntreor.getIndexingOptions().cellEdgeMax = 30;
        // NTREOR gets one position per line, a blank line, then keyword lines ending in END*; the
        // edge limit of 30 shows as CEM=30.0.
        assertEquals("Indexing of 3 peaks\n         20.0000\n         30.0500\n         40.1234\n\n"
                + "WAVE=1.788965,\nVOL=2500,\nCEM=30.0,\nEND*\n", ntreor.getProgramInput(peaks, radiation));
    }

    @Test
    void outputsGiveSystemsCellsAndFiguresOfMerit() {
        // Each spaced-out system heading starts a solution that takes the DIRECT PARAMETERS and
        // figure-of-merit lines below it; the labels number the solutions in the order they
        // appear.
        List<IndexingSolution> dicvol = new Dicvol06().readSolutions(String.join("\n",
                " DICVOL06 run", "    INPUT DATA : A= 25.0  B= 25.0", "",
                "             T E T R A G O N A L   S Y S T E M", "",
                "   DIRECT PARAMETERS : A=  4.00012  C=  6.49987  VOLUME=   104.01",
                "     .- CALCULATED =  20", "     1.- M( 20) =     202.9", "     2.- F( 20) =      95.1(0.0105,  20)",
                "", "             H E X A G O N A L   S Y S T E M",
                "   DIRECT PARAMETERS : A=  3.20000  C=  5.20000  VOLUME=    46.11",
                "     1.- M( 18) =      51.0", " END OF SEARCH"));
        assertEquals(2, dicvol.size());
        check(dicvol.get(0), "DICVOL06 #1", CrystalSystem.TETRAGONAL, 4.00012, 4.00012, 6.49987, 90, 202.9, 95.1);
        assertEquals("-P 4 2", dicvol.get(0).getStructure().getHallSymbol());
        // For the hexagonal solution, b is set equal to a and gamma is 120; with no F line, F is
        // read as 0.
        check(dicvol.get(1), "DICVOL06 #2", CrystalSystem.HEXAGONAL, 3.2, 3.2, 5.2, 120, 51.0, 0);

        List<IndexingSolution> ito = new ITO().readSolutions(String.join("\n", " ITO run",
                " SOLUTION   1   ORTHORHOMBIC", "   A =   4.10000   B =   5.30000   C =   7.70000",
                "   ALPHA =  90.000   BETA =  90.000   GAMMA =  90.000   VOLUME =   167.32",
                "   M20 =     33.1   F20 =     43.0 (0.0100,  19)"));
        // The ITO block states all three edges and angles.
        check(ito.get(0), "ITO #1", CrystalSystem.ORTHORHOMBIC, 4.1, 5.3, 7.7, 90, 33.1, 43.0);

        List<IndexingSolution> ntreor = new NTREOR().readSolutions(String.join("\n", " N-TREOR run",
                " CUBIC SYMMETRY", "      A =   4.750000   ALFA =  90.000000   DIRECT CELL",
                "      B =   4.750000   BETA =  90.000000", "      C =   4.750000   GAMMA=  90.000000",
                "      UNIT CELL VOLUME =   107.17", "      M(20)=     64.0", "      F 20 =    120.(0.004100,  20)"));
        // The NTREOR F value, written "120." with a trailing point, is read as 120.0.
        check(ntreor.get(0), "NTREOR #1", CrystalSystem.CUBIC, 4.75, 4.75, 4.75, 90, 64.0, 120.0);

        // An output saying NO SOLUTION gives an empty list.
        assertTrue(new NTREOR().readSolutions(" N-TREOR run\n NO SOLUTION\n").isEmpty());
    }

    /**
     * Cells are compared to 1e-9; alpha and beta are expected to be 90 for every solution checked
     * here.
     */
    private static void check(IndexingSolution solution, String label, CrystalSystem system, double a, double b,
            double c, double gamma, double m, double f) {
        Cell cell = solution.getStructure().getCell();
        assertEquals(label, solution.getStructure().getLabel());
        assertEquals(system, solution.getCrystalSystem());
        assertEquals(a, cell.getA(), 1e-9);
        assertEquals(b, cell.getB(), 1e-9);
        assertEquals(c, cell.getC(), 1e-9);
        assertEquals(90, cell.getAlpha(), 1e-9);
        assertEquals(90, cell.getBeta(), 1e-9);
        assertEquals(gamma, cell.getGamma(), 1e-9);
        assertEquals(m, solution.getFomM(), 1e-9);
        assertEquals(f, solution.getFomF(), 1e-9);
    }
}
