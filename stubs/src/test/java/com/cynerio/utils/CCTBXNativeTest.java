package com.cynerio.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Operators, reflections and structure factors against the textbook results for NaCl (Fm-3m) and
 * a P 1 21/c 1 structure.
 */
class CCTBXNativeTest {

    /** Waasmaier-Kirfel coefficients a1..a5, b1..b5, c as published. */
    private static final double[] WK_NA = {4.910127, 3.081783, 1.262067, 1.098938, 0.560991,
            3.281434, 9.119178, 0.102763, 132.013947, 0.405878, 0.079712};
    private static final double[] WK_CL = {1.446071, 6.870609, 6.151801, 1.750347, 0.634168,
            0.052357, 1.193165, 18.343416, 46.398396, 0.401005, 0.146773};
    /** International Tables (1992) coefficients a1..a4, b1..b4, c of carbon. */
    private static final double[] IT_C = {2.31, 1.02, 1.5886, 0.865, 20.8439, 10.2075, 0.5687, 51.6512, 0.2156};

    private static final double A_NACL = 5.64;

    private static double f0(double[] coefficients, double s2) {
        int n = (coefficients.length - 1) / 2;
        double f = coefficients[2 * n];
        for (int i = 0; i < n; i++) {
            f += coefficients[i] * Math.exp(-coefficients[n + i] * s2);
        }
        return f;
    }

    private static Map<List<Integer>, double[]> byIndex(double[] data) {
        Map<List<Integer>, double[]> map = new HashMap<>();
        for (int i = 0; i < data.length / 6; i++) {
            map.put(List.of((int) data[6 * i], (int) data[6 * i + 1], (int) data[6 * i + 2]),
                    new double[] {data[6 * i + 3], data[6 * i + 4], data[6 * i + 5]});
        }
        return map;
    }

    @Test
    void naclOperatorsAndReflections() {
        String[] ops = CCTBXNative.getSymmetryOperators("-F 4 2 3");
        assertEquals(192, ops.length);
        assertEquals(192, Set.of(ops).size());
        assertEquals("x,y,z", ops[0]);
        assertTrue(Set.of(ops).containsAll(Set.of("-x,-y,-z", "z,x,y", "-y,x,z", "x,y+1/2,z+1/2", "y+1/2,-x,z+1/2")));

        int[] data = CCTBXNative.generateMillerIndices(A_NACL, A_NACL, A_NACL, 90, 90, 90, "-F 4 2 3", 1.0);
        Map<List<Integer>, Integer> multiplicities = new HashMap<>();
        for (int i = 0; i < data.length / 6; i++) {
            multiplicities.put(List.of(data[6 * i], data[6 * i + 1], data[6 * i + 2]), data[6 * i + 3]);
        }
        // only all-even or all-odd indices; (100), (110), (210) ... are absent; (440) has d < 1
        assertEquals(Map.ofEntries(Map.entry(List.of(1, 1, 1), 8), Map.entry(List.of(2, 0, 0), 6),
                Map.entry(List.of(2, 2, 0), 12), Map.entry(List.of(3, 1, 1), 24), Map.entry(List.of(2, 2, 2), 8),
                Map.entry(List.of(4, 0, 0), 6), Map.entry(List.of(3, 3, 1), 24), Map.entry(List.of(4, 2, 0), 24),
                Map.entry(List.of(4, 2, 2), 24), Map.entry(List.of(3, 3, 3), 8), Map.entry(List.of(5, 1, 1), 24)),
                multiplicities);
    }

