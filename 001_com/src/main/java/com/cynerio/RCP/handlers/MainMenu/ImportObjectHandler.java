/*
 * Imports objects of one type from another ReX project file into the current project. The type is
 * taken from a command parameter and checked against the loaders ProjectIO knows. The user then
 * picks a single .rxp file, and every object of that type is loaded and shown in a checkbox list
 * dialog. On confirmation, the objects whose enabled flag is set are added to the Project
 * singleton and observers are told with PROJECT_CHANGED. The last added object is returned; all
 * failure and cancel paths return null.
 */
package com.cynerio.RCP.handlers.MainMenu;

import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.base.Project;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.editor.ObjectListPanel;
import com.cynerio.io.project.ProjectIO;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.utils.ReXLogger;
import org.xml.sax.SAXException;

/**
 * Import an object from another ReX project
 * 
 */
public class ImportObjectHandler extends AbstractHandler{

	/**
	 * Id of the command parameter whose value names the object type to import.
	 */
	public static final String PARM_MSG = "ImportObject.message";
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Object execute(ExecutionEvent event) {
		String objectType = event.getParameter(PARM_MSG);
		// A command fired without the parameter has nothing to import, so it returns without any
		// dialog.
		if(objectType == null){
			return null;
		}

		// check if suitable loader is available
		try {
			// Only types with a registered loader can be read; for example, an unknown type name
			// is rejected here before a file dialog is shown.
			if(!ProjectIO.getLoaders().contains(objectType)){
				MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error", "Unable to load object of type " + objectType);
				return null;
			}

			String[] filePath = FileUtils.selectFilesDialog("ProjectFilePath", new String[]{"*.rxp"}, new String[]{"ReX project"}, false);
			// Cancelling the dialog yields null or an empty array, and only one file may be
			// chosen.
			if(filePath == null || filePath.length != 1){
				return null;
			}
			// The name is used only in the log message.
			String projectName = FileUtils.extractName(filePath[0]);
			// show message in log
			ReXLogger.Message(LogMessage.MsgType.RESET, this, "Parsing project " + projectName + "... ", 1, false);


			List<IBase> objects = ProjectIO.loadObjects(filePath[0], objectType);

			// The file was parsed but holds no objects of the requested type.
			if(objects.size() == 0){
				MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "Warning", "No " + objectType + " found in file!");
				return null;
			}


			// This is a scratch list used only to feed the dialog; the objects reach the project
			// only through addNode below.
			BaseList selectionList = new BaseList(null, null, false);

			// add to selection list, disable the item
			for(IBase obj : objects){
				// All objects start disabled, because after the dialog the enabled flag decides
				// which ones are imported.
				obj.setEnabled(false);
				selectionList.addItem(obj);
			}


			// select the objects from the list that should be imported
			ObjectListPanel objListPanel = new ObjectListPanel(HandlerUtil.getActiveShell(event), SWT.CHECK, selectionList);
			ContentDialog dialog = new ContentDialog(HandlerUtil.getActiveShell(event), objListPanel, "Import " + objectType, SWT.OK | SWT.CANCEL);
			// Any result other than SWT.CANCEL counts as confirmation.
			if(dialog.open() != SWT.CANCEL){

				IBase selObj = null;
				for(IBase obj : (List<IBase>) selectionList.getNodes()){
					if(obj.isEnabled()){
						// selObj ends up as the last enabled object in list order, or null if none
						// is enabled.
						selObj = obj;
						Project.getInstance().addNode(obj);
					}
				}


				// Observers are notified even if no object was enabled and nothing was added.
				MessageService.getInstance().notifyObservers(new Message(this, Project.Events.PROJECT_CHANGED, null));

				return selObj;
			}
		} catch (IllegalArgumentException exc){
			// An IllegalArgumentException is shown to the user. Parser and I/O failures are
			// printed and shown to the user, and the command returns null.
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error while creating new " + objectType, "Unable to create new object of type " + objectType);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// The stack trace goes to standard error and the message is also shown to the user.
			e.printStackTrace();
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error", "Unable to load project file: " + e.getMessage());
		}

		// Also reached when the user cancels the selection dialog.
		return null;
	}
	
}
