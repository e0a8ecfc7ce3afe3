/*
 * Stand-in for the native cctbx-based library behind this JNI class, which can't be had: the
 * symmetry operators of a Hall symbol, the unique reflections of a cell and space group and their
 * structure factors, computed in Java. Form-factor coefficients are in scattering_tables.txt.
 */
package com.cynerio.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * Crystallographic routines on a cell (lengths in angstroms, angles in degrees) and a space group
 * given by its Hall symbol.
 */
public final class CCTBXNative {

    /** Table ID, element symbol: coefficients a1..an, b1..bn, c of f0(s) = sum a exp(-b s^2) + c. */
    private static final Map<String, Map<String, double[]>> TABLES = readTables();

    /** The X-ray tables: only with these are the anomalous terms f' and f'' added. */
    private static final Set<String> XRAY_TABLES = Set.of("IT1992", "WK1995");

    /** Two positions of an atom closer than this (angstroms) are one site, as in cctbx. */
    private static final double MIN_DISTANCE_SYM_EQUIV = 0.5;

    private CCTBXNative() {
    }

    /**
     * Symmetry operators of the full space group (centring and inversion included, each once,
     * identity first) as "x,y,z"-style text with translations in [0,1), e.g. "-x,y+1/2,-z+1/2".
     *
     * @param hallSymbol Hall symbol of the space group, e.g. "-P 2ybc".
     * @return One string per operator.
     */
    public static String[] getSymmetryOperators(String hallSymbol) {
        return HallSymbol.operators(hallSymbol).stream().map(HallSymbol::toXyz).toArray(String[]::new);
    }

    /**
     * Unique reflections with d-spacing of at least dSpacingMin: reflections related by the Laue
     * group (point group and Friedel's law) are one, represented by the index triple that is largest
     * in (h, k, l) order; systematic absences are left out.
     *
     * @return Six ints per reflection: h, k, l, multiplicity, and 0, 0 in the places where
     *         {@link #computeStructureFactors} puts the structure factor.
     */
    public static int[] generateMillerIndices(double a, double b, double c, double alpha, double beta, double gamma,
            String hallSymbol, double dSpacingMin) {
        RealMatrix g = metric(a, b, c, alpha, beta, gamma);
        List<int[]> reflections = uniqueReflections(g, MatrixUtils.inverse(g), HallSymbol.operators(hallSymbol),
                dSpacingMin);
        int[] data = new int[6 * reflections.size()];
        for (int n = 0; n < reflections.size(); n++) {
            System.arraycopy(reflections.get(n), 0, data, 6 * n, 4);
        }
        return data;
    }

    /**
     * Structure factors of the unique reflections (as {@link #generateMillerIndices}) with
     * isotropic displacement, F = sum over atoms and their distinct symmetry-equivalent positions x
     * of occ (f0(s) + f' + i f'') exp(-8 pi^2 U s^2) exp(2 pi i h.x), s = 1/(2d).
     *
     * @param tableId Form-factor table: "IT1992", "WK1995" (X-ray), "PENG1996" (electron) or
     *        "NEUTRON1992" (coherent scattering lengths, fm).
     * @param atomLabels Element symbol per atom of the asymmetric unit; an atom with a null label
     *        is left out.
     * @param anomalous f' and f'' per atom at 2*na and 2*na+1 (used with the X-ray tables only).
     * @param coordinates Fractional x, y, z per atom at 3*na.
     * @param occupancies Occupancy per atom.
     * @param isoUFactors Isotropic U (square angstroms) per atom.
     * @return Six doubles per reflection: h, k, l, multiplicity, real part, imaginary part of F.
     */
    public static double[] computeStructureFactors(double a, double b, double c, double alpha, double beta,
            double gamma, String hallSymbol, double dSpacingMin, String tableId, String[] atomLabels,
            double[] anomalous, double[] coordinates, double[] occupancies, double[] isoUFactors) {
        return structureFactors(metric(a, b, c, alpha, beta, gamma), hallSymbol, dSpacingMin, tableId, atomLabels,
                anomalous, coordinates, occupancies, isoUFactors, false);
    }

