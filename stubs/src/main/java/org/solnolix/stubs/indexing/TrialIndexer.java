/*
 * Stand-in for the outside powder-indexing programs DICVOL06, ITO and NTREOR (N-TREOR), which can't
 * be had here. One program for all three: it reads the input file in the layout of the program it
 * is started as, indexes the observed lines by trial cells of the higher symmetries (cubic,
 * tetragonal, hexagonal, orthorhombic) and writes the output file in that program's layout, the
 * one org.solnolix.data.indexing reads. Monoclinic and triclinic cells, zero-point refinement and
 * the density test of the real programs are not done.
 *
 * Usage: java TrialIndexer.java dicvol06|ito|ntreor [INPUT OUTPUT]. Without the file names they are
 * read from standard input, one a line, as the real programs ask for them. The launchers
 * stubs/bin/dicvol06, stubs/bin/ito and stubs/bin/ntreor start it under those names. It needs
 * nothing but the JDK, so the launchers run this source file directly.
 */
package org.solnolix.stubs.indexing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Trial-cell indexing of a powder pattern: low-index reflections are assigned to the first lines,
 * the cell that fits them is solved for, refined by least squares on the lines it indexes, kept
 * when it then indexes the lines and rated by the de Wolff M(N) and Smith-Snyder F(N) figures of
 * merit.
 */
public final class TrialIndexer {

    /** Cu Kα1 in Å, the wavelength DICVOL06 takes for WAVE = 0 and N-TREOR without WAVE. */
    static final double CU_KA1 = 1.5405981;

    /** Highest Miller index of the reflections tried on the first lines. */
    private static final int TRIAL_INDEX = 2;

    /**
     * The systems searched. Q = 1/d² of a reflection is the dot product of the cell's reciprocal
     * parameters (A = a*², C = c*², ...) with the terms of hkl.
     */
    enum Lattice {
        CUBIC(1), TETRAGONAL(2), HEXAGONAL(2), ORTHORHOMBIC(3);

        final int size;

        Lattice(int size) {
            this.size = size;
        }

        double[] terms(int h, int k, int l) {
            return switch (this) {
                case CUBIC -> new double[] {h * h + k * k + l * l};
                case TETRAGONAL -> new double[] {h * h + k * k, l * l};
                case HEXAGONAL -> new double[] {h * h + h * k + k * k, l * l};
                case ORTHORHOMBIC -> new double[] {h * h, k * k, l * l};
            };
        }

        /** Edges a, b, c in Å from the reciprocal parameters. */
        double[] edges(double[] p) {
            double a = this == HEXAGONAL ? Math.sqrt(4 / (3 * p[0])) : 1 / Math.sqrt(p[0]);
            double c = 1 / Math.sqrt(p[size - 1]);
            return switch (this) {
                case CUBIC -> new double[] {a, a, a};
                case ORTHORHOMBIC -> new double[] {a, 1 / Math.sqrt(p[1]), c};
                default -> new double[] {a, a, c};
            };
        }

        double volume(double[] e) {
            return e[0] * e[1] * e[2] * (this == HEXAGONAL ? Math.sqrt(3) / 2 : 1);
        }
    }

    /** The problem as read from an input file. */
    static final class Problem {
        String title = "";
        /** Positions as 2θ in degrees, else as d in Å. */
        boolean twoTheta = true;
        double wave = CU_KA1;
        double[] values = new double[0];
        /** Absolute error of a position in degrees 2θ. */
        double eps = 0.03;
        /** Error in sin²θ (N-TREOR's D1); used instead of eps when positive. */
        double d1;
        int nLines;
        int nSpurious;
        double minFom;
        boolean[] systems = {true, true, true, true};
        double aMax = 25, bMax = 25, cMax = 25, vMin, vMax = 2500;
    }

    /** One cell found. */
    record Solution(Lattice lattice, double[] edges, double volume, double m, double f, double meanDelta,
            int nCalc, int n) {
    }

    private final Problem problem;
    private final double[] q;
    private final double[] tol;
    private final int n;

