/*
 * Loads powder-data files into one combined DataSet and places its patterns in the project, either
 * in a dataset the user picks or in a new one. loadData reads each file, drops empty patterns,
 * labels the rest after the file name and gathers them. addDataset asks where the patterns should
 * go. addNewDataset attaches an instrument, lets the user edit details and adds the dataset to the
 * Project. Problems are reported through dialogs on the active workbench shell.
 */
package com.cynerio.RCP.handlers.Data;

import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.base.Project;
import com.cynerio.gui.common.DatasetOptionsPanel;
import com.cynerio.gui.common.DatasetSelection;
import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.editor.BaseDetailPanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Instrument;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.io.DataSetReader;
import org.solnolix.powder.data.io.DataSetReaderFactory;
import org.solnolix.powder.data.io.UnsupportedFormatException;

public class LoadDataSetHelper {

	/**
	 * Returns the combined dataset, or null when a file has no readable patterns or the user
	 * presses Cancel. An exception stops the loop and returns the patterns gathered so far.
	 */
	public static DataSet loadData(String[] filesToAdd) {
		DataSet ds = new DataSet();
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		try {
			for (int i = 0; i < filesToAdd.length; i++) {
				DataSetReader reader = DataSetReaderFactory.createReader(filesToAdd[i]);
				// A null reader means the format was not recognized; the user may skip that file
				// (button 0) or cancel the whole load (button 1).
				if (reader != null) {
					DataSet loadedDataSet;
					// The reader is closed by try-with-resources once read() returns or throws.
					try (BufferedReader bReader = reader.getReader();) {
						loadedDataSet = reader.read();
					}
					// One empty or unreadable file ends the whole load and discards the files
					// already read.
					if (loadedDataSet == null || loadedDataSet.getPatternNumber() == 0) {
						MessageDialog dialog = new MessageDialog(shell, "Error while loading data", null,
								"No readable data found in dataset!", MessageDialog.WARNING, new String[] {
										IDialogConstants.CLOSE_LABEL }, MessageDialog.OK);
						dialog.open();
						return null;
					}
					for (Pattern currentPattern : loadedDataSet.patternList()) {
						if (currentPattern.getOriginalPointList().isEmpty()) {
							MessageDialog dialog = new MessageDialog(shell, "Error while loading data",
									null,
									"No data points found in pattern!", MessageDialog.WARNING,
									new String[] { IDialogConstants.SKIP_LABEL,
											IDialogConstants.CANCEL_LABEL },
									MessageDialog.OK);
							// The empty pattern is removed before the dialog opens, so Skip
							// (button 0) just continues and Cancel (button 1) ends the load.
							loadedDataSet.removePattern(currentPattern);
							int opt = dialog.open();
							if (opt == 1) {
								return null;
							}
						}
					}
					String name = FileUtils.extractName(filesToAdd[i]);
					loadedDataSet.setLabel(name);
					// Labels are the file name plus the pattern index counted after removals; if
					// extractName gives sample for a file with two patterns, they become sample_0
					// and sample_1.
					for (int j = 0; j < loadedDataSet.getPatternNumber(); j++) {
						loadedDataSet.getPattern(j).setLabel(name + "_" + j);
						ds.addPattern(loadedDataSet.getPattern(j));
					}
				} else {
					MessageDialog dialog = new MessageDialog(shell, "Error while loading data", null,
							"Unrecognized powder pattern format!", MessageDialog.ERROR,
							new String[] { IDialogConstants.SKIP_LABEL,
									IDialogConstants.CANCEL_LABEL },
							MessageDialog.OK);
					int opt = dialog.open();
					if (opt == 1) {
						return null;
					}
				}
			}
		} catch (IOException e) {
			MessageDialog.openError(shell, "Error loading file",
					e.toString());
		} catch (UnsupportedFormatException e) {
			MessageDialog.openError(shell, "Error loading file",
					e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(shell, "Error loading file",
					e.toString());
		}
		return ds;
	}

	/**
	 * Handle loaded dataset - add its patterns to an existing dataset or make new one
	 * 
	 * @param dataSet
	 *            - dataset holding the loaded patterns
	 * @param loadedDataSet
	 *            - dataset passed on to the selection dialog
	 * @return - returns added dataset, or null if cancelled
	 */
	public static DataSet addDataset(DataSet dataSet, DataSet loadedDataSet) {
		List<IBase> dataSets = BaseUtils.getNodes(Project.getInstance(), DataSet.class);
		// With no DataSet in the project there is nothing to choose from, so the patterns go
		// straight to a new dataset.
		if (dataSets.size() != 0) {
			DatasetSelection selection = new DatasetSelection(dataSet, loadedDataSet, dataSets);
			DatasetOptionsPanel dOptionsPanel = new DatasetOptionsPanel(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.NONE, selection);
			ContentDialog ctndlg = new ContentDialog(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), dOptionsPanel,
					SWT.OK | SWT.CANCEL);
			ctndlg.setTitle("Add data");
			int res = ctndlg.open();
			if (res == SWT.CANCEL) {
				return null;
			}
			System.out.println("Add to current dataset: " + selection.addToNewDataset);
			// When set, the patterns are appended to the dataset chosen in the panel, and dataSet
			// is returned without being added to the project; otherwise control falls through to
			// addNewDataset.
			if (selection.addToNewDataset) {
				DataSet activeDataSet = selection.getActiveDataset();
				for (int i = 0; i < dataSet.getPatternNumber(); i++) {
					activeDataSet.addPattern(dataSet.getPattern(i));
				}
				MessageService.getInstance()
						.notifyObservers(new Message(null, DataSet.Events.DATASET_CHANGED, activeDataSet));
				return dataSet;
			}
		}
		// addNewDataset returns nothing, so dataSet is returned here whether or not its dialog was
		// cancelled.
		addNewDataset(dataSet);
		return dataSet;
	}

	public static void addNewDataset(DataSet dataSet) {
		List<IBase> instruments = BaseUtils.getNodes(Project.getInstance(), Instrument.class);
		// The first Instrument found in the project is reused; a new one is created and added to
		// the project only when none exists.
		if (instruments.size() > 0) {
			dataSet.setInstrument((Instrument) instruments.get(0));
		} else {
			IBase instrument = Project.getInstance().createBase(Instrument.class.getSimpleName());
			Project.getInstance().addNode(instrument);
			dataSet.setInstrument((Instrument) instrument);
		}
		System.err.println(" %%% PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell() = "
				+ PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		BaseDetailPanel detailPanel = new BaseDetailPanel(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.NONE, dataSet,
				Project.getInstance());
		ContentDialog dlg = new ContentDialog(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), detailPanel, "Add new dataset",
				SWT.OK | SWT.CANCEL);
		// On cancel the dataset is neither labelled nor added, but the instrument set above, and
		// any instrument just created, stay in place.
		if (dlg.open() == SWT.CANCEL)
			return;
		dataSet.setLabel(detailPanel.getValue());
		Project.getInstance().addNode(dataSet);
		MessageService.getInstance().notifyObservers(new Message(null, DataSet.Events.DATASET_CHANGED, dataSet));
	}
}
