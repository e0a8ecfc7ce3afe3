package org.solnolix.data.indexing;

import java.util.List;

import org.solnolix.structure.diffraction.Peak;
import org.solnolix.structure.diffraction.Radiation;

/**
 * N-TREOR (Werner; Altomare et al.), trial-and-error indexing in index space, after TREOR90.
 * <p>
 * Input: title; one 2θ value a line (columns 1-16); a blank line; keywords, each ended by a comma:
 * WAVE (wavelength), VOL (largest cell volume), CEM (largest cell edge); END*. Output: per cell a
 * heading such as "CUBIC SYMMETRY", the direct cell "A = ... ALFA = ... DIRECT CELL", "B =",
 * "BETA =", "C =", "GAMMA=", then "M(20)=" and "F 20 =".
 */
public class NTREOR extends IndexingProgram {

    public NTREOR() {
        super("NTREOR", SYSTEMS + "SYMMETRY", "DIRECTCELL");
    }

    @Override
    public String getProgramInput(List<? extends Peak> peaks, Radiation radiation) {
        IndexingOptions o = getIndexingOptions();
        double[] positions = twoTheta(peaks, radiation);
        StringBuilder input = new StringBuilder("Indexing of " + positions.length + " peaks\n");
        for (double position : positions) {
            input.append(format("%16.4f\n", position));
        }
        input.append(format("\nWAVE=%.6f,\nVOL=%.0f,\nCEM=%.1f,\nEND*\n", radiation.getDefaultComponent().getWaveLength(),
                o.vMax, o.cellEdgeMax));
        return input.toString();
    }
}
