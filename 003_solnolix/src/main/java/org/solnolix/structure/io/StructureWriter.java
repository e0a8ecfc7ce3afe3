package org.solnolix.structure.io;

import java.io.PrintWriter;

import org.solnolix.structure.structure.Structure;

/**
 * Abstract base class of all structure writers.
 */
public abstract class StructureWriter {
	
	private Structure structure;
	
	private PrintWriter output;
	
	/**
	 * The factory matches these extensions exactly, so matching is case-sensitive.
	 */
	public enum OutputFormats {
		
		CIF("cif", "Crystallographic Information File"), 
        PDB("pdb", "Protein Data Bank"), 
        PYTHON("py", "CCTBX python script");
		
		public String extension;
		public String description;
		
		private OutputFormats(String ext, String desc) {
			this.extension = ext;
			this.description = desc;
		}
	};

	
	/**
	 * Writes structure into predefined output.
	 */
	public abstract void write();
	
	/**
	 * Creates a new structure writer
	 * @param structure Reference to structure to be written.
	 * @param output Where the structure will be written.
	 */
	public StructureWriter(Structure structure, PrintWriter output) {
		this.structure = structure;
		this.output = output;
	}
	
	/**
	 * Gets reference to structure which is currently written.
	 * @return structure Reference to structure to be written.
	 */
	public Structure getStructure() {
		return structure;
	}

	/**
	 * Gets reference to capable writer. 
	 * @return Reference to capable writer.
	 */
	public PrintWriter getWriter() {
		// The CIF and CCTBX writers close this writer at the end of write(), so it cannot be
		// reused afterwards.
		return this.output;
	}
}
