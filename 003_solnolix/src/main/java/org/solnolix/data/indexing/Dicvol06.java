package org.solnolix.data.indexing;

import java.util.List;

import org.solnolix.structure.diffraction.Peak;
import org.solnolix.structure.diffraction.Radiation;

/**
 * DICVOL06 (Boultif and Louër), indexing by successive dichotomy.
 * <p>
 * Input, free format: title; N ITYPE JC JT JH JO JM JTR (lines used, 2 for 2θ data, a 0/1 switch
 * per crystal system from cubic to triclinic); AMAX BMAX CMAX VOLMIN VOLMAX BEMIN BEMAX; WAVE POIMOL
 * DENS DELDEN; EPS FOM N_IMP ZERO_S ZERO_REF OPTION; then one 2θ value a line. Output: a heading
 * such as "C U B I C   S Y S T E M" before the cells of each system, each cell on a line
 * "DIRECT PARAMETERS : A= ... C= ... VOLUME= ...", followed by "M( 20) =" and "F( 20) =".
 */
public class Dicvol06 extends IndexingProgram {

    public Dicvol06() {
        super("DICVOL06", SYSTEMS + "SYSTEM", "DIRECTPARAMETERS");
    }

    @Override
    public String getProgramInput(List<? extends Peak> peaks, Radiation radiation) {
        IndexingOptions o = getIndexingOptions();
        double[] positions = twoTheta(peaks, radiation);
        StringBuilder input = new StringBuilder("Indexing of " + positions.length + " peaks\n");
        input.append(format("%d 2 %d %d %d %d %d %d\n", Math.min(o.nLines, positions.length), flag(o.searchCubic),
                flag(o.searchTetragonal), flag(o.searchHexagonal), flag(o.searchOrthorombic), flag(o.searchMonoclinic),
                flag(o.searchTriclinic)));
        input.append(format("%.2f %.2f %.2f %.2f %.2f %.2f %.2f\n", o.aMax, o.bMax, o.cMax, o.vMin, o.vMax, o.betaMin,
                o.betaMax));
        input.append(format("%.6f %.4f %.4f %.4f\n", radiation.getDefaultComponent().getWaveLength(), o.MW, o.density,
                o.densityError));
        input.append(format("%.4f %.2f %d 0 %d %d\n", o.peakPosError, o.minFOM, o.nSpurious, flag(o.refineZero),
                flag(o.extendedSearch)));
        for (double position : positions) {
            input.append(format("%10.4f\n", position));
        }
        return input.toString();
    }
}
