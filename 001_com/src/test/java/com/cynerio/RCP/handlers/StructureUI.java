package com.cynerio.RCP.handlers;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.rcp.UI;
import org.solnolix.structure.io.StructureReaderFactory;
import org.solnolix.structure.structure.Structure;

import com.cynerio.RCP.handlers.ProjectView.ProjectViewUI;
import com.cynerio.base.Project;
import com.cynerio.diffraction.Phase;
import com.cynerio.diffraction.Sample;

/**
 * What the structure factor, export and renderer *UITest classes share: a project whose sample holds
 * phases read from CIF text (as "Load phases..." reads a file), and a selection in the Project view.
 */
public final class StructureUI {

	private static final String ATOMS = "loop_\n_atom_site_label\n_atom_site_type_symbol\n_atom_site_fract_x\n"
			+ "_atom_site_fract_y\n_atom_site_fract_z\n_atom_site_occupancy\n_atom_site_U_iso_or_equiv\n";

	/** Rock salt, Fm-3m: Na at 0,0,0 and Cl at 1/2,1/2,1/2. */
	public static final String NACL = "data_NaCl\n_cell_length_a 5.6402\n_cell_length_b 5.6402\n_cell_length_c 5.6402\n"
			+ "_cell_angle_alpha 90\n_cell_angle_beta 90\n_cell_angle_gamma 90\n_symmetry_space_group_name_H-M 'F m -3 m'\n"
			+ ATOMS + "Na1 Na 0 0 0 1 0\nCl1 Cl 0.5 0.5 0.5 1 0\n";

	/** Alpha quartz, P3221 (a trigonal cell, gamma 120). */
	public static final String QUARTZ = "data_quartz\n_cell_length_a 4.9134\n_cell_length_b 4.9134\n_cell_length_c 5.4052\n"
			+ "_cell_angle_alpha 90\n_cell_angle_beta 90\n_cell_angle_gamma 120\n_symmetry_space_group_name_H-M 'P 32 2 1'\n"
			+ ATOMS + "Si1 Si 0.4697 0 0.666667 1 0.006\nO1 O 0.4135 0.2669 0.785767 1 0.01\n";

	private StructureUI() {
	}

	/** A new project with the default analysis; its sample holds one phase per CIF text, in order. */
	public static Sample project(String... cifs) {
		return UI.sync(() -> {
			Project project = Project.getInstance();
			project.clear();
			project.createDefaultAnalysis();
			Sample sample = project.getSample();
			for (String cif : cifs) {
				try {
					for (Structure structure : StructureReaderFactory.createReader(new BufferedReader(new StringReader(cif))).read()) {
						sample.addPhase(new Phase(null, structure), true);
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			MessageService.getInstance().notifyObservers(new Message(project, Project.Events.PROJECT_LOADED, null));
			return sample;
		});
	}

	/** Activates the workbench window and the Project view and selects the nodes in its opened-out tree, as a click does. */
	public static void select(Object... nodes) {
		ProjectViewUI.select(nodes);
	}

	/**
	 * Makes the shell the active one, as a click into it does; the file dialogs open on the active
	 * shell. (Without a window manager a closed dialog hands the activation back to nobody.)
	 */
	public static void activate(Shell shell) {
		UI.sync(() -> {
			shell.forceActive();
			return null;
		});
		for (int i = 0; i < 50 && UI.sync(() -> Display.getDefault().getActiveShell() != shell); i++) {
			UI.pause(100);
		}
	}

	/** Waits up to 30 s for the file that a command writes. */
	public static void waitForFile(Path file) {
		for (int i = 0; i < 300 && !(Files.isRegularFile(file) && file.toFile().length() > 0); i++) {
			UI.pause(100);
		}
		assertTrue(Files.isRegularFile(file), "written: " + file);
	}
}