    /**
     * As {@link #computeStructureFactors}, with anisotropic displacement: six terms per atom at
     * 6*na, X11, X22, X33, X12, X13, X23 with Xij = Uij ai* aj* / 4, giving
     * T = exp(-8 pi^2 (h^2 X11 + k^2 X22 + l^2 X33 + 2hk X12 + 2hl X13 + 2kl X23)) for the atom's
     * own position and the index h R for the position R x + t.
     */
    public static double[] computeStructureFactorsAnisoBfactors(double a, double b, double c, double alpha,
            double beta, double gamma, String hallSymbol, double dSpacingMin, String tableId, String[] atomLabels,
            double[] anomalous, double[] coordinates, double[] occupancies, double[] anisoTerms) {
        return structureFactors(metric(a, b, c, alpha, beta, gamma), hallSymbol, dSpacingMin, tableId, atomLabels,
                anomalous, coordinates, occupancies, anisoTerms, true);
    }

    private static double[] structureFactors(RealMatrix g, String hallSymbol, double dSpacingMin, String tableId,
            String[] labels, double[] anomalous, double[] xyz, double[] occupancies, double[] displacement,
            boolean aniso) {
        List<int[]> ops = HallSymbol.operators(hallSymbol);
        RealMatrix gStar = MatrixUtils.inverse(g);
        List<int[]> reflections = uniqueReflections(g, gStar, ops, dSpacingMin);
        boolean xray = XRAY_TABLES.contains(tableId);
        // each atom's distinct positions, kept as the operators that give them
        List<List<int[]>> sites = new ArrayList<>();
        for (int j = 0; j < labels.length; j++) {
            List<int[]> site = new ArrayList<>();
            List<double[]> positions = new ArrayList<>();
            for (int[] op : ops) {
                double[] p = apply(op, xyz, 3 * j);
                boolean seen = false;
                for (double[] q : positions) {
                    double[] d = new double[3];
                    for (int k = 0; k < 3; k++) {
                        d[k] = p[k] - q[k] - Math.rint(p[k] - q[k]);
                    }
                    double[] gd = g.operate(d);
                    if (gd[0] * d[0] + gd[1] * d[1] + gd[2] * d[2] < MIN_DISTANCE_SYM_EQUIV * MIN_DISTANCE_SYM_EQUIV) {
                        seen = true;
                        break;
                    }
                }
                if (!seen) {
                    positions.add(p);
                    site.add(op);
                }
            }
            sites.add(site);
        }
        double[] data = new double[6 * reflections.size()];
        for (int n = 0; n < reflections.size(); n++) {
            int[] h = reflections.get(n);
            double[] hd = {h[0], h[1], h[2]};
            double[] gh = gStar.operate(hd);
            double s2 = (gh[0] * hd[0] + gh[1] * hd[1] + gh[2] * hd[2]) / 4;
            double re = 0;
            double im = 0;
            for (int j = 0; j < labels.length; j++) {
                if (labels[j] == null) {
                    continue;
                }
                double[] coefficients = TABLES.get(tableId).get(labels[j]);
                if (coefficients == null) {
                    throw new IllegalArgumentException("No " + tableId + " scattering factors for " + labels[j]);
                }
                int terms = (coefficients.length - 1) / 2;
                double f = coefficients[2 * terms] + (xray ? anomalous[2 * j] : 0);
                for (int i = 0; i < terms; i++) {
                    f += coefficients[i] * Math.exp(-coefficients[terms + i] * s2);
                }
                double fdp = xray ? anomalous[2 * j + 1] : 0;
                double[] u = displacement;
                int o = 6 * j;
                for (int[] op : sites.get(j)) {
                    // h.(R x + t) = (h R).x + h.t
                    double[] hr = new double[3];
                    double phase = 0;
                    for (int k = 0; k < 3; k++) {
                        hr[k] = h[0] * op[k] + h[1] * op[3 + k] + h[2] * op[6 + k];
                        phase += hr[k] * xyz[3 * j + k] + h[k] * op[9 + k] / 12.0;
                    }
                    double exponent = aniso
                            ? hr[0] * hr[0] * u[o] + hr[1] * hr[1] * u[o + 1] + hr[2] * hr[2] * u[o + 2]
                                    + 2 * (hr[0] * hr[1] * u[o + 3] + hr[0] * hr[2] * u[o + 4]
                                            + hr[1] * hr[2] * u[o + 5])
                            : u[j] * s2;
                    double w = occupancies[j] * Math.exp(-8 * Math.PI * Math.PI * exponent);
                    double cos = Math.cos(2 * Math.PI * phase);
                    double sin = Math.sin(2 * Math.PI * phase);
                    re += w * (f * cos - fdp * sin);
                    im += w * (f * sin + fdp * cos);
                }
            }
            data[6 * n] = h[0];
            data[6 * n + 1] = h[1];
            data[6 * n + 2] = h[2];
            data[6 * n + 3] = h[3];
            data[6 * n + 4] = re;
            data[6 * n + 5] = im;
        }
        return data;
    }

