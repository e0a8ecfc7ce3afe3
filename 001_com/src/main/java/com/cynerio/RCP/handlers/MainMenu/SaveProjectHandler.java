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
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.solnolix.rcp.RexWorkbenchWindowAdvisor;
import org.xml.sax.SAXException;

/**
 * Command handler to handle the saving of the project in a user selected file.
 */
public class SaveProjectHandler extends AbstractHandler implements IHandler {
	/**
	 * Saves to the last project path without asking. A file dialog appears only when no path is
	 * known.
	 */
	@Override
	public Object execute(ExecutionEvent event) {

		String path = null;

		RecentProjects rProjects = RecentProjects.getInstance();

		// check if project was created earlier (then path is retrieved from recent projects list)
		if( (path = rProjects.getLastProjectPath2()) == null || path.length()==0)
		{
			// Reached when the last path is null or empty, for example after a new project was
			// started.
			path = FileUtils.saveFileDialog(
					"ProjectFilePath", 
					Project.getInstance().getLabel(), 
					new String[] {"*.rxp"}, 
					new String[] {"ReX project"});
		}
	
		// exit if no file was selected
		if(path==null) return null;
		
		try {

			ProjectIO xmlio = ProjectIOFactory.createProject();
			// The recent list and the title change only after the write returns normally.
			xmlio.writeProject(Project.getInstance(), path);

			// reset label of project name im MainWindowAdvisor
			RexWorkbenchWindowAdvisor.getDefaultConfigurer().setTitle(
					FileUtils.extractName(path) + " - ReX");

			// add new recent project path to list of recent projects
			rProjects.addRecentProject(path);
		} catch (ParserConfigurationException e) {
			// Each failure shows its message in a dialog titled with the exception type, and the
			// project stays marked with its previous path.
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"ParserConfigurationException", e.getMessage());
		} catch (SAXException e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"SAXException", e.getMessage());
		} catch (IOException e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"IOException", e.getMessage());
		} catch (TransformerFactoryConfigurationError e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"TransformerFactoryConfigurationError", e.getMessage());
		} catch (TransformerException e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					"TransformerException", e.getMessage());
		}

		return null;
	}
}