    TrialIndexer(Problem problem) {
        this.problem = problem;
        double[] twoTheta = Arrays.stream(problem.values)
                .map(v -> problem.twoTheta ? v : 2 * Math.toDegrees(Math.asin(problem.wave / (2 * v))))
                .filter(v -> v > 0).sorted().toArray();
        n = problem.nLines > 0 ? Math.min(problem.nLines, twoTheta.length) : twoTheta.length;
        q = new double[n];
        tol = new double[n];
        for (int i = 0; i < n; i++) {
            double theta = Math.toRadians(twoTheta[i] / 2);
            double w2 = problem.wave * problem.wave;
            q[i] = 4 * Math.pow(Math.sin(theta), 2) / w2;
            // dQ/d(2θ) = 2 sin 2θ / λ²
            tol[i] = problem.d1 > 0 ? 4 * problem.d1 / w2
                    : 2 * Math.sin(2 * theta) / w2 * Math.toRadians(problem.eps);
        }
    }

    /** All cells of the systems asked for that index the lines, best M first within each system. */
    List<Solution> index() {
        List<Solution> found = new ArrayList<>();
        for (Lattice lattice : Lattice.values()) {
            if (!problem.systems[lattice.ordinal()] || n < lattice.size) {
                continue;
            }
            List<double[]> base = new ArrayList<>();
            for (int h = 0; h <= TRIAL_INDEX; h++) {
                for (int k = 0; k <= TRIAL_INDEX; k++) {
                    for (int l = 0; l <= TRIAL_INDEX; l++) {
                        double[] t = lattice.terms(h, k, l);
                        if (h + k + l > 0 && base.stream().noneMatch(b -> Arrays.equals(b, t))) {
                            base.add(t);
                        }
                    }
                }
            }
            List<Solution> cells = new ArrayList<>();
            int pool = Math.min(n, lattice.size + 3 + problem.nSpurious);
            trial(lattice, base, pool, new int[lattice.size], new double[lattice.size][], 0, 0, cells);
            cells.sort(Comparator.comparingDouble(s -> -s.m()));
            found.addAll(cells);
        }
        return found;
    }

    /** Assigns base reflections to lines from the pool, one line per depth, and tries each cell. */
    private void trial(Lattice lattice, List<double[]> base, int pool, int[] lines, double[][] rows, int depth,
            int from, List<Solution> cells) {
        if (depth == lattice.size) {
            double[] rhs = new double[depth];
            for (int i = 0; i < depth; i++) {
                rhs[i] = q[lines[i]];
            }
            double[] p = solve(rows, rhs);
            if (p != null && Arrays.stream(p).allMatch(v -> v > 0)) {
                Solution s = evaluate(lattice, p);
                if (s != null && cells.stream().noneMatch(c -> same(c, s))) {
                    cells.add(s);
                }
            }
            return;
        }
        for (int line = from; line < pool; line++) {
            lines[depth] = line;
            for (double[] t : base) {
                rows[depth] = t;
                trial(lattice, base, pool, lines, rows, depth + 1, line + 1, cells);
            }
        }
    }

    /**
     * The cell of parameters p refined on the lines it indexes, then rated, or null when it breaks a
     * limit or, refined, misses lines.
     */
    private Solution evaluate(Lattice lattice, double[] p) {
        double[][] terms = index(lattice, p, n);
        if (terms == null) {
            return null;
        }
        p = refine(lattice, terms);
        if (p == null || !Arrays.stream(p).allMatch(x -> x > 0)) {
            return null;
        }
        terms = index(lattice, p, problem.nSpurious);
        return terms == null ? null : rate(lattice, p, terms);
    }

    /**
     * The terms of the reflection indexing each line with the cell of parameters p (null for a
     * missed line), or null when the cell breaks a limit or misses more lines than allowed.
     */
    private double[][] index(Lattice lattice, double[] p, int allowed) {
        double[] e = lattice.edges(p);
        double v = lattice.volume(e);
        if (e[0] > problem.aMax || e[1] > problem.bMax || e[2] > problem.cMax || v < problem.vMin
                || v > problem.vMax || higherSymmetry(lattice, e)) {
            return null;
        }
        double[][] terms = new double[n][];
        int misses = 0;
        for (int i = 0; i < n && misses <= allowed; i++) {
            terms[i] = nearest(lattice, p, q[i], tol[i]);
            misses += terms[i] == null ? 1 : 0;
        }
        return misses > allowed ? null : terms;
    }

