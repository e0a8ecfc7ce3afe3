/*
 * Reads and writes a project in the 0.9 layout, where each top-level node is a direct child
 * element of the root and the active analysis ID is a root attribute. Reading dispatches on
 * element name: analyses go through AnalysisIO_v_0_9_0, a workspace element loads display options,
 * and any other name is handed to the registered loaders. After all nodes are added, links are
 * resolved by ID, legacy rules are migrated for files older than 0.9.5, and the active analysis is
 * restored from the root attribute. Writing sets that attribute before emitting the nodes and the
 * workspace.
 */
package com.cynerio.io.project;

import com.cynerio.base.Project;
import com.cynerio.diffraction.Sample;
import com.cynerio.io.project.base.BaseIO;
import com.cynerio.io.project.powder.DataSetIO;
import com.cynerio.io.project.powder.SampleIO;

import java.util.Optional;

import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.powder.data.DataSet;
import org.tinylog.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProjectIO_v_0_9_0 extends ProjectIO {

	@Override
	public final void readProjectContent(Project samplesHolder) {
		long linkingTimeStart = System.currentTimeMillis();
		samplesHolder.clear();

		Element samplesElement = getDocument().getDocumentElement();
		NodeList children = samplesElement.getChildNodes(); // can hold upper level nodes
		for (int i = 0; i < children.getLength(); i++) {
			Node levelUpperNode = children.item(i);
			if (levelUpperNode.getNodeType() != Node.ELEMENT_NODE)
				continue; // skip text and other non-element nodes
			Element levelUpperElement = (Element) levelUpperNode;
			
			if (levelUpperElement.getNodeName().equals("Analysis")) {	
				String type = levelUpperElement.getAttribute("type");
				Analysis analysis = AnalysisIO_v_0_9_0.createAnalysis(type);
				if (analysis != null) {
					AnalysisIO_v_0_9_0.loadAnalysis(analysis, levelUpperElement);
					samplesHolder.addNode(analysis);		
				}
			} else if (levelUpperElement.getNodeName().equals("workspace")) {
				WorkspaceIO.loadWorkspace(samplesHolder.displayOptions, levelUpperElement);
				
			} else {
				// createBase is tried for the element name first; an IllegalArgumentException is
				// only logged as a warning, and reading goes on to the loader check.
				try {
					samplesHolder.createBase(levelUpperElement.getNodeName());
				} catch (IllegalArgumentException e) {
					Logger.warn("{}: no such element!", levelUpperElement.getNodeName());
				}
				
				// Only names registered in getLoaders produce a node, so an unregistered name adds
				// nothing to the project.
				if (getLoaders().contains(levelUpperElement.getNodeName()) ) {
					IBase base = getLoaders().create(levelUpperElement.getNodeName(), levelUpperElement);
					samplesHolder.addNode(base);
				}
			}
		}

		// Resolution runs after every node is added so forward references work, and a link whose
		// ID matches no node keeps whatever it held.
		for (BaseLink link : BaseUtils.getLinks(samplesHolder, IBase.class, true)) {
			Optional<IBase> link2 = BaseUtils.getNodeByID(samplesHolder, link.getLinkID(), true);
			if (link2.isPresent()) link.setLink(link2.get());
		}
		
		// migrate legacy rules of projects older than 0.9.5
		for (IBase base : samplesHolder.getNodes()) {
			if (base instanceof Analysis) {
				Analysis analysis = (Analysis) base;
				// The check compares enum ordinals, so it depends on VERSIONS being declared in
				// release order: a file marked v_0_9_0 is migrated, and one marked v_0_9_5 is not.
				if (version.ordinal() < VERSIONS.v_0_9_5.ordinal()) {
					AnalysisIO_v_0_9_0.migrateLegacyRules(analysis);
				}
			}
		}
		// A missing attribute reads as an empty string and is skipped; an ID that matches no node,
		// or matches a node that is not an Analysis, also means setActiveAnalysis is not called.
		String activeNodeId = getDocument().getDocumentElement().getAttribute("active_node_id");
		if (!activeNodeId.equals("")) {
			Optional<IBase> optBase = BaseUtils.getNodeByID(samplesHolder, activeNodeId, true);
			if (optBase.isPresent()) {
				if (optBase.get() instanceof Analysis) {
					samplesHolder.setActiveAnalysis((Analysis) optBase.get());
				}
			}
		}
		long linkingTimeEnd = System.currentTimeMillis();
	}


	@Override
	public final void writeProjectContent(Project samplesHolder) {
		Element samplesElement = getDocument().getDocumentElement(); // root
		// The active node ID is stored on the root so that reading can restore the active analysis
		// after linking. An analysis that is active without having been selected (the default
		// analysis) is recorded as the active node first.
		samplesHolder.setActiveNode(samplesHolder.getActiveAnalysis());
		// getActiveNodeID now reflects the analysis set just above, which the reader looks up by
		// ID after linking.
		samplesElement.setAttribute("active_node_id", samplesHolder.getActiveNodeID() );
		
		// Analyses and generic nodes take getBaseClassID as their tag, so reading them back
		// depends on that ID being Analysis or a name registered with the loaders.
		for (IBase base : samplesHolder.getNodes()) {
			if (base instanceof Analysis) {
				Element analysisElement = getDocument().createElement(base.getBaseClassID()); 
				getDocument().getDocumentElement().appendChild(analysisElement);
				AnalysisIO_v_0_9_0.saveAnalysis((Analysis)base, analysisElement);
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
		
		
		//save workspace options
		WorkspaceIO.saveWorkspace(samplesHolder.displayOptions, samplesElement);
	}

}
