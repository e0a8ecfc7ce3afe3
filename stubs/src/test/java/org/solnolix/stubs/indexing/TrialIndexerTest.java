package org.solnolix.stubs.indexing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.ToDoubleFunction;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.stubs.indexing.TrialIndexer.Lattice;
import org.solnolix.stubs.indexing.TrialIndexer.Solution;

/**
 * The three input layouts read, cells of known lattices found among the solutions, and the
 * DICVOL06 output written through the program's entry point.
 */
class TrialIndexerTest {

    private static final double WAVE = TrialIndexer.CU_KA1;

    /** The first d values (Å) of a primitive lattice with Q = 1/d² given per hkl. */
    private static List<Double> dValues(ToDoubleFunction<int[]> q, int count) {
        TreeSet<Double> qs = new TreeSet<>();
        for (int h = 0; h < 7; h++) {
            for (int k = 0; k < 7; k++) {
                for (int l = 0; l < 7; l++) {
                    if (h + k + l > 0) {
                        qs.add(Math.rint(q.applyAsDouble(new int[] {h, k, l}) * 1e9) / 1e9);
                    }
                }
            }
        }
        return qs.stream().limit(count).map(v -> 1 / Math.sqrt(v)).toList();
    }

    private static String twoTheta(double d) {
        return String.format(Locale.ROOT, "%10.4f", 2 * Math.toDegrees(Math.asin(WAVE / (2 * d))));
    }

    private static boolean found(List<Solution> solutions, Lattice lattice, double a, double b, double c) {
        return solutions.stream().anyMatch(s -> s.lattice() == lattice && Math.abs(s.edges()[0] - a) < 1e-3
                && Math.abs(s.edges()[1] - b) < 1e-3 && Math.abs(s.edges()[2] - c) < 1e-3);
    }

    /** Silicon (cubic, a = 5.4309 Å), 12 lines each within 0.01° of its position. */
    private static final String SILICON = "28.4400 47.3000 56.1200 69.1300 76.3800 88.0300 94.9500 106.7100"
            + " 114.0900 127.5500 136.9000 158.6400";

    @Test
    void eachProgramRunFromFilesWritesTheCubicCellOfLinesWithErrorsFirst(@TempDir Path dir) throws Exception {
        List<String> dicvol = new ArrayList<>(List.of("silicon", "12 2 1 1 1 1 0 0", "25 25 25 0 2500 90 125",
                "1.540598 0 0 0", "0.03 10 0 0 0 0"));
        List<String> ntreor = new ArrayList<>(List.of("silicon"));
        for (String line : SILICON.split(" ")) {
            dicvol.add(line);
            ntreor.add(String.format(Locale.ROOT, "%16s", line));
        }
        ntreor.addAll(List.of("", "WAVE=1.540598,", "END*"));
        List<String> ito = List.of("silicon", "   12    2   12   12    1    0    0    1",
                "  1.540598    0.0300      3.00      4.50     10.00      0.00      0.00", SILICON);
        List<List<String>> inputs = List.of(dicvol, ito, ntreor);
        String[] firstCell = {"   DIRECT PARAMETERS : A=  5.43", "   A =   5.43", "      A =   5.43"};

        for (int i = 0; i < 3; i++) {
            String program = List.of("DICVOL06", "ITO", "NTREOR").get(i);
            Files.write(dir.resolve(program + ".IN"), inputs.get(i));
            TrialIndexer.main(new String[] {program, dir.resolve(program + ".IN").toString(),
                dir.resolve(program + ".OUT").toString()});

            List<String> out = Files.readAllLines(dir.resolve(program + ".OUT"));
            String cell = out.stream().filter(l -> l.contains("A=") || l.contains("A =")).findFirst().orElseThrow();
            assertTrue(cell.startsWith(firstCell[i]), program + ": " + cell);
            List<String> before = out.subList(0, out.indexOf(cell)).stream().filter(l -> !l.isBlank()).toList();
            assertTrue(before.get(before.size() - 1).contains(i == 0 ? "C U B I C" : "CUBIC"), program);
        }
    }

    @Test
    void ntreorReadsDValuesAndKeywords() {
        List<String> input = new ArrayList<>(List.of("tetragonal 4.0 6.5"));
        dValues(hkl -> (hkl[0] * hkl[0] + hkl[1] * hkl[1]) / 16.0 + hkl[2] * hkl[2] / 42.25, 20)
                .forEach(d -> input.add(String.format(Locale.ROOT, "%16.6f", d)));
        input.addAll(List.of("", "CHOICE=4, WAVE=1.5406,", "CEM=25, VOL=2000,", "END*"));

        TrialIndexer.Problem problem = TrialIndexer.readNtreor(input);
        assertTrue(!problem.twoTheta && problem.vMax == 2000 && problem.values.length == 20);
        List<Solution> solutions = new TrialIndexer(problem).index();
        assertTrue(found(solutions, Lattice.TETRAGONAL, 4.0, 4.0, 6.5));
        // a tetragonal cell with c = a is left to the cubic search
        assertTrue(solutions.stream().noneMatch(s -> s.lattice() == Lattice.CUBIC));
    }

    @Test
    void itoSearchesOrthorhombicCellsOnlyWhenAsked() {
        StringBuilder values = new StringBuilder();
        dValues(hkl -> hkl[0] * hkl[0] / 16.81 + hkl[1] * hkl[1] / 28.09 + hkl[2] * hkl[2] / 59.29, 20)
                .forEach(d -> values.append(twoTheta(d)));
        List<String> input = List.of("orthorhombic 4.1 5.3 7.7", "   20    2   20   20    1    0    0    1",
                "  1.540598    0.0300      3.00      4.50     10.00      0.00      0.00", values.toString());

        assertTrue(found(new TrialIndexer(TrialIndexer.readIto(input)).index(), Lattice.ORTHORHOMBIC, 4.1, 5.3, 7.7));
        List<String> noOrthorhombic = new ArrayList<>(input);
        noOrthorhombic.set(1, "   20    2   20   20    0    0    0    1");
        assertTrue(new TrialIndexer(TrialIndexer.readIto(noOrthorhombic)).index().isEmpty());
    }

    @Test
    void spuriousLinesAreAllowedOnlyUpToTheirNumber() {
        List<String> input = new ArrayList<>(List.of("hexagonal 3.2 5.2 and an impurity", "12 2 0 0 1 0 0 0",
                "8 8 8 0 60 90 125", "1.5405981 0 0 0", "0.03 10 0 0 0 0"));
        dValues(hkl -> 4 / 3.0 * (hkl[0] * hkl[0] + hkl[0] * hkl[1] + hkl[1] * hkl[1]) / 10.24
                + hkl[2] * hkl[2] / 27.04, 11).forEach(d -> input.add(twoTheta(d)));
        input.add(twoTheta(2.0));
        // cells up to 60 Å³ only, so no supercell takes in the impurity

        assertTrue(new TrialIndexer(TrialIndexer.readDicvol(input)).index().isEmpty());
        input.set(4, "0.03 10 1 0 0 0");
        assertTrue(found(new TrialIndexer(TrialIndexer.readDicvol(input)).index(), Lattice.HEXAGONAL, 3.2, 3.2, 5.2));

        input.set(1, "12 4 0 0 1 0 0 0");
        assertThrows(IllegalArgumentException.class, () -> TrialIndexer.readDicvol(input));
    }
}
