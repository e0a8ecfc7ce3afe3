package org.solnolix.structure.scattering;

import com.cynerio.utils.CCTBXNative;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.structure.diffraction.Radiation;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Reflection;
import org.solnolix.structure.structure.Structure;
import org.solnolix.xray.Scattering;
import org.solnolix.xray.utils.Constants;
import org.solnolix.xray.utils.NoSuchEntryException;
import org.solnolix.xray.utils.OutOfRangeException;

/**
 * Class for calculations of structure factors by means of C++ CCTBX library.
 */
public abstract class StructureFactorsCalculatorAtomicCCTBX {

    /** Lower limit of d-spacing of the computed reflections. */
    public static final double D_SPACING_MIN = 0.50;

    /**
     * ID is the table name handed to the native routines; description is display text.
     */
    public enum ScatteringFactorsTable {
        CCTBX_XRAY_IT1992                ("IT1992","X-Ray (International Tables 1992)"),
        CCTBX_XRAY_WK1995                ("WK1995", "X-Ray (Waasmaier & Kirfel 1995)"),
        CCTBX_ELECTRON_PENG1996          ("PENG1996", "Electron (Peng 1995)"),
        CCTBX_NEUTRON_NEUTRON1992        ("NEUTRON1992", "Neutron (Sears 1992)");

        public String ID = "";
        public String description = "";


        ScatteringFactorsTable(String ID, String description) {
            this.ID = ID;
            this.description = description;
        }
    }

    /**
     * Static, so one choice applies to every later calculation in the process until it is set
     * again.
     */
    private static ScatteringFactorsTable sfTable = ScatteringFactorsTable.CCTBX_XRAY_WK1995;

    public static void setScatteringFactorsTable(ScatteringFactorsTable table){
        StructureFactorsCalculatorAtomicCCTBX.sfTable = table;
    }

    public static ScatteringFactorsTable getScatteringFactorsTable(){
        return StructureFactorsCalculatorAtomicCCTBX.sfTable;
    }

    /**
     * Computes CCTBX structure factor list as a list of Miller indices and corresponding structure factors.
     *
     * @param structure Structure, used for calculation.
     * @param radiation Radiation, used for calculation (input is the wavelength).
     * @param d_spacing_min Lower limit of reflections spectrum.
     * @return List of structure factor objects.
     */
    public static StructureFactorList getStructureFactorList(Structure structure,  Radiation radiation, double d_spacing_min)
            throws ComputeException {

        // first, limit d_spacing_min
        if (d_spacing_min < D_SPACING_MIN) {
            // Finer requests are raised, e.g. 0.3 becomes 0.5, which caps how many reflections are
            // generated.
            d_spacing_min = D_SPACING_MIN;
        }

        // define structure factor list
        int natoms = structure.getAtomListASU().size();

        // Without radiation or without atoms, only reflection positions with zero structure
        // factors are returned.
        if(radiation != null && natoms > 0) {
            return getStructureFactors(structure,radiation, d_spacing_min, getScatteringFactorsTable(),true);
        }
        else {
            return getPeakPositions(structure,d_spacing_min);
        }
    }


