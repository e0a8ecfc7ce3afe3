/*
 * Reads and writes 0.7.0 project files. Reading clears the project and fills a default powder
 * analysis from the first Instrument, Sample and Dataset elements. It then restores display
 * options from a workspace element, sets the active target and converts legacy rules. Writing
 * stores the instrument and sample of a powder analysis, then the workspace, under the root.
 */
package com.cynerio.io.project;

import com.cynerio.base.Project;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.io.project.base.BaseIO;
import com.cynerio.io.project.powder.DataSetIO;
import com.cynerio.io.project.powder.InstrumentIOFactory;
import com.cynerio.io.project.powder.SampleIO;

import org.solnolix.core.base.Analysis;
import org.solnolix.powder.data.DataSet;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProjectIO_v_0_7_0 extends ProjectIO {
    @Override
    public final void readProjectContent(final Project project) {
        project.clear();
        final PowderDiffractionAnalysis analysis = project.createDefaultAnalysis();
        final DataSet dataSet = project.getDataSet();
        final NodeList all;
        if ((all = this.getDocument().getElementsByTagName("Instrument")).getLength() > 0) {
            final Element elem = (Element)all.item(0);
            InstrumentIOFactory.create().readInstrument(analysis.getInstrument2(), elem);
        }
        final NodeList all2;
        if ((all2 = this.getDocument().getElementsByTagName("Sample")).getLength() > 0) {
            final Element elem = (Element)all2.item(0);
            SampleIO.fillSample(analysis.getSample(), elem);
        }
        final NodeList all3;
        if ((all3 = this.getDocument().getElementsByTagName("Dataset")).getLength() > 0) {
            final Element elem = (Element)all3.item(0);
            DataSetIO.fillDataSet(dataSet, elem);
        }
        final NodeList all4;
        // Unlike the older readers, this one restores display options from the first workspace
        // element when one is present.
        if ((all4 = this.getDocument().getElementsByTagName("workspace")).getLength() > 0) {
            final Element elem = (Element)all4.item(0);
            WorkspaceIO.loadWorkspace(project.displayOptions, elem);
        }
        if (dataSet.getActiveNode() != null) {
            analysis.setActiveTarget(dataSet.getActiveNode());
        }
        AnalysisIO_v_0_9_0.migrateLegacyRules(analysis);
    }

    @Override
    public final void writeProjectContent(final Project project) {
        final Element docElem = this.getDocument().getDocumentElement();
        final Analysis analysis = project.getActiveAnalysis();
        // Only a powder diffraction analysis contributes Instrument and Sample elements. Any other
        // active analysis, or null, writes nothing for them, and this method never writes the data
        // set.
        if (analysis instanceof PowderDiffractionAnalysis) {
            final PowderDiffractionAnalysis rAnalysis = (PowderDiffractionAnalysis)analysis;
            final Element instrumentElem = docElem.getOwnerDocument().createElement("Instrument");
            docElem.appendChild(instrumentElem);
            BaseIO.writeChildren(rAnalysis.getInstrument2(), instrumentElem);
            final Element sampleElem = docElem.getOwnerDocument().createElement("Sample");
            docElem.appendChild(sampleElem);
            SampleIO.writeSample(rAnalysis.getSample(), sampleElem);
        }
        // Runs for every analysis type, so the workspace is saved even when no powder analysis is
        // active.
        WorkspaceIO.saveWorkspace(project.displayOptions, docElem);
    }
}
