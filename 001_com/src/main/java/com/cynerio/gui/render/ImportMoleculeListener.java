/*
 * Lets the user choose a Z-matrix file and opens the file, closing it at once. If that succeeds,
 * it posts a PROJECT_CHANGED message through the shared message service.
 */
package com.cynerio.gui.render;

import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.base.Project;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

final class ImportMoleculeListener extends SelectionAdapter {
  private StructureEditor editor;

  ImportMoleculeListener(StructureEditor editor) {
    super();
    this.editor = editor;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    // The chooser is limited to *.zmatrix files. Only the first returned path is used, and a null
    // or empty result ends the handler without any message or dialog.
    String[] selection = FileUtils.selectFilesDialog("StructureFilePath", new String[] {
        "*.zmatrix"
    }, new String[] {
      "Z-Matrix format"
    }, false);
    if (selection == null || selection.length == 0)
      return;
    try {
      BufferedReader reader = new BufferedReader(new FileReader(selection[0]));
      reader.close();
      MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, null));        
    } catch (IOException ex) {
      // A failure to open the file is shown as an error dialog, and no change message is sent.
      MessageDialog.openError(editor.getShell(), "I/O error while reading input", ex.getMessage());
    }
  }
}
