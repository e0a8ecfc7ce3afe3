/*
 * Exports the selected dataset, or a single pattern of it, to an XY or CSV file. The handler
 * resolves the selection to a DataSet, asks for a file name, and builds a writer for that dataset
 * and file. It then asks through ExportDataDialog which kinds of data to include and writes them
 * as UTF-8. Cancelling either dialog ends the command without writing, and I/O or format errors
 * are shown in error dialogs.
 */
package com.cynerio.RCP.handlers.Data;

import com.cynerio.RCP.handlers.FileUtils;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.io.DataSetWriter;
import org.solnolix.powder.data.io.DataSetWriter.ExportDataType;
import org.solnolix.powder.data.io.DataSetWriterFactory;
import org.solnolix.powder.data.io.UnsupportedFormatException;

public class ExportPatternHandler extends AbstractHandler implements IHandler {

	public ExportPatternHandler() {
		super();
	}

	@Override
	public Object execute(ExecutionEvent event) {
		ISelection sel = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		System.out.println("Selection: " + sel);
		if (sel == null) {
			return null;
		}
		if ((sel instanceof IStructuredSelection)) {
			IStructuredSelection selection = (IStructuredSelection) sel;
			Object data = selection.getFirstElement();
			// Only the first selected element is exported; an empty structured selection gives
			// null here.
			if (data == null) {
				MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "Warning", "No active selection!");
				return null;
			}
			try {
				DataSet outDataSet = null;
				boolean saveAll = true;
				String name = null;
				if (data instanceof DataSet) {
					outDataSet = (DataSet) data;
					name = outDataSet.getLabel();
				} else if (data instanceof Pattern) {
					Pattern pattern = (Pattern) data;
					DataSet ds = pattern.getParentNode();
					if (ds != null) {
						outDataSet = ds;
						saveAll = false;
						name = pattern.getLabel();
						outDataSet.setActiveData(pattern);
					}
				}
				if (outDataSet == null) {
					MessageDialog.openWarning(HandlerUtil.getActiveShell(event), "Warning",
							"No suitable data selected!");
					return null;
				}
				String[] filterExtNames = new String[] { "XY files", "CSV files" };
				String[] filterExtensions = new String[] { "*.xy", "*.csv" };
				String fileName = FileUtils.saveFileDialog("PowderDataFilePath", name, filterExtensions,
						filterExtNames);
				// A null file name ends the command before any writer or option dialog is created.
				if (fileName == null) {
					return null;
				}
				// Created before the options are asked for, so an UnsupportedFormatException for
				// the chosen file is reported and ExportDataDialog never opens.
				DataSetWriter writer = DataSetWriterFactory.createWriter(outDataSet, fileName);
				writer.setWriteAll(saveAll);
				ExportDataDialog dialog = new ExportDataDialog(HandlerUtil.getActiveShell(event));
				if (dialog.open() != Dialog.OK) {
					return null;
				}
				// Each checked box adds one ExportDataType; if every box is cleared, the set stays
				// empty and is still passed to the writer.
				EnumSet<ExportDataType> dataToExport = EnumSet.noneOf(ExportDataType.class);
				if (dialog.saveExpData()) {
					dataToExport.add(ExportDataType.EXP_DATA);
				}
				if (dialog.saveCalcData()) {
					dataToExport.add(ExportDataType.CALC_DATA);
				}
				if (dialog.saveDiffData()) {
					dataToExport.add(ExportDataType.DIFF_DATA);
				}
				if (dialog.saveBgData()) {
					dataToExport.add(ExportDataType.BKG_DATA);
				}
				if (dialog.savePhasesData()) {
					dataToExport.add(ExportDataType.PHASES_DATA);
				}
				if (dialog.savePeaksData()) {
					dataToExport.add(ExportDataType.PEAKS_DATA);
				}
				writer.setExportDataType(dataToExport);
				// try-with-resources closes the file even if write throws, and an existing file at
				// this path is truncated and overwritten.
				try (BufferedWriter fileWriter = Files.newBufferedWriter(Path.of(fileName), StandardCharsets.UTF_8)) {
					writer.write(fileWriter);
				}
			} catch (FileNotFoundException e) {
				// FileNotFoundException is a subclass of IOException, which is why its catch
				// clause must come before the IOException one.
				MessageDialog.openError(HandlerUtil.getActiveShell(event), "File not found", e.getMessage());
			} catch (IOException e) {
				MessageDialog.openError(HandlerUtil.getActiveShell(event), "I/O error", e.getMessage());
			} catch (UnsupportedFormatException e) {
				MessageDialog.openError(HandlerUtil.getActiveShell(event), "Unsupported format", e.getMessage());
			}
		}
		return null;
	}

}
