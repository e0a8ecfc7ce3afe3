package org.solnolix.powder.data.io;

import java.io.IOException;

import org.solnolix.powder.data.DataSet;

/**
 * Factory creating {@link DataSetWriter} for specific file formats, decided by the file name
 * extension.
 */
public abstract class DataSetWriterFactory {

	/**
	 * Creates a writer for the format of the file name's extension (any case). The file itself
	 * is not opened.
	 *
	 * @param dataSet the data set to write
	 * @param fileName name of the output file
	 * @return a new writer
	 * @throws IOException if the file name has no extension
	 * @throws UnsupportedFormatException if no format has that extension
	 */
	public static DataSetWriter createWriter(DataSet dataSet, String fileName)
			throws IOException, UnsupportedFormatException {
		int dotpos = fileName.lastIndexOf('.');
		if (dotpos == -1) {
			throw new IOException("Unable to recognize file extension!");
		}
		String extension = fileName.substring(dotpos + 1);
		for (DataSetWriter.OutputFormats format : DataSetWriter.OutputFormats.values()) {
			if (format.extension.equalsIgnoreCase(extension)) {
				return new DataSetWriter(dataSet, format);
			}
		}
		throw new UnsupportedFormatException(extension + ": unsupported format!");
	}
}
