/*
 * Prints the total cross section and four scattering factors for Z=30 at 8.054 keV with q of zero.
 */
package org.solnolix.xray;

import org.solnolix.xray.utils.NoSuchEntryException;
import org.solnolix.xray.utils.OutOfRangeException;

public class test {

    public static void main(String[] args) {

        int Z = 30;
        double E = 8.054;   //[keV]
        double q = 0.;

        // The calls share one try block, so the first exception skips every later print and only
        // its stack trace appears.
        try {
            System.out.println("CS total: " + CrossSections.CS_Total(Z, E));
            System.out.println("FF: " + Scattering.FF_Rayl(Z, q));
            System.out.println("SF: " + Scattering.SF_Compt(Z, q));
            System.out.println("Fi: " + Scattering.Fi(Z, E));
            System.out.println("Fii: " + Scattering.Fii(Z, E));
        } catch (NoSuchEntryException e) {
            e.printStackTrace();
        } catch (OutOfRangeException e) {
            e.printStackTrace();
        }
    }
}
