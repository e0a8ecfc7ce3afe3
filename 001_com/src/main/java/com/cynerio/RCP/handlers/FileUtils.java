package com.cynerio.RCP.handlers;

import com.cynerio.base.RecentProjects;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileSystemView;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Class which allows to open and save files.
 */
public abstract class FileUtils {

	/**
	 * Select files with dialog.
	 */
	public static String[] selectFilesDialog(String name, String[] filterExtensions, String[] filterNames, boolean multiple){
		try{
			// SWT.MULTI lets the user pick several files in one dialog.
			int fileDialogStyle = multiple ?  SWT.OPEN | SWT.MULTI : SWT.OPEN;
			FileDialog fd = new FileDialog(Display.getCurrent().getActiveShell(), fileDialogStyle);
			fd.setFilterExtensions(filterExtensions);
			fd.setFilterNames(filterNames);
			// The last filter index is stored under name + ".ext", and the last folder is stored
			// under name. A non-numeric stored index throws and is reported through the error
			// dialog below. Dialogs sharing a name have different filters: an index beyond this
			// dialog's (which GTK rejects) selects its last filter.
			fd.setFilterIndex(Math.min(Integer.parseInt(RecentProjects.getInstance().getPreference(name+".ext", "0")), filterExtensions.length - 1));
			fd.setFilterPath(RecentProjects.getInstance().getPreference(name, null));

			String fileName = fd.open();
			// check if dialog was canceled
			if (fileName == null) return null;

			String path = extractPath(fileName);
			RecentProjects.getInstance().setPreference(name,path);
			RecentProjects.getInstance().setPreference(name+".ext",Integer.toString(fd.getFilterIndex()));

			// get all files
			String[] names = fd.getFileNames();
			// create full paths
			for (int i=0; i<names.length; i++){
				names[i] = path + File.separator + names[i];
			}

			return names;

		}catch(Exception e){
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "Error", e.getMessage());
		}

		return null;
	}

	/**
	 * Select files to save with dialog.
	 */
	public static String saveFileDialog(String name, String proposedName, String[] filterExtensions, String[] filterNames){

		try{
			// With no stored folder, the dialog opens in the system default directory.
			String fDir = RecentProjects.getInstance().getPreference(name, 
					FileSystemView.getFileSystemView().getDefaultDirectory().getCanonicalPath());
			

			FileDialog fileDialog = new FileDialog(Display.getCurrent().getActiveShell(), SWT.SAVE);
			fileDialog.setOverwrite(true);
			if (proposedName!=null){
				fileDialog.setFileName(proposedName);
			}
			fileDialog.setFilterPath(fDir);
			fileDialog.setFilterExtensions(filterExtensions);
			fileDialog.setFilterNames(filterNames);
			// as in selectFilesDialog, an index beyond this dialog's filters selects its last one
			fileDialog.setFilterIndex(Math.min(Integer.parseInt(RecentProjects.getInstance().getPreference(name+".ext", "0")), filterExtensions.length - 1));

			// open dialog and get path to save file
			String fileName = fileDialog.open();
			if (fileName==null) return null;		
		
			String path = extractPath(fileName);
			
			// The folder is remembered before any extension is appended, so the appended extension
			// never affects it.
			RecentProjects.getInstance().setPreference(name, path);
			RecentProjects.getInstance().setPreference(name+".ext", Integer.toString(fileDialog.getFilterIndex()));

			// check if file need extension
			int ext = fileDialog.getFilterIndex();
			// The extension is appended unless it already matches, ignoring case. With filter
			// "*.txt", "results" becomes "results.txt" and "results.TXT" stays as it is, while
			// "a.dat" becomes "a.dat.txt".
			if ((ext>=0) && (ext<filterExtensions.length)){
				String ex = filterExtensions[ext];
				String ex2 = "";
				int index = ex.lastIndexOf('.');
				if (index!=-1) ex = ex.substring(index);

				index = fileName.lastIndexOf('.');
				if (index!=-1) ex2 = fileName.substring(index);

				if (!ex.equalsIgnoreCase(ex2))
					fileName += ex;
			}

			return fileName;
		}catch(IOException e){
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "I/O Error", e.getMessage());
		} catch(Exception e){
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "Error", e.getMessage());
		}

		return null;

	}

	/**
	 * Get path to file. Skips final file name. Return null if input is empty.
	 * Return input if the path is missing.
	 */
	public static String extractPath(String path){
		if ((path==null) || (path.length()==0)) return null;

		// The split point is the last separator. For example, "dir/sub/a.txt" gives "dir/sub".
		int dotPos = path.lastIndexOf(File.separator);
		if (dotPos<0)
			return path;
		
		return path.substring(0,dotPos);
	}
	
	/**
	 * Extract file name from full path of file.
	 */
	public static String extractName(String path){
		if ((path==null) || (path.length()==0)) return null;
		
		// get position of path separator
		int dotPos = path.lastIndexOf(File.separator);
		if (dotPos<0) dotPos = -1;

		// get position of point / extension / if no extension then whole path should be shown
		int extPos = path.lastIndexOf('.');
		if (extPos<=dotPos) extPos = path.length();
		
		return path.substring(dotPos+1, extPos);
	}

	/**
	 * Extract file extension from full path of file.
	 */
	public static String extractExt(String path){
		// Unlike the other helpers, this one requires a non-null path. "a.txt" gives "txt", and a
		// name without a dot gives null.
		int dotPos = path.lastIndexOf('.');

		if (dotPos==-1) return null;

		return path.substring(dotPos+1);
	}
}
