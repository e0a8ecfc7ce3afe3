/*
 * Reads 0.5.0 project files into a cleared project with one default powder analysis. The first
 * DiffractionSystem, Structural_Model and Diffraction_Data elements fill the instrument, sample
 * and data set. The analysis then targets the data set's active node and has its legacy rules
 * converted. Writing in this format does nothing.
 */
package com.cynerio.io.project;

import com.cynerio.base.Project;
import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.io.project.powder.DataSetIO;
import com.cynerio.io.project.powder.InstrumentIOFactory;
import com.cynerio.io.project.powder.SampleIO;

import org.solnolix.powder.data.DataSet;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProjectIO_v_0_5_0 extends ProjectIO {
    @Override
    public final void readProjectContent(final Project project) {
        project.clear();
        final PowderDiffractionAnalysis analysis = project.createDefaultAnalysis();
        final DataSet dataSet = project.getDataSet();
        final NodeList all;
        // Each section is optional. A missing element leaves the default object from
        // createDefaultAnalysis as it is, and when several match, only the first is read.
        if ((all = this.getDocument().getElementsByTagName("DiffractionSystem")).getLength() > 0) {
            final Element elem = (Element)all.item(0);
            InstrumentIOFactory.create().readInstrument(analysis.getInstrument2(), elem);
        }
        final NodeList all2;
        if ((all2 = this.getDocument().getElementsByTagName("Structural_Model")).getLength() > 0) {
            final Element elem = (Element)all2.item(0);
            SampleIO.fillSample(analysis.getSample(), elem);
        }
        final NodeList all3;
        if ((all3 = this.getDocument().getElementsByTagName("Diffraction_Data")).getLength() > 0) {
            final Element elem = (Element)all3.item(0);
            DataSetIO.fillDataSet(dataSet, elem);
        }
        if (dataSet.getActiveNode() != null) {
            analysis.setActiveTarget(dataSet.getActiveNode());
        }
        AnalysisIO_v_0_9_0.migrateLegacyRules(analysis);
    }

    @Override
    public final void writeProjectContent(final Project project) {
    }
}
