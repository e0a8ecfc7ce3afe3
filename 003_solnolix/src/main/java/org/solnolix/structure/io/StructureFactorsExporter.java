package org.solnolix.structure.io;

import java.io.PrintWriter;

import org.solnolix.core.utils.ComputeException;
import org.solnolix.structure.crystal.MillerIndex;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.scattering.StructureFactor;
import org.solnolix.structure.scattering.StructureFactorList;
import org.solnolix.structure.scattering.StructureFactorsCalculatorAtomicCCTBX;
import org.solnolix.structure.structure.Reflection;
import org.solnolix.structure.structure.Structure;

/**
 * Class providing method(s) to export the structure factors of a
 * {@link Structure} as tab-separated text.
 */
public abstract class StructureFactorsExporter {

	/**
     * Export the structure factors of the passed {@link Structure}. The
     * calculation is done with {@link StructureFactorsCalculatorAtomicCCTBX}.
     * One line is written per reflection: h, k, l, multiplicity, d-spacing and |F|.
     * 
     * @param writer A PrintWriter in which data are written
     * @param structure The {@link Structure} to export.
     * @param radiation The radiation used for the calculation
     * @param dmin minimum d-spacing of the reflections
     * @throws ComputeException
     */
    public static void exportStructureFactors(PrintWriter writer, Structure
    		structure, Radiation radiation, double dmin) throws ComputeException {

        // Factors are computed for reflections down to dmin with the CCTBX-based calculator.
        StructureFactorList sflist =
        		StructureFactorsCalculatorAtomicCCTBX.getStructureFactorList(structure, radiation, dmin);

        // Column order must match the printf arguments below.
        writer.println("h\tk\tl\tM\td\t|F|");
        
        Reflection ref;
        MillerIndex hkl;
        for (StructureFactor sf : sflist.getStructureFactors()) {
           ref = sf.getReflection();
           hkl = ref.hkl();
           // %f prints six decimals using the default locale's decimal separator. The "\n" ending
           // is fixed, while println uses the platform line separator.
           writer.printf("%d\t%d\t%d\t%d\t%f\t%f\n",hkl.h(),hkl.k(),hkl.l(),ref.getMultiplicity(),ref.getDSpacing(),sf.getF());
        }
        
        // A blank line closes the table.
        writer.println();
    }
}
