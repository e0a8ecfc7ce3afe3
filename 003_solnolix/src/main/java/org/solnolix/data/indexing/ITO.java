package org.solnolix.data.indexing;

import java.util.List;

import org.solnolix.structure.diffraction.Peak;
import org.solnolix.structure.diffraction.Radiation;

/**
 * ITO (Visser), indexing by zone search. Cubic, tetragonal and hexagonal cells are always looked
 * for.
 * <p>
 * Input: title; NOBS TYPE NLIN NMIN ORTH MONO TRIC REFZ (8I5: lines given, 2 for 2θ data, lines
 * used, lines a solution must index, 0/1 switches for the orthorhombic, monoclinic and triclinic
 * searches and for zero-point refinement); WAVE EPS TOL2D TOL3D FOM MW DENS (7F10); then the 2θ
 * values, eight a line (8F10.4). Output: per cell a line "SOLUTION n SYSTEM", the edges "A =",
 * "B =", "C =", the angles "ALPHA =", "BETA =", "GAMMA =" and "M20 =", "F20 =".
 */
public class ITO extends IndexingProgram {

    public ITO() {
        super("ITO", "SOLUTION\\d+" + SYSTEMS, "SOLUTION");
    }

    @Override
    public String getProgramInput(List<? extends Peak> peaks, Radiation radiation) {
        IndexingOptions o = getIndexingOptions();
        double[] positions = twoTheta(peaks, radiation);
        int used = Math.min(o.nLines, positions.length);
        StringBuilder input = new StringBuilder("Indexing of " + positions.length + " peaks\n");
        input.append(format("%5d%5d%5d%5d%5d%5d%5d%5d\n", positions.length, 2, used, Math.min(o.minIndexedLines, used),
                flag(o.searchOrthorombic), flag(o.searchMonoclinic), flag(o.searchTriclinic), flag(o.refineZero)));
        input.append(format("%10.6f%10.4f%10.2f%10.2f%10.2f%10.2f%10.4f\n", radiation.getDefaultComponent().getWaveLength(),
                o.peakPosError, o.SearchTol2D, o.SearchTol3D, o.minFOM, o.MW, o.density));
        for (int i = 0; i < positions.length; i++) {
            input.append(format("%10.4f", positions[i])).append(i % 8 == 7 || i == positions.length - 1 ? "\n" : "");
        }
        return input.toString();
    }
}
