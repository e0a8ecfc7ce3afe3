package org.solnolix.structure.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.solnolix.structure.structure.Structure;

/**
 *
 * Abstract class to represent a Structure reader
 */
public abstract class StructureReader {
    /**
     * Enum to identify and describe formats input format
     */
    public enum InputFormats {
        CIF("cif","Crystallographic Information File"),
        /**
         * One format may list several extensions, separated by ';'.
         */
        PDB("pdb;ent","Protein Data Bank"),
        XYZ("xyz","XYZ list"),
        /**
         * "*" matches any extension.
         */
        ALL("*","All files");

        public String extension;
        public String description;

        private InputFormats(String ext, String desc) {
            extension = ext;
            description = desc;
        }
    }
    /**
     * BufferedReader to read data
     */
    private BufferedReader reader = null;
    /**
     * List of warnings issued while parsing the file
     */
    private List<String> warnings = null;

    /**
     * The reader is only stored; it is neither opened nor closed here.
     */
    public StructureReader(BufferedReader input) {
        reader = input;
        // Starts empty and is returned as the same list, so subclasses add warnings through
        // getWarnings().
        warnings = new ArrayList<>();
    }
    /**
     * Get the BufferedReader
     * @return BufferedReader
     */
    public BufferedReader getReader() { return reader; }
    /**
     * Get the warnings
     * @return List of String
     */
    public List<String> getWarnings() {
        return warnings;
    }
    /**
     * Abstract method for reading data
     * @return the list of structures read
     * @throws IOException
     */
    abstract public List<Structure> read() throws IOException;
}
