package org.solnolix.structure.io;

import java.io.IOException;
import java.io.PrintWriter;

import org.solnolix.structure.structure.Structure;

/**
 * Factory class creating {@link StructureWriter} for specific file formats.
 */
public abstract class StructureWriterFactory {

	/**
	 * Creates a new structure writer for specific format. It is decided based on file name extension.
	 * 
	 * @param structure Reference to structure that will be written.
	 * @param fileName Name of output file.
	 * @return New structure writer.
	 * @throws IOException Problem with the file name.
	 * @throws UnsupportedFormatException File format not supported.
	 */
	public static StructureWriter createWriter(Structure structure, String fileName) 
		throws IOException, UnsupportedFormatException {
		
		// The last dot decides the extension, e.g. "a.b.cif" gives "cif". A name with no dot fails
		// before any file is opened.
		int dotpos = fileName.lastIndexOf('.');
		
		if(dotpos == -1)
			throw new IOException("Unable to recognize file extension!");
		
		String extension = fileName.substring(dotpos + 1);
		// The file is created or truncated before the format is checked. On an unsupported
		// extension it is closed but left on disk.
		PrintWriter writer = new PrintWriter(fileName);
		
		if (extension.equals(StructureWriter.OutputFormats.CIF.extension))
			return new StructureWriterCIF(structure, writer);
		
		if(extension.equals(StructureWriter.OutputFormats.PDB.extension))
			return new StructureWriterPDB(structure, writer);
		
		if(extension.equals(StructureWriter.OutputFormats.PYTHON.extension))
			return new StructureWriterCCTBX(structure, writer);
		
		writer.close();
		throw new UnsupportedFormatException(extension + ": unsupported format!");
	}
}
