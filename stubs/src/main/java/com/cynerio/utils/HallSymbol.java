/*
 * Stand-in for the space-group part (cctbx sgtbx) of the native cctbx-based library: builds the
 * symmetry operators of a space group from its Hall symbol, in Java.
 */
package com.cynerio.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hall's notation (Acta Cryst. A37 (1981) 517; International Tables B, Sect. 1.4): lattice symbol
 * with optional '-' for a centre of symmetry at the origin, then matrix symbols
 * [-]N[screw][axis][translations], then an optional origin shift "(vx vy vz)" in twelfths.
 * <p>
 * An operator {R|t} is an int[12]: R row-major in [0..8] and t in twelfths, reduced to 0..11, in
 * [9..11], so that x' = R x + t/12.
 */
final class HallSymbol {

    private static final int[] IDENTITY = {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0};

    /** Centring translations (twelfths) of each lattice symbol, beside the zero translation. */
    private static final Map<Character, int[][]> CENTRING = Map.of(
            'P', new int[0][], 'A', new int[][] {{0, 6, 6}}, 'B', new int[][] {{6, 0, 6}},
            'C', new int[][] {{6, 6, 0}}, 'I', new int[][] {{6, 6, 6}},
            'R', new int[][] {{8, 4, 4}, {4, 8, 8}},
            'F', new int[][] {{0, 6, 6}, {6, 0, 6}, {6, 6, 0}});

    /** Rotation parts about z of the proper rotations N = 1, 2, 3, 4, 6 (index N). */
    private static final int[][] ROT_Z = {null,
            {1, 0, 0, 0, 1, 0, 0, 0, 1}, {-1, 0, 0, 0, -1, 0, 0, 0, 1}, {0, -1, 0, 1, -1, 0, 0, 0, 1},
            {0, -1, 0, 1, 0, 0, 0, 0, 1}, null, {1, -1, 0, 1, 0, 0, 0, 0, 1}};

    private HallSymbol() {
    }

    /**
     * Expands a Hall symbol into the full space group: every operator once, centring and inversion
     * included, the identity first and the others in the order they are generated.
     *
     * @param hall Hall symbol, e.g. "-F 4 2 3", "-P 2ybc" or "P 31 2 (0 0 4)".
     * @return Operators {R|t} as int[12] (see the class comment).
     */
    static List<int[]> operators(String hall) {
        String s = hall.trim();
        int[] shift = new int[3];
        int open = s.indexOf('(');
        if (open >= 0) {
            String[] v = s.substring(open + 1, s.indexOf(')')).trim().split("\\s+");
            for (int i = 0; i < 3; i++) {
                shift[i] = Integer.parseInt(v[i]);
            }
            s = s.substring(0, open).trim();
        }
        String[] tokens = s.split("\\s+");
        List<int[]> generators = new ArrayList<>();
        for (int[] t : CENTRING.get(Character.toUpperCase(tokens[0].charAt(tokens[0].length() - 1)))) {
            generators.add(seitz(ROT_Z[1], false, t));
        }
        if (tokens[0].startsWith("-")) {
            generators.add(seitz(ROT_Z[1], true, new int[3]));
        }
        int previousOrder = 0;
        char previousAxis = 'z';
        for (int i = 1; i < tokens.length; i++) {
            String m = tokens[i];
            int p = 0;
            boolean improper = m.charAt(p) == '-';
            if (improper) {
                p++;
            }
            int order = m.charAt(p++) - '0';
            int screw = p < m.length() && Character.isDigit(m.charAt(p)) ? m.charAt(p++) - '0' : 0;
            char axis;
            if (p < m.length() && "xyz'\"*".indexOf(m.charAt(p)) >= 0) {
                axis = m.charAt(p++);
            }
            else if (i == 2 && order == 2) {
                // a 2-fold after a 2- or 4-fold lies along a, after a 3- or 6-fold along a-b
                axis = previousOrder == 2 || previousOrder == 4 ? 'x' : '\'';
            }
            else {
                axis = i == 3 && order == 3 ? '*' : 'z';
            }
            int[] t = new int[3];
            int[] r;
            if (axis == '*') {
                r = new int[] {0, 0, 1, 1, 0, 0, 0, 1, 0};
            }
            else if (axis == '\'' || axis == '"') {
                // 2-fold along a face diagonal normal to the preceding axis: R = u u^T - 1, |u|^2 = 2
                int[] u = new int[3];
                int along = "xyz".indexOf(previousAxis);
                u[(along + 1) % 3] = 1;
                u[(along + 2) % 3] = axis == '"' ? 1 : -1;
                r = new int[9];
                for (int k = 0; k < 9; k++) {
                    r[k] = u[k / 3] * u[k % 3] - (k % 4 == 0 ? 1 : 0);
                }
            }
            else {
                // the z-axis matrix with the axes relabelled cyclically so that z goes to the axis
                int along = "xyz".indexOf(axis);
                int turn = (along + 1) % 3;
                r = new int[9];
                for (int k = 0; k < 9; k++) {
                    r[(k / 3 + turn) % 3 * 3 + (k % 3 + turn) % 3] = ROT_Z[order][k];
                }
                t[along] = 12 * screw / order;
                previousAxis = axis;
            }
            for (; p < m.length(); p++) {
                int letter = "abcnuvwd".indexOf(m.charAt(p));
                int[] add = {letter == 0 || letter == 3 ? 6 : letter == 4 || letter == 7 ? 3 : 0,
                        letter == 1 || letter == 3 ? 6 : letter == 5 || letter == 7 ? 3 : 0,
                        letter == 2 || letter == 3 ? 6 : letter == 6 || letter == 7 ? 3 : 0};
                for (int k = 0; k < 3; k++) {
                    t[k] += add[k];
                }
            }
            generators.add(seitz(r, improper, t));
            previousOrder = order;
        }
        // origin shift v: {R|t} becomes {R|t + (1 - R) v}
        for (int[] g : generators) {
            for (int k = 0; k < 3; k++) {
                g[9 + k] = Math.floorMod(g[9 + k] + shift[k]
                        - g[3 * k] * shift[0] - g[3 * k + 1] * shift[1] - g[3 * k + 2] * shift[2], 12);
            }
        }
        Map<String, int[]> group = new LinkedHashMap<>();
        group.put(Arrays.toString(IDENTITY), IDENTITY);
        List<int[]> queue = new ArrayList<>(group.values());
        for (int n = 0; n < queue.size(); n++) {
            for (int[] g : generators) {
                int[] product = multiply(queue.get(n), g);
                if (group.putIfAbsent(Arrays.toString(product), product) == null) {
                    queue.add(product);
                }
            }
        }
        return queue;
    }