    /**
     * Computes structure factors, combined with corresponding Miller indices.
     *
     * @param structure Structure object.
     * @param radiation Radiation, used in calculations.
     * @param d_spacing_min Lower limit of reflections d-spacing to cover.
     * @return List of StructureFactor objects.
     */
    private static StructureFactorList getStructureFactors(Structure structure,
                                                    Radiation radiation,
                                                    double d_spacing_min,
                                                    ScatteringFactorsTable SFTable, boolean formatHKL)
            throws ComputeException {

        // Packs the asymmetric unit into flat arrays, calls the native routine, and wraps each
        // returned reflection in a StructureFactor, sorted by decreasing d-spacing. Throws
        // ComputeException when any cell length is at most 0.1 or at least 1.0E5.
        StructureFactorList sflist = new StructureFactorList();

        // prepare data for CCTBX-like calculations
        List<Atom> atomListASU = structure.getAtomListASU();
        int natoms = atomListASU.size();

        double a      = structure.getCell().getA();
        double b      = structure.getCell().getB();
        double c      = structure.getCell().getC();
        double alpha  = structure.getCell().getAlpha();
        double beta   = structure.getCell().getBeta();
        double gamma  = structure.getCell().getGamma();

        if (NumberUtils.min(a, b, c) <= 0.1 ||
                NumberUtils.max(a, b, c) >= 1.0E5) {
            throw new ComputeException("Cell parameters outside allowed range!");
        }

        String HallSymbol = structure.getHallSymbol();

        double lambda        = radiation.getDefaultComponent().getWaveLength();
        // Photon energy in keV from a wavelength in angstroms, e.g. 1.5406 gives about 8.048 keV.
        double EkeV        = Constants.KEV2ANG/lambda;

        // All arrays are indexed by atom position na: two anomalous terms at 2*na, three
        // fractional coordinates at 3*na and six anisotropic terms at 6*na.
        double anScatFactors[] = new double[2*natoms];
        double ASUcoordinates[] = new double[3*natoms];
        double ASUoccupancies[] = new double[natoms];
        double ASUisoUfactors[] = new double[natoms];

        double ASUanisoUfactors[] = new double[6*natoms];

        String atomLabels[] = new String[natoms];

        // A single anisotropic atom switches the whole structure to the anisotropic routine;
        // isotropic atoms are then expressed through the same six terms.
        boolean aniso_factors = false; // by default

        // go through all of the atoms
        for(Atom atom:atomListASU) {

            // check whether anisotropic factors are present
            if (atom.getUFactorsMode() == Structure.UfactorsMode.UFACTOR_ANISO) {

                aniso_factors = true; // at least one atom has anisotropic displacement factors
            }
        }

        double [] rc_constants = structure.getCell().getReciprocalLatticeConstants();

        double a_star = rc_constants[0];
        double b_star = rc_constants[1];
        double c_star = rc_constants[2];

        // get atomic scattering factors and asymmetric unit cell data
        try {
            for (int na=0; na<natoms; na++) {
                Atom atom = atomListASU.get(na);

                int Z = atom.getElement().atomic_number;
                anScatFactors[2*na+0] =  Scattering.Fi(Z, EkeV);
                // The second anomalous term is stored with its sign inverted.
                anScatFactors[2*na+1] = -1.0*Scattering.Fii(Z, EkeV);
                // atomic coordinates
                Vector3D fractCoords = atom.getCoordinatesFractional();

                ASUcoordinates[3*na+0] = fractCoords.getX();
                ASUcoordinates[3*na+1] = fractCoords.getY();
                ASUcoordinates[3*na+2] = fractCoords.getZ();
                // occupancy factor
                ASUoccupancies[na] = atom.getOccupancy();
                // isotropic Debye-factor, values not above -1 are replaced by zero
                ASUisoUfactors[na] = atom.getIsoUFactor() > -1.0 ? atom.getIsoUFactor() : 0.0;

                // check whether anisotropic factors are present
                if (aniso_factors) {
                    // Isotropic atoms on this path get their U on the three diagonal terms and
                    // zero on the cross terms.
                    boolean atom_aniso = (atom.getUFactorsMode() == Structure.UfactorsMode.UFACTOR_ANISO);

                    // filter out possible negative U-factor values
                    double isoUFactor = atom.getIsoUFactor() > 0.0 ? atom.getIsoUFactor() : 0.0;

                    ASUanisoUfactors[6*na+0] = 0.25 * a_star * a_star * (atom_aniso ? atom.getAnisoUFactors().getU11() : isoUFactor);
                    ASUanisoUfactors[6*na+1] = 0.25 * b_star * b_star * (atom_aniso ? atom.getAnisoUFactors().getU22() : isoUFactor);
                    ASUanisoUfactors[6*na+2] = 0.25 * c_star * c_star * (atom_aniso ? atom.getAnisoUFactors().getU33() : isoUFactor);
                    ASUanisoUfactors[6*na+3] = 0.25 * a_star * b_star * (atom_aniso ? atom.getAnisoUFactors().getU12() : 0.0);
                    ASUanisoUfactors[6*na+4] = 0.25 * c_star * a_star * (atom_aniso ? atom.getAnisoUFactors().getU13() : 0.0);
                    ASUanisoUfactors[6*na+5] = 0.25 * b_star * c_star * (atom_aniso ? atom.getAnisoUFactors().getU23() : 0.0);

                    // reset NaN values and values below -1 to zero
                    for (int i =0; i < 6; i++) {
                        // Only NaN and values below -1 are reset; values between -1 and 0 pass
                        // through unchanged.
                        if (Double.isNaN(ASUanisoUfactors[6*na+i]) || ASUanisoUfactors[6*na+i] < -1.0) {
                            ASUanisoUfactors[6*na+i] = 0.0;
                        }
                    }
                }

                // atom labels
                atomLabels[na] = atom.getElementSymbol();
            }
        }
        catch (OutOfRangeException e) {
            // A failed lookup ends the calculation with a ComputeException before the native call.
            e.printStackTrace();
            throw new ComputeException("Scattering factors lookup failed: " + e.getMessage());
        }
        catch (NoSuchEntryException e) {
            e.printStackTrace();
            throw new ComputeException("Scattering factors lookup failed: " + e.getMessage());
        }

        // define array of structure factors data (Miller indices, multiplicity and Re+Imi)
        double[] structure_factors_data = null;

        // The native result holds six doubles per reflection: h, k, l, multiplicity, real part and
        // imaginary part. A trailing partial group is ignored.
        if (aniso_factors) {

            structure_factors_data = CCTBXNative.computeStructureFactorsAnisoBfactors(a,b,c,alpha,beta,gamma,
                    HallSymbol,d_spacing_min, SFTable.ID,
                    atomLabels,anScatFactors,ASUcoordinates,ASUoccupancies,ASUanisoUfactors);
        }
        else {
            structure_factors_data = CCTBXNative.computeStructureFactors(a,b,c,alpha,beta,gamma,
                    HallSymbol,d_spacing_min, SFTable.ID,
                    atomLabels,anScatFactors,ASUcoordinates,ASUoccupancies,ASUisoUfactors);
        }

        // get hkl-indices and structure factor data
        //
        // NB! structure_factors_data.length/6  corresponds to the total number of calculated structure factors

        for(int i=0; i<structure_factors_data.length/6; i++) {

            // h
            int h = (int)structure_factors_data[6*i];
            // k
            int k = (int)structure_factors_data[6*i+1];
            // l
            int l = (int)structure_factors_data[6*i+2];
            // multiplicity
            int M = (int)structure_factors_data[6*i+3];
            // get real part of structure factor
            double Re = structure_factors_data[6*i+4];
            // get imaginary part of structure factor
            double Im = structure_factors_data[6*i+5];

            Reflection reflection = new Reflection(structure.getCell(), h, k, l, M);

            if (formatHKL) {
                // Runs only when formatHKL is true, which getStructureFactorList always passes.
                structure.formatHKL(reflection.hkl());
            }

            StructureFactor sf = new StructureFactor(reflection, Re, Im);

            sflist.addStructureFactor(sf);
        }

        // sort in decreasing d-spacing order
        sflist.sortByDSpacing();

        // return list
        return sflist;
    }

