package org.solnolix.powder.data.io;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Factory creating {@link DataSetReader} for powder data files.
 */
public abstract class DataSetReaderFactory {

	/**
	 * Open a powder data file for reading, chosen by its extension (any case): the XY and CSV
	 * formats of {@link DataSetReader.InputFormats}. The file is read as ISO-8859-1, which
	 * accepts any header text.
	 *
	 * @param fileName name of the file
	 * @return a reader on the open file, or null for another extension (the file is then not
	 *         opened)
	 * @throws IOException if the file cannot be opened
	 */
	public static DataSetReader createReader(String fileName) throws IOException {
		String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
		if (extension.equals(DataSetReader.InputFormats.XY.extension)
				|| extension.equals(DataSetReader.InputFormats.CSV.extension)) {
			return new DataSetReader(new BufferedReader(new FileReader(fileName, StandardCharsets.ISO_8859_1)));
		}
		return null;
	}
}