    /** A tetragonal cell with c = a or an orthorhombic one with two equal edges belongs higher up. */
    private static boolean higherSymmetry(Lattice lattice, double[] e) {
        return lattice == Lattice.TETRAGONAL && Math.abs(e[0] - e[2]) < 1e-3 * e[0]
                || lattice == Lattice.ORTHORHOMBIC && (Math.abs(e[0] - e[1]) < 1e-3 * e[0]
                        || Math.abs(e[1] - e[2]) < 1e-3 * e[1] || Math.abs(e[0] - e[2]) < 1e-3 * e[0]);
    }

    /**
     * The terms of the reflection whose Q lies nearest q, within tol, or null. h and k run, l is
     * solved for.
     */
    private static double[] nearest(Lattice lattice, double[] p, double q, double tol) {
        double[] best = null;
        double bestDiff = tol;
        double lc = p[lattice.size - 1];
        for (int h = 0; dot(p, lattice.terms(h, 0, 0)) <= q + tol; h++) {
            for (int k = 0; dot(p, lattice.terms(h, k, 0)) <= q + tol; k++) {
                double s = Math.sqrt(Math.max(q - dot(p, lattice.terms(h, k, 0)), 0) / lc);
                for (int l = (int) s; l <= (int) s + 1; l++) {
                    double[] t = lattice.terms(h, k, l);
                    double diff = Math.abs(q - dot(p, t));
                    if (h + k + l > 0 && diff <= bestDiff) {
                        best = t;
                        bestDiff = diff;
                    }
                }
            }
        }
        return best;
    }

    /** Least-squares parameters for the indexed lines. */
    private double[] refine(Lattice lattice, double[][] terms) {
        double[][] m = new double[lattice.size][lattice.size];
        double[] v = new double[lattice.size];
        for (int i = 0; i < n; i++) {
            if (terms[i] != null) {
                for (int r = 0; r < lattice.size; r++) {
                    v[r] += terms[i][r] * q[i];
                    for (int c = 0; c < lattice.size; c++) {
                        m[r][c] += terms[i][r] * terms[i][c];
                    }
                }
            }
        }
        return solve(m, v);
    }

    /** M(N) = Q_N / (2 <ΔQ> N_calc) and F(N) = N / (<Δ2θ> N_calc), over the indexed lines. */
    private Solution rate(Lattice lattice, double[] p, double[][] terms) {
        double[] e = lattice.edges(p);
        double v = lattice.volume(e);
        double sumQ = 0, sum2T = 0;
        int indexed = 0;
        for (int i = 0; i < n; i++) {
            if (terms[i] != null) {
                double qc = dot(p, terms[i]);
                sumQ += Math.abs(q[i] - qc);
                sum2T += Math.abs(twoTheta(q[i]) - twoTheta(qc));
                indexed++;
            }
        }
        double qMax = q[n - 1] + tol[n - 1];
        List<Double> calc = new ArrayList<>();
        for (int h = 0; dot(p, lattice.terms(h, 0, 0)) <= qMax; h++) {
            for (int k = 0; dot(p, lattice.terms(h, k, 0)) <= qMax; k++) {
                for (int l = h + k == 0 ? 1 : 0; dot(p, lattice.terms(h, k, l)) <= qMax; l++) {
                    calc.add(dot(p, lattice.terms(h, k, l)));
                }
            }
        }
        calc.sort(null);
        int nCalc = 0;
        for (int i = 0; i < calc.size(); i++) {
            nCalc += i == 0 || calc.get(i) - calc.get(i - 1) > 1e-9 * qMax ? 1 : 0;
        }
        double m = q[n - 1] / (2 * sumQ / indexed * nCalc);
        double meanDelta = sum2T / indexed;
        double f = n / (meanDelta * nCalc);
        return m < problem.minFom ? null : new Solution(lattice, e, v, m, f, meanDelta, nCalc, n);
    }

