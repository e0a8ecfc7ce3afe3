/*
 * Writes the structure as a Python script for cctbx. The script's init_structure() builds crystal
 * symmetry from the cell and the Hermann-Mauguin symbol. It appends one scatterer per
 * asymmetric-unit atom, using its label and fractional site. The script's test_sf() times
 * structure factor calculation with the direct and FFT algorithms at d_min 1, and running the
 * script calls both. write() closes the writer at the end, so a writer serves one call.
 */
package org.solnolix.structure.io;

import java.io.PrintWriter;
import java.util.List;

import org.solnolix.structure.structure.Atom;
import org.solnolix.structure.structure.Structure;

/**
 * Structure writer generating CCTBX python script from
 * {@link Structure} class.
 */
public class StructureWriterCCTBX extends StructureWriter {

	public StructureWriterCCTBX(Structure structure, PrintWriter output) {
		super(structure, output);
	}
	
	@Override
	public void write() {
		System.out.println("CCTBXWriter");
		double a = getStructure().getCell().getA();
		double b = getStructure().getCell().getB();
		double c = getStructure().getCell().getC();
		double alpha = getStructure().getCell().getAlpha();
		double beta = getStructure().getCell().getBeta();
		double gamma = getStructure().getCell().getGamma();
		
		String sghm = getStructure().getSpaceGroup().hermannMauguin();
		
		List<Atom> atomList = getStructure().getAtomListASU();
		
		getWriter().printf("from cctbx import xray\n");
		getWriter().printf("from cctbx import crystal\n");
		getWriter().printf("from cctbx.array_family import flex\n");
		getWriter().printf("from scitbx.python_utils.misc import user_plus_sys_time\n");
		getWriter().printf("\n");
		getWriter().printf("def init_structure():\n");
		getWriter().printf("\tcrystal_symmetry = crystal.symmetry(\n");
		// The six cell values are joined into one comma-separated string using Java's default
		// double text, so 5.43 appears as "5.43".
		getWriter().printf("\t\tunit_cell=\"" + a + ", " + b + ", " + c + ", " + alpha+ ", " + beta+ ", " + gamma + "\",\n");
		getWriter().printf("\t\tspace_group_symbol=\"%s\")\n", sghm);		
		getWriter().printf("\tscatterers = flex.xray_scatterer()\n");
		
		for (int na = 0; na < atomList.size(); na++) {
			Atom atom = atomList.get(na);
			getWriter().printf("\tscatterers.append(xray.scatterer(\n");
			// Each scatterer gets only a label and a fractional site; occupancy and displacement
			// values are not written.
			getWriter().printf("\t\tlabel=\"" + atom.getLabel() + "\", site=(" + atom.getXFract() + ", " + atom.getYFract() + ", " + atom.getZFract() + ")))\n");
		}
		getWriter().printf("\treturn xray.structure(\n");
		getWriter().printf("\t\tcrystal_symmetry=crystal_symmetry,\n");
		getWriter().printf("\t\tscatterers=scatterers)\n");
		getWriter().printf("\n");
		
		getWriter().println("def test_sf():");
		getWriter().println("\ttimer = user_plus_sys_time()");
		getWriter().println("\tinit_structure().structure_factors(d_min=1, algorithm=\"direct\").f_calc()");
		// The generated Python uses print statements without parentheses.
		getWriter().println("\tprint");
		getWriter().println("\tprint \"structure factor calculation (direct): %.2f seconds\" % (timer.elapsed())");
		getWriter().println("\ttimer = user_plus_sys_time()");
		getWriter().println("\tinit_structure().structure_factors(d_min=1, algorithm=\"fft\").f_calc()");
		getWriter().println("\tprint \"structure factor calculation (fft): %.2f seconds\" % (timer.elapsed())");
		getWriter().println("\tprint");

		getWriter().println();
		getWriter().printf("if (__name__ == \"__main__\"):\n");
		getWriter().printf("\tinit_structure()\n");
		getWriter().printf("\ttest_sf()\n");
		
		// Closing here also closes the PrintWriter the caller passed in.
		getWriter().close();
	}
}
