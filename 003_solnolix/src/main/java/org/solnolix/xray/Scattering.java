/*
 * Looks up per-element scattering factors from spline tables, using row Z-1 after checking Z
 * against the table's row count. Unlike the cross sections, these interpolate directly on the
 * given q or E with no log transform, and they accept zero as input.
 */
package org.solnolix.xray;

import org.solnolix.xray.data.FF;
import org.solnolix.xray.data.Fi;
import org.solnolix.xray.data.Fii;
import org.solnolix.xray.data.SF;
import org.solnolix.xray.utils.Interpolate;
import org.solnolix.xray.utils.NoSuchEntryException;
import org.solnolix.xray.utils.OutOfRangeException;

public class Scattering {

    public static double FF_Rayl(int Z, double q) throws NoSuchEntryException, OutOfRangeException {

        if ((Z < 1) || (Z > FF.X.length))
            throw new NoSuchEntryException(Z, "Rayleigh scattering");

        // Zero momentum transfer is allowed, and only negative q is rejected.
        if (q < 0.)
            throw new OutOfRangeException(q, "q");

        return Interpolate.interpolateSpline(FF.X[Z-1], FF.Y[Z-1], FF.Y2[Z-1], (float)(q));
    }

    public static double SF_Compt(int Z, double q) throws NoSuchEntryException, OutOfRangeException {

        if ((Z < 1) || (Z > SF.X.length))
            throw new NoSuchEntryException(Z, "Compton scattering");

        if (q < 0.)
            throw new OutOfRangeException(q, "q");

        return Interpolate.interpolateSpline(SF.X[Z-1], SF.Y[Z-1], SF.Y2[Z-1], (float)(q));
    }

    public static double Fi(int Z, double E) throws NoSuchEntryException, OutOfRangeException {

        if ((Z < 1) || (Z > Fi.X.length))
            throw new NoSuchEntryException(Z, "Fi");

        // An E of zero passes here, unlike in the cross sections, since no logarithm is taken.
        if (E < 0.)
            throw new OutOfRangeException(E, "E");

        // E is used as given, without the factor of 1000 applied in the cross-section lookups.
        return Interpolate.interpolateSpline(Fi.X[Z-1], Fi.Y[Z-1], Fi.Y2[Z-1], (float)(E));
    }

    public static double Fii(int Z, double E) throws NoSuchEntryException, OutOfRangeException {

        if ((Z < 1) || (Z > Fii.X.length))
            throw new NoSuchEntryException(Z, "Fii");

        if (E < 0.)
            throw new OutOfRangeException(E, "E");

        // The float spline result is widened to double on return.
        return Interpolate.interpolateSpline(Fii.X[Z-1], Fii.Y[Z-1], Fii.Y2[Z-1], (float)(E));
    }
}