    /**
     * Computes reflection positions (Miller indices and multiplicities) with zero structure factors.
     *
     * @param structure Structure object.
     * @param d_spacing_min Lower limit of reflections d-spacing to cover.
     * @return List of StructureFactor objects.
     */
    private static StructureFactorList getPeakPositions(Structure structure,
                                                 double d_spacing_min)
            throws ComputeException {

        // Same cell check and sorting as getStructureFactors, but every factor is 0.0 + 0.0i, so
        // only positions and multiplicities carry information.
        StructureFactorList sflist = new StructureFactorList();

        // prepare data for CCTBX-like calculations
        double a      = structure.getCell().getA();
        double b      = structure.getCell().getB();
        double c      = structure.getCell().getC();
        double alpha  = structure.getCell().getAlpha();
        double beta   = structure.getCell().getBeta();
        double gamma  = structure.getCell().getGamma();

        // Rejects a length below 0.1 or above 1.0E5.
        if (NumberUtils.min(a, b, c) < 0.1 ||
                NumberUtils.max(a, b, c) > 1.0E5) {
            throw new ComputeException("Cell parameters outside allowed range!");
        }

        String HallSymbol = structure.getHallSymbol();

        // The integer result is also grouped in sixes, and only h, k, l and multiplicity are read
        // from each group.
        int[] miller_indices = CCTBXNative.generateMillerIndices(a, b, c, alpha, beta, gamma, HallSymbol, d_spacing_min);

        for(int nmi = 0; nmi < miller_indices.length / 6; nmi++){

            // h
            int h = miller_indices[6*nmi+0];
            // k
            int k = miller_indices[6*nmi+1];
            // l
            int l = miller_indices[6*nmi+2];
            // multiplicity
            int M = miller_indices[6*nmi+3];

            Reflection reflection = new Reflection(structure.getCell(), h, k, l,M);
            structure.formatHKL(reflection.hkl());
            StructureFactor sf = new StructureFactor(reflection, 0.0, 0.0);
            sflist.addStructureFactor(sf);
        }

        // sort in decreasing d-spacing order
        sflist.sortByDSpacing();

        // return list
        return sflist;
    }


}
