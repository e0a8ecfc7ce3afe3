/*
 * Reads a project file into a given Project object as work for a progress dialog. A ProjectIO
 * reader is obtained from ProjectIOFactory for the path and fills the supplied project in place.
 * I/O, parser-configuration and SAX failures are wrapped in InvocationTargetException, which is
 * how IRunnableWithProgress reports them back to the caller of ProgressMonitorDialog.run.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.base.Project;
import com.cynerio.io.project.ProjectIO;
import com.cynerio.io.project.ProjectIOFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.xml.sax.SAXException;

/**
 * Runnable to load project from file
 * 
 */
public class LoadProjectRunnable implements IRunnableWithProgress {

	/**
	 * Path of the project file to read.
	 */
	private String projectPath = null;
	/**
	 * Existing project that readProject fills in place.
	 */
	private Project project = null;

	/**
	 * Constructor
	 * Creates a runnable to load a project
	 * 
	 * @param projectPath
	 * @param project
	 */
	public LoadProjectRunnable(String projectPath, Project project){
		this.projectPath = projectPath;
		this.project = project;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException { 

		try {
			// A total of -1 (IProgressMonitor.UNKNOWN) gives an indeterminate progress bar, since
			// the amount of work is not known in advance.
			monitor.beginTask("Loading project..." + FileUtils.extractName(projectPath) +" - please wait...", -1);
			File f = new File(projectPath);
			Path p =  f.toPath();
			System.out.println(Files.probeContentType(p));
			ProjectIO projectIO = ProjectIOFactory.openProject(projectPath);

			// load the project
			projectIO.readProject(project, projectPath);

			// Reached only when reading succeeds.
			monitor.done();
		} catch (IOException | ParserConfigurationException | SAXException e) {
			// The original exception is kept as the cause, so callers can show its text.
			throw new InvocationTargetException(e, e.getMessage()); 
		}
	} 
}
