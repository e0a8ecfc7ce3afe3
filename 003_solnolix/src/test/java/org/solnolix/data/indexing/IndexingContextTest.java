/*
 * Builds peaks lists from known cells and runs indexing programs on them through IndexingContext,
 * checking that each expected cell is among the solutions. Each test points
 * IndexingProgram.PATH_PROPERTY at the directory the programs are looked up in, and the AfterEach
 * method clears it again. The context helper computes q = 1/d² for h, k and l from 0 to 6, keeps
 * the 20 smallest distinct values and adds each as a peak at d = 1/√q.
 */
package org.solnolix.data.indexing;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;
import java.util.function.ToDoubleFunction;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.solnolix.structure.crystal.CrystalSystem;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.structure.Cell;

/**
 * Peaks lists of known cells indexed by the three programs, here the stand-in of stubs/bin, with
 * the wavelength of the pattern's instrument.
 */
class IndexingContextTest {

    /**
     * System properties are JVM-wide, so clearing the property after every test keeps one test's
     * program path out of the next.
     */
    @AfterEach
    void forgetPrograms() {
        System.clearProperty(IndexingProgram.PATH_PROPERTY);
    }

    /** A context on the peaks list of a Co Kα pattern holding the first 20 lines of a primitive cell. */
    private static IndexingContext context(ToDoubleFunction<int[]> q) {
        XRayDiffractometer instrument = new XRayDiffractometer();
        instrument.getRadiation().setLines(Radiation.Emission.CO_KA);
        Pattern pattern = new Pattern();
        new DataSet(instrument).addPattern(pattern);
        TreeSet<Double> qs = new TreeSet<>();
        for (int h = 0; h < 7; h++) {
            for (int k = 0; k < 7; k++) {
                // When h and k are both 0, l starts at 1, which skips (0,0,0); its q of 0 would
                // give an infinite d.
                for (int l = h + k == 0 ? 1 : 0; l < 7; l++) {
                    // Rounding to 1e-9 makes equal q from different hkl compare equal, so the set
                    // holds each line once; in the cubic case (1,0,0), (0,1,0) and (0,0,1) all
                    // give 1/4.75².
                    qs.add(Math.rint(q.applyAsDouble(new int[] {h, k, l}) * 1e9) / 1e9);
                }
            }
        }
        // The TreeSet is in ascending q, so limit(20) keeps the 20 largest d-spacings, each with
        // intensity 100.
        qs.stream().limit(20).forEach(v -> pattern.getFreePeaksListModel().addPeak(1 / Math.sqrt(v), 100));
        return new IndexingContext(pattern.getFreePeaksListModel(), pattern.getInstrument().getRadiation());
    }

    private static boolean found(List<IndexingSolution> solutions, String program, CrystalSystem system, double a,
            double c) {
        // A solution matches only with the program's label prefix, the given system, a and c
        // within 2e-3 Å, and an M figure of merit above 10.
        return solutions.stream().anyMatch(s -> {
            Cell cell = s.getStructure().getCell();
            return s.getStructure().getLabel().startsWith(program) && s.getCrystalSystem() == system
                    && Math.abs(cell.getA() - a) < 2e-3 && Math.abs(cell.getC() - c) < 2e-3 && s.getFomM() > 10;
        });
    }

    @Test
    void knownCubicAndTetragonalCellsAreAmongTheSolutions() throws IOException {
        System.setProperty(IndexingProgram.PATH_PROPERTY, Path.of("../stubs/bin").toAbsolutePath().toString());

        // Cubic cell with a = 4.75 Å, since q = (h² + k² + l²)/a².
        IndexingContext cubic = context(hkl -> (hkl[0] * hkl[0] + hkl[1] * hkl[1] + hkl[2] * hkl[2]) / (4.75 * 4.75));
        cubic.setIndexingProgram(new Dicvol06());
        cubic.runIndexing();
        assertTrue(found(cubic.getSolutions(), "DICVOL06", CrystalSystem.CUBIC, 4.75, 4.75));

        // Tetragonal cell with a = 4 Å (16 = 4²) and c = 6.5 Å (42.25 = 6.5²).
        IndexingContext tetragonal = context(hkl -> (hkl[0] * hkl[0] + hkl[1] * hkl[1]) / 16.0 + hkl[2] * hkl[2] / 42.25);
        tetragonal.setIndexingProgram(new NTREOR());
        tetragonal.runIndexing();
        // the next run adds its solutions to these
        tetragonal.clearPreviousSolutions(false);
        tetragonal.setIndexingProgram(new ITO());
        tetragonal.runIndexing();
        // Both programs must be found in the one list, which shows that the NTREOR solutions
        // stayed through the ITO run.
        assertTrue(found(tetragonal.getSolutions(), "NTREOR", CrystalSystem.TETRAGONAL, 4.0, 6.5));
        assertTrue(found(tetragonal.getSolutions(), "ITO", CrystalSystem.TETRAGONAL, 4.0, 6.5));
    }

    @Test
    void aProgramThatCannotBeRunIsAnIOException(@TempDir Path empty) {
        // The temporary directory is empty, so the program cannot be started from it.
        System.setProperty(IndexingProgram.PATH_PROPERTY, empty.toString());
        IndexingContext context = context(hkl -> (hkl[0] * hkl[0] + hkl[1] * hkl[1] + hkl[2] * hkl[2]) / 25.0);
        context.setIndexingProgram(new Dicvol06());
        assertThrows(IOException.class, context::runIndexing);
        // A run that fails leaves the solutions list empty.
        assertTrue(context.getSolutions().isEmpty());
    }
}
