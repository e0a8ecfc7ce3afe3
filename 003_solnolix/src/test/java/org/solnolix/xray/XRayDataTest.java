package org.solnolix.xray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.solnolix.xray.utils.NoSuchEntryException;
import org.solnolix.xray.utils.OutOfRangeException;

import com.github.tschoonj.xraylib.Xraylib;

/**
 * The tables generated at build time from xraylib's data must give xraylib's own values.
 */
class XRayDataTest {

    private static void assertClose(double expected, double actual) {
        assertEquals(expected, actual, 1e-5 * Math.abs(expected) + 1e-6);
    }

    @Test
    void lookupsAgreeWithXraylib() throws Exception {
        // Zn below and above its K edge (9.66 keV), and U at Cu K-alpha1
        int[] Z = {30, 30, 92};
        double[] E = {8.054, 10.0, 8.048};
        for (int i = 0; i < Z.length; i++) {
            assertClose(Xraylib.CS_Photo(Z[i], E[i]), CrossSections.CS_Photo(Z[i], E[i]));
            assertClose(Xraylib.CS_Rayl(Z[i], E[i]), CrossSections.CS_Rayl(Z[i], E[i]));
            assertClose(Xraylib.CS_Compt(Z[i], E[i]), CrossSections.CS_Compt(Z[i], E[i]));
            assertClose(Xraylib.Fi(Z[i], E[i]), Scattering.Fi(Z[i], E[i]));
            assertClose(Xraylib.Fii(Z[i], E[i]), Scattering.Fii(Z[i], E[i]));
            assertClose(Xraylib.FF_Rayl(Z[i], 0.3), Scattering.FF_Rayl(Z[i], 0.3));
            assertClose(Xraylib.SF_Compt(Z[i], 0.3), Scattering.SF_Compt(Z[i], 0.3));
        }
        // q = 0 is the first knot: the form factor there is the electron count
        assertEquals(30.0, Scattering.FF_Rayl(30, 0.), 1e-4);
    }

    @Test
    void rejectsUnknownElementsAndBadArguments() {
        assertThrows(NoSuchEntryException.class, () -> CrossSections.CS_Total(0, 8.0));
        assertThrows(NoSuchEntryException.class, () -> Scattering.Fi(99, 8.0));
        assertThrows(OutOfRangeException.class, () -> CrossSections.CS_Photo(30, 0.));
        assertThrows(OutOfRangeException.class, () -> Scattering.FF_Rayl(30, -0.1));
    }
}
