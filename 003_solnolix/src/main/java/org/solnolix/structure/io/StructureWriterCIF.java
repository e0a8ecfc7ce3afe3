/*
 * Writes the structure as a CIF file. A data block named from the label comes first, then the
 * space group's H-M symbol and number and the symmetry operators derived from the Hall symbol.
 * Next come the cell, an atom_site loop for the asymmetric unit and a bond loop keyed by atom
 * labels. Last is a refln loop listing the Miller indices from a structure factor calculation. If
 * that calculation fails, the error is logged and the file is still finished and closed.
 */
package org.solnolix.structure.io;

import com.cynerio.utils.CCTBXNative;

import java.io.PrintWriter;
import java.util.List;
import java.util.Locale;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.core.utils.ReXLogger;
import org.solnolix.structure.crystal.MillerIndex;
import org.solnolix.structure.scattering.StructureFactor;
import org.solnolix.structure.scattering.StructureFactorsCalculatorAtomicCCTBX;
import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Bond;
import org.solnolix.structure.structure.Structure;

/**
 * Structure writer generating CIF files from
 * {@link Structure} class.
 */
public class StructureWriterCIF extends StructureWriter {
	
	public StructureWriterCIF(Structure structure, PrintWriter output) {
		super(structure, output);
	}
	
	@Override
	public void write() {
		getWriter().println("data_" + getStructure().getLabel());
		getWriter().println();
		
		getWriter().println("_chemical_name_systematic '" + getStructure().getLabel() + "'");
		getWriter().println();
		
		getWriter().println("_symmetry_space_group_name_H-M '" + getStructure().getSpaceGroup().universal_hm() + "'");
		getWriter().println("_symmetry_Int_Tables_number " + getStructure().getSpaceGroup().itNumber());
		getWriter().println();
		
		String[] symmetryOperators = CCTBXNative.getSymmetryOperators(getStructure().getHallSymbol());
		
		// The operator loop is written only when there is more than one operator.
		if (symmetryOperators.length > 1) {
			getWriter().println( "loop_" );
			getWriter().println( "_symmetry_equiv_pos_site_id" );
			getWriter().println( "_symmetry_equiv_pos_as_xyz" );
			
			for (int nsop = 0; nsop < symmetryOperators.length; nsop++) {
				// Operator ids start at 1 and follow the order returned for the Hall symbol.
				getWriter().printf("%d %s\n", nsop + 1, symmetryOperators[nsop]);
			}
			getWriter().println();
		}
		
		// Locale.ROOT keeps "." as the decimal separator whatever the default locale. %f prints
		// six decimals, so 5.43 becomes "5.430000".
		getWriter().printf(Locale.ROOT, "_cell_length_a %f\n", getStructure().getCell().getA());
		getWriter().printf(Locale.ROOT, "_cell_length_b %f\n", getStructure().getCell().getB());
		getWriter().printf(Locale.ROOT, "_cell_length_c %f\n", getStructure().getCell().getC());
		
		getWriter().printf(Locale.ROOT, "_cell_angle_alpha %f\n", getStructure().getCell().getAlpha());
		getWriter().printf(Locale.ROOT, "_cell_angle_beta %f\n", getStructure().getCell().getBeta());
		getWriter().printf(Locale.ROOT, "_cell_angle_gamma %f\n", getStructure().getCell().getGamma());
		getWriter().println();
				
		List<Atom> atomList = getStructure().getAtomListASU();
		
		if (atomList.size() > 0) {
			getWriter().println( "loop_" );
			getWriter().println( "_atom_site_label" );
			getWriter().println( "_atom_site_type_symbol" );
			getWriter().println( "_atom_site_fract_x" );
			getWriter().println( "_atom_site_fract_y" );
			getWriter().println( "_atom_site_fract_z" );
			getWriter().println( "_atom_site_occupancy" );
			getWriter().println( "_atom_site_adp_type" );
			getWriter().println( "_atom_site_U_iso_or_equiv" );
			
			for (int na = 0; na < atomList.size(); na++) {
				Atom atom = atomList.get(na);
				Vector3D fCoords = atom.getCoordinatesFractional();
				// Every atom is written with adp type "Uiso" and its isotropic U. The columns
				// follow the loop headers above, in the same order.
				getWriter().printf(Locale.ROOT, "%s %s %.6f %.6f %.6f %.6f %s %.6f\n", atom.getLabel(), atom.getElementSymbol(), 
						fCoords.getX(), fCoords.getY(), fCoords.getZ(),
						atom.getOccupancy(), "Uiso", atom.getIsoUFactor()
				);	
			}
			getWriter().println();
		}
		
		List<Bond> bondList = getStructure().getBondListASU();
		
		if (bondList.size() > 0) {
			getWriter().println("loop_");
			getWriter().println("_geom_bond_atom_site_label_1");
			getWriter().println("_geom_bond_atom_site_label_2");
			
			for (int nb = 0; nb < bondList.size(); nb++) {
				Atom atom1 = bondList.get(nb).getAtom1();
				Atom atom2 = bondList.get(nb).getAtom2();
				
				// Bond rows refer to atoms by label, matching the _atom_site_label values written
				// in the atom loop.
				getWriter().printf("%s %s\n", atom1.getLabel(), atom2.getLabel());	
			}
			
			getWriter().println();
		}
		
		try {
			// The list comes from getStructureFactorList called with null and 1.0. Only the h, k,
			// l of each reflection are written, not amplitudes or phases.
			List<StructureFactor> sflist = StructureFactorsCalculatorAtomicCCTBX.getStructureFactorList(getStructure(), null, 1.0).getStructureFactors();
			
			if (sflist.size() > 0) {
				getWriter().println("loop_");
				getWriter().println(" _refln_index_h");
				getWriter().println(" _refln_index_k");
				getWriter().println(" _refln_index_l");
				
				for(StructureFactor sf : sflist) {
					MillerIndex hkl = sf.getReflection().hkl();
					getWriter().printf("%d %d %d\n", hkl.h(), hkl.k(), hkl.l());
				}
				
				getWriter().println();	
			}
		}
		catch (ComputeException e) {
			// The failure is logged rather than thrown, so the file still ends with the sections
			// already written.
			ReXLogger.MessageError(this, "Error while computing peak positions: " + e.getMessage(), 1);
		}
		
		// Closing here also closes the PrintWriter passed to the constructor.
		getWriter().close();
	}
}