    private double twoTheta(double qValue) {
        return 2 * Math.toDegrees(Math.asin(Math.min(1, problem.wave * Math.sqrt(qValue) / 2)));
    }

    private static boolean same(Solution a, Solution b) {
        double[] x = a.edges().clone(), y = b.edges().clone();
        Arrays.sort(x);
        Arrays.sort(y);
        for (int i = 0; i < 3; i++) {
            if (Math.abs(x[i] - y[i]) > 1e-3 * x[i]) {
                return false;
            }
        }
        return a.lattice() == b.lattice();
    }

    private static double dot(double[] a, double[] b) {
        double s = 0;
        for (int i = 0; i < a.length; i++) {
            s += a[i] * b[i];
        }
        return s;
    }

    /** Solves m x = v by Gaussian elimination with pivoting; null when m is singular. */
    private static double[] solve(double[][] m, double[] v) {
        int size = v.length;
        double[][] a = new double[size][];
        for (int i = 0; i < size; i++) {
            a[i] = Arrays.copyOf(m[i], size + 1);
            a[i][size] = v[i];
        }
        for (int c = 0; c < size; c++) {
            int pivot = c;
            for (int r = c + 1; r < size; r++) {
                pivot = Math.abs(a[r][c]) > Math.abs(a[pivot][c]) ? r : pivot;
            }
            if (Math.abs(a[pivot][c]) < 1e-12) {
                return null;
            }
            double[] swap = a[c];
            a[c] = a[pivot];
            a[pivot] = swap;
            for (int r = 0; r < size; r++) {
                if (r != c) {
                    double factor = a[r][c] / a[c][c];
                    for (int j = c; j <= size; j++) {
                        a[r][j] -= factor * a[c][j];
                    }
                }
            }
        }
        double[] x = new double[size];
        for (int i = 0; i < size; i++) {
            x[i] = a[i][size] / a[i][i];
        }
        return x;
    }

    // ------------------------------------------------------------------ input layouts

    /**
     * DICVOL06: title; N ITYPE JC JT JH JO JM JTR; AMAX BMAX CMAX VOLMIN VOLMAX BEMIN BEMAX; WAVE
     * POIMOL DENS DELDEN; EPS FOM N_IMP ZERO_S ZERO_REF OPTION; then one position a line. ITYPE 2
     * is 2θ, 3 is d. WAVE 0 is Cu Kα1, EPS 0 is 0.03° 2θ.
     */
    static Problem readDicvol(List<String> text) {
        List<String> lines = text.stream().filter(s -> !s.isBlank()).toList();
        Problem p = new Problem();
        p.title = lines.get(0).trim();
        double[] control = numbers(lines.get(1));
        p.nLines = (int) control[0];
        p.twoTheta = positionType((int) control[1], 2, 3);
        for (int i = 0; i < 4; i++) {
            p.systems[i] = control[2 + i] == 1;
        }
        double[] limits = numbers(lines.get(2));
        p.aMax = limits[0];
        p.bMax = limits[1];
        p.cMax = limits[2];
        p.vMin = limits[3];
        p.vMax = limits[4];
        double wave = numbers(lines.get(3))[0];
        p.wave = wave == 0 ? CU_KA1 : wave;
        double[] search = numbers(lines.get(4));
        p.eps = search[0] == 0 ? 0.03 : search[0];
        p.minFom = search[1];
        p.nSpurious = (int) search[2];
        p.values = lines.subList(5, lines.size()).stream().mapToDouble(s -> numbers(s)[0]).toArray();
        return p;
    }