    /**
     * Writes an operator as "x,y,z"-style text, e.g. "-x,y+1/2,-z+1/2" or "x-y,x,z+1/3".
     */
    static String toXyz(int[] op) {
        StringBuilder sb = new StringBuilder();
        for (int row = 0; row < 3; row++) {
            int start = sb.length();
            for (int col = 0; col < 3; col++) {
                int v = op[3 * row + col];
                if (v != 0) {
                    sb.append(v < 0 ? "-" : sb.length() > start ? "+" : "")
                            .append(Math.abs(v) == 1 ? "" : Integer.toString(Math.abs(v))).append("xyz".charAt(col));
                }
            }
            int t = op[9 + row];
            if (t != 0) {
                int gcd = java.math.BigInteger.valueOf(t).gcd(java.math.BigInteger.valueOf(12)).intValue();
                sb.append(sb.length() > start ? "+" : "").append(t / gcd).append('/').append(12 / gcd);
            }
            sb.append(row < 2 ? "," : "");
        }
        return sb.toString();
    }

    private static int[] seitz(int[] r, boolean invert, int[] t) {
        int[] op = new int[12];
        for (int k = 0; k < 9; k++) {
            op[k] = invert ? -r[k] : r[k];
        }
        for (int k = 0; k < 3; k++) {
            op[9 + k] = Math.floorMod(t[k], 12);
        }
        return op;
    }

    /** {R1|t1}{R2|t2} = {R1 R2|R1 t2 + t1}, translation reduced modulo 1. */
    private static int[] multiply(int[] a, int[] b) {
        int[] c = new int[12];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                c[3 * i + j] = a[3 * i] * b[j] + a[3 * i + 1] * b[3 + j] + a[3 * i + 2] * b[6 + j];
            }
            c[9 + i] = Math.floorMod(a[3 * i] * b[9] + a[3 * i + 1] * b[10] + a[3 * i + 2] * b[11] + a[9 + i], 12);
        }
        return c;
    }
}