    @Test
    void naclStructureFactors() {
        String[] labels = {"Na", "Cl"};
        double[] anomalous = {0.1, 0.05, 0.3, 0.7};
        double[] xyz = {0, 0, 0, 0.5, 0.5, 0.5};
        double[] occupancies = {1, 1};
        double[] u = {0.01, 0.015};
        double[] iso = CCTBXNative.computeStructureFactors(A_NACL, A_NACL, A_NACL, 90, 90, 90, "-F 4 2 3", 1.0,
                "WK1995", labels, anomalous, xyz, occupancies, u);
        // F = 4 (fNa TNa +- fCl TCl), + for all-even and - for all-odd indices, f = f0 + f' + i f''
        Map<List<Integer>, double[]> sf = byIndex(iso);
        assertEquals(11, sf.size());
        for (Map.Entry<List<Integer>, double[]> e : sf.entrySet()) {
            List<Integer> h = e.getKey();
            double s2 = (h.get(0) * h.get(0) + h.get(1) * h.get(1) + h.get(2) * h.get(2)) / (4 * A_NACL * A_NACL);
            double sign = h.get(0) % 2 == 0 ? 1 : -1;
            double tNa = Math.exp(-8 * Math.PI * Math.PI * u[0] * s2);
            double tCl = Math.exp(-8 * Math.PI * Math.PI * u[1] * s2);
            assertEquals(4 * ((f0(WK_NA, s2) + 0.1) * tNa + sign * (f0(WK_CL, s2) + 0.3) * tCl), e.getValue()[1], 1e-4);
            assertEquals(4 * (0.05 * tNa + sign * 0.7 * tCl), e.getValue()[2], 1e-4);
        }

        // the anisotropic path with U on the diagonal (Xii = U a*^2 / 4) gives the same
        double x = 0.25 / (A_NACL * A_NACL);
        double[] aniso = CCTBXNative.computeStructureFactorsAnisoBfactors(A_NACL, A_NACL, A_NACL, 90, 90, 90,
                "-F 4 2 3", 1.0, "WK1995", labels, anomalous, xyz, occupancies,
                new double[] {0.01 * x, 0.01 * x, 0.01 * x, 0, 0, 0, 0.015 * x, 0.015 * x, 0.015 * x, 0, 0, 0});
        assertArrayEquals(iso, aniso, 1e-9);

        // neutrons: constant scattering lengths (fm), the X-ray anomalous terms left out
        Map<List<Integer>, double[]> neutron = byIndex(CCTBXNative.computeStructureFactors(A_NACL, A_NACL, A_NACL,
                90, 90, 90, "-F 4 2 3", 1.0, "NEUTRON1992", labels, anomalous, xyz, occupancies, new double[2]));
        assertArrayEquals(new double[] {6, 4 * (3.63 + 9.577), 0}, neutron.get(List.of(2, 0, 0)), 1e-4);
        assertArrayEquals(new double[] {8, 4 * (3.63 - 9.577), 0}, neutron.get(List.of(1, 1, 1)), 1e-4);

        // an element the table lacks is an error; an atom without a label is left out
        assertThrows(IllegalArgumentException.class, () -> CCTBXNative.computeStructureFactors(A_NACL, A_NACL,
                A_NACL, 90, 90, 90, "-F 4 2 3", 1.0, "NEUTRON1992", new String[] {"Na", "Pu"}, anomalous, xyz,
                occupancies, u));
        Map<List<Integer>, double[]> naOnly = byIndex(CCTBXNative.computeStructureFactors(A_NACL, A_NACL, A_NACL,
                90, 90, 90, "-F 4 2 3", 1.0, "NEUTRON1992", new String[] {"Na", null}, anomalous, xyz, occupancies,
                new double[2]));
        assertEquals(4 * 3.63, naOnly.get(List.of(1, 1, 1))[1], 1e-4);
    }

    @Test
    void monoclinicP21c() {
        double a = 5.1, b = 6.2, c = 7.3, beta = 103;
        assertEquals(Set.of("x,y,z", "-x,y+1/2,-z+1/2", "-x,-y,-z", "x,-y+1/2,z+1/2"),
                Set.of(CCTBXNative.getSymmetryOperators("-P 2ybc")));

        double[] xyz = {0.12, 0.23, 0.34};
        Map<List<Integer>, double[]> sf = byIndex(CCTBXNative.computeStructureFactors(a, b, c, 90, beta, 90,
                "-P 2ybc", 1.2, "IT1992", new String[] {"C"}, new double[2], xyz, new double[] {1}, new double[1]));
        // 0k0 with k odd and h0l with l odd are absent; multiplicity 4 in general, 2 on the b axis and plane
        assertFalse(sf.containsKey(List.of(0, 1, 0)));
        assertFalse(sf.containsKey(List.of(1, 0, 1)) || sf.containsKey(List.of(1, 0, -1)));
        assertEquals(2, sf.get(List.of(0, 2, 0))[0]);
        assertEquals(2, sf.get(List.of(1, 0, -2))[0]);
        assertEquals(4, sf.get(List.of(1, 1, 1))[0]);
        assertEquals(4, sf.get(List.of(1, 1, -1))[0]);

        double sb = Math.sin(Math.toRadians(beta));
        double cb = Math.cos(Math.toRadians(beta));
        for (Map.Entry<List<Integer>, double[]> e : sf.entrySet()) {
            int h = e.getKey().get(0), k = e.getKey().get(1), l = e.getKey().get(2);
            double invD2 = (h * h / (a * a) + k * k * sb * sb / (b * b) + l * l / (c * c) - 2 * h * l * cb / (a * c))
                    / (sb * sb);
            assertTrue(invD2 <= 1 / 1.44 + 1e-9);
            // F = 4f cos 2pi(hx+lz) cos 2pi ky for k+l even, -4f sin 2pi(hx+lz) sin 2pi ky for k+l odd
            double p = 2 * Math.PI * (h * xyz[0] + l * xyz[2]);
            double q = 2 * Math.PI * k * xyz[1];
            double expected = 4 * f0(IT_C, invD2 / 4)
                    * ((k + l) % 2 == 0 ? Math.cos(p) * Math.cos(q) : -Math.sin(p) * Math.sin(q));
            assertEquals(expected, e.getValue()[1], 1e-4);
            assertEquals(0, e.getValue()[2], 1e-9);
        }
    }

    @Test
    void hallRulesForScrewDefaultAxisAndOriginShift() {
        // 3-fold screw 31 along c, the 2-fold after it along a-b, origin moved by (0 0 4/12)
        assertArrayEquals(new String[] {"x,y,z", "-y,x-y,z+1/3", "-y,-x,-z+2/3", "-x+y,-x,z+2/3", "x,x-y,-z",
                "-x+y,y,-z+1/3"}, CCTBXNative.getSymmetryOperators("P 31 2 (0 0 4)"));
    }
}