    /**
     * ITO: title; NOBS TYPE NLIN NMIN ORTH MONO TRIC REFZ; WAVE EPS TOL2D TOL3D FOM MW DENS; then the
     * NOBS positions, eight a line. TYPE 2 is 2θ, 3 is d. Cubic, tetragonal and hexagonal cells are
     * always searched, orthorhombic ones when ORTH is 1; NLIN - NMIN lines may stay unindexed.
     */
    static Problem readIto(List<String> text) {
        List<String> lines = text.stream().filter(s -> !s.isBlank()).toList();
        Problem p = new Problem();
        p.title = lines.get(0).trim();
        double[] control = numbers(lines.get(1));
        p.twoTheta = positionType((int) control[1], 2, 3);
        p.nLines = (int) control[2];
        p.nSpurious = Math.max(0, (int) (control[2] - control[3]));
        p.systems[3] = control[4] == 1;
        double[] values = numbers(lines.get(2));
        p.wave = values[0];
        p.eps = values[1];
        p.minFom = values[4];
        p.values = Arrays.copyOf(numbers(String.join(" ", lines.subList(3, lines.size()))), (int) control[0]);
        return p;
    }

    /**
     * N-TREOR: title; one position a line (columns 1-16) up to a blank line; then keywords
     * KEY=value, each ended by a comma, up to END*. Read: CHOICE (4: d values, else 2θ), WAVE, VOL,
     * CEM, MERIT (default 10), D1 (default 0.0002).
     */
    static Problem readNtreor(List<String> text) {
        Problem p = new Problem();
        p.title = text.get(0).trim();
        p.minFom = 10;
        p.d1 = 0.0002;
        int blank = 1;
        while (blank < text.size() && !text.get(blank).isBlank()) {
            blank++;
        }
        p.values = text.subList(1, blank).stream().mapToDouble(s -> numbers(s)[0]).toArray();
        for (String entry : String.join(",", text.subList(blank, text.size())).split(",")) {
            String[] kv = entry.trim().split("=");
            if (kv.length != 2) {
                continue;
            }
            double value = Double.parseDouble(kv[1].trim());
            switch (kv[0].trim()) {
                case "CHOICE" -> p.twoTheta = value != 4;
                case "WAVE" -> p.wave = value;
                case "VOL" -> p.vMax = Math.abs(value);
                case "CEM" -> p.aMax = p.bMax = p.cMax = value;
                case "MERIT" -> p.minFom = value;
                case "D1" -> p.d1 = value;
                default -> { }
            }
        }
        return p;
    }

    private static boolean positionType(int type, int twoTheta, int d) {
        if (type != twoTheta && type != d) {
            throw new IllegalArgumentException("Position type " + type + " is not read (2θ or d only)");
        }
        return type == twoTheta;
    }

    private static double[] numbers(String line) {
        return Arrays.stream(line.trim().split("[\\s,]+")).mapToDouble(Double::parseDouble).toArray();
    }

    // ------------------------------------------------------------------ output layouts

    private static final String[] SPACED = {"C U B I C", "T E T R A G O N A L", "H E X A G O N A L",
        "O R T H O R H O M B I C"};

    /** DICVOL06: a spaced system heading, then per cell the direct parameters and figures of merit. */
    static String writeDicvol(Problem p, List<Solution> solutions) {
        StringBuilder out = new StringBuilder(" DICVOL06 (trial-cell stand-in)\n " + p.title + "\n\n");
        Lattice current = null;
        for (Solution s : solutions) {
            if (s.lattice() != current) {
                current = s.lattice();
                out.append("\n             ").append(SPACED[current.ordinal()]).append("   S Y S T E M\n\n");
            }
            double[] e = s.edges();
            out.append(fmt("   DIRECT PARAMETERS : A=%9.5f", e[0]));
            if (current == Lattice.ORTHORHOMBIC) {
                out.append(fmt("  B=%9.5f", e[1]));
            }
            if (current != Lattice.CUBIC) {
                out.append(fmt("  C=%9.5f", e[2]));
            }
            out.append(fmt("  VOLUME=%9.2f\n", s.volume()));
            out.append(fmt("   * NUMBER OF LINES\n     .- INPUT DATA = %3d\n     .- CALCULATED = %3d\n", s.n(), s.nCalc()));
            out.append(fmt("   * FIGURES OF MERIT\n     1.- M(%3d) = %9.1f\n     2.- F(%3d) = %9.1f(%6.4f,%4d)\n\n",
                    s.n(), s.m(), s.n(), s.f(), s.meanDelta(), s.nCalc()));
        }
        return out.append(solutions.isEmpty() ? "\n NO SOLUTION\n" : "\n END OF SEARCH\n").toString();
    }

