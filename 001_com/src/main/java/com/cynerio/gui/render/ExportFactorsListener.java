/*
 * Writes the panel's structure factors to a user-chosen .hkl file. It passes the panel's
 * structure, radiation and current d-spacing value to StructureFactorsExporter, and any failure is
 * shown in an error dialog on the panel's shell.
 */
package com.cynerio.gui.render;

import com.cynerio.RCP.handlers.FileUtils;

import java.io.FileNotFoundException;
import java.io.PrintWriter;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.structure.io.StructureFactorsExporter;

final class ExportFactorsListener extends SelectionAdapter {

	private StructureFactorsPanel panel;

	ExportFactorsListener(final StructureFactorsPanel pPanel) {
		panel = pPanel;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {

		// A null path means the save dialog was cancelled, and then nothing is written. The
		// structure label is offered as the default file name.
		final String path = FileUtils.saveFileDialog("StructureFilePath", panel.structure.getLabel(),
				new String[] { "*.hkl" }, new String[] { "Structure factors" });
		if (path != null) {
			// The try-with-resources statement closes the writer on every exit path, including
			// after either exception.
			try (final PrintWriter pw = new PrintWriter(path)) {
				// The d-spacing value is read from the field at click time, so edits made after
				// the panel was built take effect.
				StructureFactorsExporter.exportStructureFactors(pw, panel.structure, panel.radiation,
						panel.dSpacingField.getValue());
				pw.close();
			} catch (final FileNotFoundException e) {
				MessageDialog.openError(panel.getShell(), "Error", "Cannot write to file: " + path);
			} catch (final ComputeException e) {
				MessageDialog.openError(panel.getShell(), "Error",
						"Error while computing structure factors: " + e.getMessage());
			}

		}

	}
}
