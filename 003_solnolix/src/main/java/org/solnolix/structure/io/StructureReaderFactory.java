/*
 * Chooses a structure reader by peeking at the first 16384 characters of the input and matching
 * line prefixes: PDB markers first, then CIF, then Maud, with the first matching line deciding. If
 * no line matches, it logs the formats CDK knows and lets CDK's ReaderFactory judge the input. It
 * returns a CDK-backed reader when CDK recognizes the input, and otherwise throws
 * UnsupportedFormatException.
 */
package org.solnolix.structure.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.openscience.cdk.io.ISimpleChemObjectReader;
import org.openscience.cdk.io.ReaderFactory;
import org.openscience.cdk.io.formats.IChemFormatMatcher;
import org.tinylog.Logger;

public abstract class StructureReaderFactory {

    public static StructureReader createReader(BufferedReader input) throws IOException,UnsupportedFormatException {

        // read lines until we reach an id line
        String line = null;
        // Detection scans at most the first 16384 characters read ahead from this mark, so reset
        // stays valid.
        input.mark(16384);
        char[] head = new char[16384];
        int len = 0;
        int n;
        // A single read may return fewer characters than asked, so this loops until the buffer is
        // full or the stream ends; a 100-character file leaves len at 100.
        while (len < head.length && (n = input.read(head, len, head.length - len)) != -1) {
            len += n;
        }
        input.reset();
        // Scanning this copy leaves the position of the real input untouched.
        BufferedReader lines = new BufferedReader(new StringReader(new String(head, 0, len)));

        while ((line = lines.readLine()) != null) {
            if (line.startsWith("HEADER") || line.startsWith("ATOM  ") || line.startsWith("HETATM  ")) {
                input.reset();
                return new StructureReaderPDB(input);
            }
            // Prefixes are case-sensitive and tested at column zero, so indented lines never
            // match.
            if ( line.startsWith("data_") ||
                    line.startsWith("loop_") ||
                    line.startsWith("_audit_creation_date") ||
                    line.startsWith("_chemical_name") ||
                    line.startsWith("_cell")) {
                input.reset();
                return new StructureReaderCIF(input);
            }
            if ( line.startsWith("_audit_creation_method 'Maud") ) {
                input.reset();
                return new StructureReaderMaud(input);
            }
        }

        // reset the buffered reader
        input.reset();

        // print available CDK formats
        ReaderFactory factory = new ReaderFactory();
        for (IChemFormatMatcher format : factory.getFormats()) {
            Logger.info("CDK format: {} - {} - {}",
                    format.getFormatName(),
                    String.join(",", format.getNameExtensions()),
                    format.getPreferredNameExtension()
            );
        }

        // try to use default CDK parser
        ISimpleChemObjectReader reader = factory.createReader(input);
        // Null means CDK recognized none of its formats.
        if (reader != null) {
            return new StructureReaderCDK(input);
        }

        // unsupported format
        throw new UnsupportedFormatException("unknown format");
    }
}
