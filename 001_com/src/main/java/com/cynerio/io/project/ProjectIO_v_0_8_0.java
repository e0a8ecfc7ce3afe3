/*
 * Reads and writes a project's top-level nodes as direct child elements of the XML document root,
 * plus one workspace element that holds the display options. Reading clears the project and builds
 * each node from its element. Only after all nodes exist does it resolve every link by node ID,
 * then it migrates analysis rules and finally loads the workspace. Writing appends one element per
 * node in the project's node order, then appends the workspace element last.
 */
package com.cynerio.io.project;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Sample;
import com.cynerio.io.project.base.BaseIO;
import com.cynerio.io.project.powder.DataSetIO;
import com.cynerio.io.project.powder.InstrumentIOFactory;
import com.cynerio.io.project.powder.SampleIO;

import java.util.Optional;

import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.instrument.XRayDiffractometer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProjectIO_v_0_8_0 extends ProjectIO {

	@Override
	public final void readProjectContent(Project samplesHolder) {
		// Clearing first means reading replaces the project's content rather than merging into it.
		samplesHolder.clear();
		Element samplesElement = getDocument().getDocumentElement();
		NodeList children = samplesElement.getChildNodes(); // can hold upper level nodes
		// Only direct children of the root are visited, and element names other than Instrument,
		// Sample, Dataset and Analysis are skipped without any message.
		for (int i = 0; i < children.getLength(); i++) {
			Node levelUpperNode = children.item(i);
			if (levelUpperNode.getNodeType() != Node.ELEMENT_NODE)
				continue; // skip text and other non-element nodes
			Element levelUpperElement = (Element) levelUpperNode; // here we can have Instrument Sample Dataset or Analysis

			if (levelUpperElement.getNodeName().equals("Instrument")) {
				// Every Instrument element becomes an XRayDiffractometer, whatever the element
				// holds, and the factory's reader fills it in.
				XRayDiffractometer instrument = new XRayDiffractometer( );
				Element instrumentElement = levelUpperElement;
				InstrumentIOFactory.create().readInstrument(instrument, instrumentElement);
				samplesHolder.addNode(instrument);
			}
			
			if (levelUpperElement.getNodeName().equals("Sample")) {
				Sample sample = new Sample();
				Element sampleElement = levelUpperElement;
				SampleIO.fillSample(sample, sampleElement);
				samplesHolder.addNode(sample);
			}

			if (levelUpperElement.getNodeName().equals("Dataset")) {
				DataSet dataSet = new DataSet();
				Element datasetElement = levelUpperElement;
				DataSetIO.fillDataSet(dataSet, datasetElement);
				samplesHolder.addNode(dataSet);
			}
			if (levelUpperElement.getNodeName().equals("Analysis")) {
				
				String type = levelUpperElement.getAttribute("type");
				
				// The type attribute picks the analysis class; when createAnalysis returns null
				// the whole element is dropped and nothing is added.
				Analysis analysis = AnalysisIO_v_0_8_0.createAnalysis(type);
				if (analysis != null) {
					AnalysisIO_v_0_8_0.loadAnalysis(analysis, levelUpperElement);
					samplesHolder.addNode(analysis);		
				}
			}
		}
		
		long linkingTimeStart = System.currentTimeMillis();
		
		// Links are resolved only after the loop, so a link can point to a node that appears later
		// in the file; a link whose ID matches no node is left as it was.
		for (BaseLink link : BaseUtils.getLinks(samplesHolder, IBase.class, true)) {
			Optional<IBase> link2 = BaseUtils.getNodeByID(samplesHolder, link.getLinkID(), true);
			link2.ifPresent( l -> link.setLink(l));
		}
		// Every analysis read in this format goes through the 0.9.0 legacy rule migration after
		// linking, with no version check.
		for (IBase base : samplesHolder.getNodes()) {
			if (base instanceof Analysis) {
				AnalysisIO_v_0_9_0.migrateLegacyRules((Analysis) base);
			}
		}
		
		long linkingTimeEnd = System.currentTimeMillis();
		// The printed time covers link resolution and rule migration only, not element parsing.
		System.out.println("Elapsed time: " + (linkingTimeEnd - linkingTimeStart) );

		// getElementsByTagName searches the whole document in order, so the first workspace
		// element at any depth is used; without one the display options keep their current values.
		NodeList nodeList = getDocument().getElementsByTagName("workspace");
		if (nodeList.getLength() > 0) {
			Element workspaceElement = (Element) nodeList.item(0);
			WorkspaceIO.loadWorkspace(samplesHolder.displayOptions, workspaceElement);
		}
	}

	@Override
	public final void writeProjectContent(Project samplesHolder) {
		Element samplesElement = getDocument().getDocumentElement(); // root

		for (IBase base : samplesHolder.getNodes()) {
			if (base instanceof Analysis) {
				// Analyses use getBaseClassID as their tag rather than a fixed name, and every
				// node that is not an Analysis, Sample or DataSet falls through to the generic
				// children writer.
				Element analysisElement = getDocument().createElement(base.getBaseClassID()); 
				getDocument().getDocumentElement().appendChild(analysisElement);
				AnalysisIO_v_0_8_0.saveAnalysis((Analysis)base, analysisElement);
			} else if (base instanceof Sample) {
				Element sampleElement = getDocument().createElement("Sample"); getDocument().getDocumentElement().appendChild(sampleElement);
				SampleIO.writeSample((Sample)base, sampleElement);
			} else if (base instanceof DataSet) {
				Element datasetElement = getDocument().createElement("Dataset"); getDocument().getDocumentElement().appendChild(datasetElement);
				DataSetIO.writeDataSet((DataSet) base, datasetElement);
			} else {
				Element nodeElement = getDocument().createElement(base.getBaseClassID()); 
				getDocument().getDocumentElement().appendChild(nodeElement);
				BaseIO.writeChildren(base, nodeElement);
			}
		}
		
		
		//save plotoptions
		WorkspaceIO.saveWorkspace(samplesHolder.displayOptions, samplesElement);
	}

}
