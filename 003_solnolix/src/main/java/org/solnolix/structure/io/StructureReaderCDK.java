/*
 * Reads structures using CDK: ReaderFactory picks a reader from the content of the buffered input.
 * Every chem model of every chem sequence is then turned into a Structure by CDKConverter. Every
 * structure gets the file's title as its label, or "structure" when there is no title.
 */
package org.solnolix.structure.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openscience.cdk.ChemFile;
import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.interfaces.IChemFile;
import org.openscience.cdk.interfaces.IChemModel;
import org.openscience.cdk.interfaces.IChemSequence;
import org.openscience.cdk.io.ISimpleChemObjectReader;
import org.openscience.cdk.io.ReaderFactory;
import org.solnolix.structure.structure.Structure;

/**
 * Structure reader from CDK io
 */
public class StructureReaderCDK extends StructureReader {

    public StructureReaderCDK(BufferedReader input) {
        super(input);
    }

    @Override
    public List<Structure> read() throws IOException {
        List<Structure> structures = new ArrayList<>();
        try {
            ReaderFactory factory = new ReaderFactory();
            // createReader gives null when it cannot match the input to a known format, and that
            // case is reported as an IOException.
            ISimpleChemObjectReader reader = factory.createReader(getReader());
            if (reader == null) {
                throw new IOException("Unrecognised input format");
            }
            IChemFile chemFile = reader.read(new ChemFile());
            String title = (String) chemFile.getProperty("cdk:Title");
            for (IChemSequence sequence : chemFile.chemSequences()) {
                for (IChemModel model : sequence.chemModels()) {
                    Structure st=CDKConverter.convert(model);
                    // Every model from the file receives the same label, so several structures
                    // from one file cannot be told apart by label.
                    st.setLabel((title!=null) ? title : "structure");
                    structures.add(st);
                }
            }
            return structures;
        } catch (CDKException e) {
            // A CDKException is rethrown as an IOException carrying only the message; the original
            // exception is not attached as the cause.
            throw new IOException(e.getMessage());
        }
    }

}
