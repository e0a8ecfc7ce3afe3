/*
 * Asks the user for an .rxp file path, suggesting the last project's name or else the project
 * label, and writes the shared Project there. Only after a successful write are the window title
 * and the recent-projects list updated; XML and IO failures are shown in an error dialog titled
 * with the exception type.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.base.Project;
import com.cynerio.base.RecentProjects;
import com.cynerio.io.project.ProjectIO;
import com.cynerio.io.project.ProjectIOFactory;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.solnolix.rcp.RexWorkbenchWindowAdvisor;
import org.xml.sax.SAXException;

/**
 * Command handler to handle the saving of the project in a user selected file.
 */
public class SaveProjectAsHandler extends AbstractHandler {
	@Override
	public Object execute(ExecutionEvent event) {

		String path = null;
		String defaultName = null;


		RecentProjects rProjects = RecentProjects.getInstance();

		// get name of last project
		defaultName = FileUtils.extractName(rProjects.getLastProjectPath2());
		// When no name can be derived from the last project path, the current project label is
		// offered.
		if (defaultName == null) {
			defaultName = Project.getInstance().getLabel();
		}

		// SWT file explorer
		path = FileUtils.saveFileDialog(
				"ProjectFilePath", 
				defaultName, 
				new String[] {"*.rxp"}, 
				new String[] {"ReX project"});

		// exit if no file was selected
		if(path==null) return null;
		
		// writeProject throws before the title and the recent list change, so a failed save leaves
		// both as they were.
		try {

			ProjectIO xmlio = ProjectIOFactory.createProject();
			xmlio.writeProject(Project.getInstance(), path);

			// reset label of project name im MainWindowAdvisor
			RexWorkbenchWindowAdvisor.getDefaultConfigurer().setTitle(
					FileUtils.extractName(path) + " - ReX");

			// add new recent project path to list of recent projects
			rProjects.addRecentProject(path);
		} catch (ParserConfigurationException e) {
			// The shell comes from the current display rather than the event, and other runtime
			// exceptions are not caught here.
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"ParserConfigurationException", e.getMessage());
		} catch (SAXException e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"SAXException", e.getMessage());
		} catch (IOException e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"IOException", e.getMessage());
		} catch (TransformerFactoryConfigurationError e) {
			// TransformerFactoryConfigurationError is an Error, so it needs its own catch clause.
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"TransformerFactoryConfigurationError", e.getMessage());
		} catch (TransformerException e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"TransformerException", e.getMessage());
		}

		return null;
	}
}
