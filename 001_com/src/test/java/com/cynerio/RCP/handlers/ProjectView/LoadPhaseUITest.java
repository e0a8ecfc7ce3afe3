/*
 * Writes one small file per format and loads each into the same sample through the LoadPhase
 * command. A Z-matrix is loaded last and must be refused. Each accepted load passes the file
 * dialog and then a "Load structures" dialog. The refused one shows "Unsupported format" instead
 * and adds no phase. The checks then go through the phases in load order, with each format's label
 * and one or two values read from each file.
 */
package com.cynerio.RCP.handlers.ProjectView;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solnolix.core.base.IBase;
import org.solnolix.rcp.UI;
import org.solnolix.structure.structure.Structure;

import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

/** Load phases from CIF, PDB, Maud and MDL molfiles (read through CDK); a Z-matrix is no phase file. */
class LoadPhaseUITest {

	@Test
	void loadOnePhaseFromEachFormat(@TempDir Path dir) throws Exception {
		// a CIF with a Hermann-Mauguin space-group symbol; the checks expect it as the Hall symbol
		// "-F 4 2 3".
		Path cif = Files.writeString(dir.resolve("nacl.cif"), """
				data_NaCl
				_chemical_name_common 'Halite'
				_cell_length_a 5.6402
				_cell_length_b 5.6402
				_cell_length_c 5.6402
				_cell_angle_alpha 90
				_cell_angle_beta 90
				_cell_angle_gamma 90
				_symmetry_space_group_name_H-M 'F m -3 m'
				loop_
				_atom_site_label
				_atom_site_type_symbol
				_atom_site_fract_x
				_atom_site_fract_y
				_atom_site_fract_z
				Na1 Na 0 0 0
				Cl1 Cl 0.5 0.5 0.5
				""");
		// a PDB file with the .ent extension: a 10 Å cubic cell from CRYST1 and an H atom at x =
		// 5.957 Å.
		Path pdb = Files.writeString(dir.resolve("water.ent"), """
				HEADER    WATER
				CRYST1   10.000   10.000   10.000  90.00  90.00  90.00 P 1           1
				ATOM      1  O   HOH A   1       5.000   5.000   5.000  1.00  0.00           O
				ATOM      2  H1  HOH A   1       5.957   5.000   5.000  1.00  0.00           H
				END
				""");
		// a Maud parameter file: each atom block ends with #end_subordinateObject, and ".3053(2)"
		// carries a standard uncertainty in parentheses that must be dropped on reading.
		Path maud = Files.writeString(dir.resolve("rutile.par"), """
				_audit_creation_method 'Maud version 2.0'
				_cell_length_a 4.594
				_cell_length_b 4.594
				_cell_length_c 2.959
				_atom_site_label Ti1
				_atom_site_type_symbol Ti
				_atom_site_fract_x 0
				#end_subordinateObject
				_atom_site_label O1
				_atom_site_type_symbol O
				_atom_site_fract_x .3053(2)
				_atom_site_fract_y .3053(2)
				_atom_site_occupancy .5
				#end_subordinateObject
				""");
		// an MDL V2000 molfile whose counts line declares 3 atoms and 2 bonds.
		Path mol = Files.writeString(dir.resolve("co2.mol"), """
				carbon dioxide
				  made by hand

				  3  2  0  0  0  0  0  0  0  0999 V2000
				    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0
				    1.1600    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0
				   -1.1600    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0
				  1  2  2  0  0  0  0
				  1  3  2  0  0  0  0
				M  END
				""");
		// the Z-matrix that LoadMolecule reads, which LoadPhase does not accept as a phase file.
		Path zmatrix = Files.writeString(dir.resolve("water.zmatrix"), "water\nO 0 0 0 0 0 0\nH 1 0.96 0 0 0 0\n");

		Sample sample = ProjectViewUI.defaultProject();
		// the sample is selected again before each load, since the handler adds to the current
		// selection.
		for (Path file : List.of(cif, pdb, maud, mol)) {
			ProjectViewUI.select(sample);
			UI.executeLater("LoadPhase.command", null);
			UI.answerFileDialog(file.toString());
			// the one phase of a file is checked already
			UI.press(UI.waitForShell("Load structures"), "OK");
		}
		ProjectViewUI.select(sample);
		UI.executeLater("LoadPhase.command", null);
		UI.answerFileDialog(zmatrix.toString());
		UI.press(UI.waitForShell("Unsupported format"), "OK");

		UI.sync(() -> {
			// "Halite" comes from the CIF's common name and "WATER" from the PDB header; the last
			// two labels are not taken from their files.
			assertEquals(List.of("Halite", "WATER", "Structure", "structure"), sample.phases.stream().map(Phase::getLabel).toList());
			Structure halite = sample.phases.get(0).structure;
			assertEquals("-F 4 2 3", halite.getHallSymbol());
			assertEquals(List.of("Na1", "Cl1"), halite.getAtomListASU().stream().map(IBase::getLabel).toList());
			// 5.957 Å in a 10 Å cell gives the fractional x 0.5957.
			assertEquals(0.5957, sample.phases.get(1).structure.getAtomListASU().get(1).getXFract(), 1e-9);
			Structure rutile = sample.phases.get(2).structure;
			// c differs from a and b, so the Maud reader must set each cell length separately.
			assertEquals(2.959, rutile.getCell().getC(), 1e-9);
			// y and occupancy of O1 as written, read without the "(2)" uncertainty.
			assertEquals(0.3053, rutile.getAtomListASU().get(1).getYFract(), 1e-9);
			assertEquals(0.5, rutile.getAtomListASU().get(1).getOccupancy(), 1e-9);
			// element symbols in the order of the molfile's atom block.
			assertEquals(List.of("C", "O", "O"), sample.phases.get(3).structure.getAtomListASU().stream().map(a -> a.getElementSymbol()).toList());
			return null;
		});
	}
}
