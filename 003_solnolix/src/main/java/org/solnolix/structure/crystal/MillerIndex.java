package org.solnolix.structure.crystal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Miller indices (h, k, l) of a lattice plane or reflection.
 */
public class MillerIndex {

    private static final Pattern INTEGER = Pattern.compile("-?\\d+");

    /** The indices; hkl() hands out this vector, so writes through it change the index. */
    private final vec3i hkl;

    public MillerIndex(int h, int k, int l) {
        hkl = new vec3i(h, k, l);
    }

    /** The (0, 0, 0) index. */
    public MillerIndex() {
        this(0, 0, 0);
    }

    /**
     * Reads the first three integers of a text such as the one toString gives, e.g. "(1 -1 0)";
     * missing integers stay 0. Used to restore a stored index property.
     *
     * @param text the text to read
     */
    public MillerIndex(String text) {
        this();
        Matcher matcher = INTEGER.matcher(text);
        for (int i = 0; i < 3 && matcher.find(); i++) {
            hkl.x()[i] = Integer.parseInt(matcher.group());
        }
    }

    /**
     * @return the index vector itself, not a copy
     */
    public vec3i hkl() {
        return hkl;
    }

    public int h() {
        return hkl.x0();
    }

    public int k() {
        return hkl.x1();
    }

    public int l() {
        return hkl.x2();
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof MillerIndex) && hkl.equals(((MillerIndex) obj).hkl);
    }

    @Override
    public int hashCode() {
        return (h() * 31 + k()) * 31 + l();
    }

    /**
     * @return the indices in parentheses, e.g. "(1 -1 0)"
     */
    @Override
    public String toString() {
        return "(" + h() + " " + k() + " " + l() + ")";
    }
}
