/*
 * Computes per-element photon cross sections by spline interpolation of tabulated data in log-log
 * space. Each single-process method checks Z against its own table's row count and rejects
 * non-positive E. It then takes the log of E times 1000, interpolates the logarithm of sigma in
 * row Z-1 and exponentiates the result. The total is the sum of the three processes.
 */
package org.solnolix.xray;

import org.apache.commons.math3.util.FastMath;
import org.solnolix.xray.data.CS_Compt;
import org.solnolix.xray.data.CS_Photo;
import org.solnolix.xray.data.CS_Rayl;
import org.solnolix.xray.utils.Interpolate;
import org.solnolix.xray.utils.NoSuchEntryException;
import org.solnolix.xray.utils.OutOfRangeException;

public class CrossSections {

    public static double CS_Total(int Z, double E) throws NoSuchEntryException, OutOfRangeException {
        // Any of the three calls may throw, and the first failure aborts the sum, so no partial
        // total is returned.
        return (CS_Photo(Z,E) + CS_Rayl(Z,E) + CS_Compt(Z,E));
    }

    public static double CS_Photo(int Z, double E) throws NoSuchEntryException, OutOfRangeException {
        if ((Z < 1) || (Z > CS_Photo.X.length))
            throw new NoSuchEntryException(Z, "Photoelectron cross section");

        // Non-positive E is rejected because the logarithm below would be undefined or infinite.
        if (E <= 0.)
            throw new OutOfRangeException(E, "E");

        double ln_E = FastMath.log(E*1000.);
        // The log energy is narrowed to float for the spline call. With Z=30, row 29 of each table
        // is used.
        float ln_sigma = Interpolate.interpolateSpline(CS_Photo.X[Z-1], CS_Photo.Y[Z-1],
                CS_Photo.Y2[Z-1], (float)(ln_E));
        return FastMath.exp(ln_sigma);

    }

    public static double CS_Rayl(int Z, double E) throws NoSuchEntryException, OutOfRangeException {
        if ((Z < 1) || (Z > CS_Rayl.X.length))
            throw new NoSuchEntryException(Z, "Rayleigh cross section");

        if (E <= 0.)
            throw new OutOfRangeException(E, "E");

        double ln_E = FastMath.log(E*1000.);
        float ln_sigma = Interpolate.interpolateSpline(CS_Rayl.X[Z-1], CS_Rayl.Y[Z-1],
                CS_Rayl.Y2[Z-1], (float)(ln_E));
        return FastMath.exp(ln_sigma);
    }

    public static double CS_Compt(int Z, double E) throws NoSuchEntryException, OutOfRangeException {
        if ((Z < 1) || (Z > CS_Compt.X.length))
            throw new NoSuchEntryException(Z, "Compton cross section");

        if (E <= 0.)
            throw new OutOfRangeException(E, "E");

        double ln_E = FastMath.log(E*1000.);
        float ln_sigma = Interpolate.interpolateSpline(CS_Compt.X[Z-1], CS_Compt.Y[Z-1],
                CS_Compt.Y2[Z-1], (float)(ln_E));
        return FastMath.exp(ln_sigma);
    }
}