    /** ITO: one numbered block per solution with its system, cell, volume and figures of merit. */
    static String writeIto(Problem p, List<Solution> solutions) {
        StringBuilder out = new StringBuilder(" ITO (trial-cell stand-in)\n " + p.title + "\n\n");
        for (int i = 0; i < solutions.size(); i++) {
            Solution s = solutions.get(i);
            double[] e = s.edges();
            out.append(fmt(" SOLUTION %3d   %s\n", i + 1, s.lattice()));
            out.append(fmt("   A =%10.5f   B =%10.5f   C =%10.5f\n", e[0], e[1], e[2]));
            out.append(fmt("   ALPHA =%8.3f   BETA =%8.3f   GAMMA =%8.3f   VOLUME =%9.2f\n", 90.0, 90.0,
                    s.lattice() == Lattice.HEXAGONAL ? 120.0 : 90.0, s.volume()));
            out.append(fmt("   M%d =%9.1f   F%d =%9.1f (%6.4f,%4d)\n\n", s.n(), s.m(), s.n(), s.f(), s.meanDelta(),
                    s.nCalc()));
        }
        return out.append(solutions.isEmpty() ? " NO SOLUTION FOUND\n" : "").toString();
    }

    /** N-TREOR: per cell a symmetry heading, the direct cell, volume and figures of merit. */
    static String writeNtreor(Problem p, List<Solution> solutions) {
        StringBuilder out = new StringBuilder(" N-TREOR (trial-cell stand-in)\n " + p.title + "\n\n");
        for (Solution s : solutions) {
            double[] e = s.edges();
            out.append(fmt(" %s SYMMETRY\n", s.lattice()));
            out.append(fmt("      A =%11.6f   ALFA =%11.6f   DIRECT CELL\n", e[0], 90.0));
            out.append(fmt("      B =%11.6f   BETA =%11.6f\n", e[1], 90.0));
            out.append(fmt("      C =%11.6f   GAMMA=%11.6f\n", e[2], s.lattice() == Lattice.HEXAGONAL ? 120.0 : 90.0));
            out.append(fmt("      UNIT CELL VOLUME =%9.2f\n", s.volume()));
            out.append(fmt("      NUMBER OF OBS. LINES = %3d\n      NUMBER OF CALC. LINES = %3d\n", s.n(), s.nCalc()));
            out.append(fmt("      M(%d)= %8.1f\n      F %d = %8.1f(%8.6f,%4d)\n\n", s.n(), s.m(), s.n(), s.f(),
                    s.meanDelta(), s.nCalc()));
        }
        return out.append(solutions.isEmpty() ? " NO SOLUTION\n" : "").toString();
    }

    private static String fmt(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }

    /**
     * Runs as the program named by the first argument on the input file, writing the output file.
     *
     * @param args program name, then optionally input and output file names
     * @throws IOException if a file can't be read or written
     */
    public static void main(String[] args) throws IOException {
        String program = args[0].toLowerCase(Locale.ROOT);
        String input;
        String output;
        if (args.length >= 3) {
            input = args[1];
            output = args[2];
        } else {
            BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
            System.out.println("Input file name:");
            input = console.readLine().trim();
            System.out.println("Output file name:");
            output = console.readLine().trim();
        }
        List<String> text = Files.readAllLines(Path.of(input));
        Problem problem = switch (program) {
            case "dicvol06" -> readDicvol(text);
            case "ito" -> readIto(text);
            case "ntreor" -> readNtreor(text);
            default -> throw new IllegalArgumentException("Unknown program " + program);
        };
        List<Solution> solutions = new TrialIndexer(problem).index();
        String result = switch (program) {
            case "dicvol06" -> writeDicvol(problem, solutions);
            case "ito" -> writeIto(problem, solutions);
            default -> writeNtreor(problem, solutions);
        };
        Files.writeString(Path.of(output), result);
        System.out.println(solutions.size() + " solution(s) written to " + output);
    }
}