    /** Unique, not systematically absent reflections to dSpacingMin as {h, k, l, multiplicity}. */
    private static List<int[]> uniqueReflections(RealMatrix g, RealMatrix gStar, List<int[]> ops,
            double dSpacingMin) {
        // Laue group: the distinct rotation parts and their negatives
        Set<List<Integer>> laue = new HashSet<>();
        for (int[] op : ops) {
            List<Integer> r = new ArrayList<>();
            List<Integer> minus = new ArrayList<>();
            for (int k = 0; k < 9; k++) {
                r.add(op[k]);
                minus.add(-op[k]);
            }
            laue.add(r);
            laue.add(minus);
        }
        double limit = 1 / (dSpacingMin * dSpacingMin) * (1 + 1e-9);
        int[] max = new int[3];
        for (int k = 0; k < 3; k++) {
            max[k] = (int) Math.floor(Math.sqrt(g.getEntry(k, k)) / dSpacingMin);
        }
        List<int[]> reflections = new ArrayList<>();
        for (int h = -max[0]; h <= max[0]; h++) {
            for (int k = -max[1]; k <= max[1]; k++) {
                for (int l = -max[2]; l <= max[2]; l++) {
                    double[] hd = {h, k, l};
                    double[] gh = gStar.operate(hd);
                    if ((h == 0 && k == 0 && l == 0) || gh[0] * h + gh[1] * k + gh[2] * l > limit) {
                        continue;
                    }
                    Set<List<Integer>> orbit = new HashSet<>();
                    boolean representative = true;
                    for (List<Integer> r : laue) {
                        List<Integer> e = List.of(h * r.get(0) + k * r.get(3) + l * r.get(6),
                                h * r.get(1) + k * r.get(4) + l * r.get(7), h * r.get(2) + k * r.get(5) + l * r.get(8));
                        orbit.add(e);
                        int cmp = e.get(0) != h ? e.get(0) - h : e.get(1) != k ? e.get(1) - k : e.get(2) - l;
                        representative &= cmp <= 0;
                    }
                    if (representative && !absent(h, k, l, ops)) {
                        reflections.add(new int[] {h, k, l, orbit.size()});
                    }
                }
            }
        }
        return reflections;
    }

    /** Systematically absent: some operator {R|t} has h R = h and h.t not an integer. */
    private static boolean absent(int h, int k, int l, List<int[]> ops) {
        for (int[] op : ops) {
            if (h * op[0] + k * op[3] + l * op[6] == h && h * op[1] + k * op[4] + l * op[7] == k
                    && h * op[2] + k * op[5] + l * op[8] == l && (h * op[9] + k * op[10] + l * op[11]) % 12 != 0) {
                return true;
            }
        }
        return false;
    }

    /** x' = R x + t of the fractional position at xyz[from..from+2]. */
    private static double[] apply(int[] op, double[] xyz, int from) {
        double[] p = new double[3];
        for (int k = 0; k < 3; k++) {
            p[k] = op[3 * k] * xyz[from] + op[3 * k + 1] * xyz[from + 1] + op[3 * k + 2] * xyz[from + 2]
                    + op[9 + k] / 12.0;
        }
        return p;
    }

    /** Real-space metric tensor G (square angstroms). */
    private static RealMatrix metric(double a, double b, double c, double alpha, double beta, double gamma) {
        double ca = Math.cos(Math.toRadians(alpha));
        double cb = Math.cos(Math.toRadians(beta));
        double cg = Math.cos(Math.toRadians(gamma));
        return MatrixUtils.createRealMatrix(new double[][] {
                {a * a, a * b * cg, a * c * cb}, {a * b * cg, b * b, b * c * ca}, {a * c * cb, b * c * ca, c * c}});
    }

    private static Map<String, Map<String, double[]>> readTables() {
        Map<String, Map<String, double[]>> tables = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                CCTBXNative.class.getResourceAsStream("scattering_tables.txt"), StandardCharsets.US_ASCII))) {
            Map<String, double[]> table = null;
            for (String line; (line = in.readLine()) != null;) {
                if (line.startsWith("[")) {
                    table = new HashMap<>();
                    tables.put(line.substring(1, line.length() - 1), table);
                }
                else if (!line.startsWith("#")) {
                    String[] f = line.split(" ");
                    table.put(f[0], Arrays.stream(f, 1, f.length).mapToDouble(Double::parseDouble).toArray());
                }
            }
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return tables;
    }
}
