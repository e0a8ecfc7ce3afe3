/*
 * Orders reflection peaks by ascending d-spacing, and reports any two within
 * Reflection.D_SPACING_THRESHOLD as equal, so a sorted set keeps only one of them.
 */
package com.cynerio.diffraction;

import java.util.Comparator;

import org.solnolix.structure.structure.Reflection;

final class PeakDSpacingComparator implements Comparator {

    private CellPeaksModel cellPeaks;

    PeakDSpacingComparator(CellPeaksModel cellPeaksModel){cellPeaks = cellPeaksModel;};

    @Override
    public final int compare(Object o1, Object o2) {

        double d_spacing1 = ((ReflectionPeak)o1).getDSpacing();
        double d_spacing2 = ((ReflectionPeak)o2).getDSpacing();

        // A difference within the threshold returns 0; otherwise the smaller d-spacing sorts
        // first.
        if (Math.abs(d_spacing1 - d_spacing2) < Reflection.D_SPACING_THRESHOLD) return 0;
        else if (d_spacing1 < d_spacing2) return -1;
        else return 1;

    }
}
