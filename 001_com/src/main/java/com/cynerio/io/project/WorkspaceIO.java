/*
 * Converts the workspace display options between a DisplayOptions object and XML using JAXB, with
 * one child element per options class. Loading unmarshals whichever of the two option elements is
 * present, then forces fixed settings for reflection marks. Saving appends a workspace element to
 * the root and marshals both option objects into it.
 */
package com.cynerio.io.project;

import com.cynerio.base.DisplayOptions;
import com.cynerio.gui.analysis.ParametersViewOptions;
import com.cynerio.gui.plot.DatasetPlotOptions;
import com.cynerio.gui.plot.DatasetPlotOptions.DataType;
import com.cynerio.gui.plot.PlotMark;
import com.cynerio.gui.plot.PlotOptions.LegendPosition;
import com.cynerio.gui.plot.PlotStyle;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import org.eclipse.swt.graphics.RGB;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class WorkspaceIO {

	/**
	 * Loads workspace from xml
	 */
	public static void loadWorkspace(DisplayOptions displayOptions, Element workspaceElement) {
		try {
			NodeList elements;
			// getElementsByTagName searches all descendants and only the first match is used; an
			// absent element leaves that field of displayOptions untouched.
			if ((elements = workspaceElement.getElementsByTagName("datasetPlotOptions")).getLength() > 0) {
				Element diffrplot = (Element) elements.item(0);
				Unmarshaller unmarshaller = null;
				unmarshaller = JAXBContext.newInstance(DatasetPlotOptions.class).createUnmarshaller();
				displayOptions.datasetPlotOptions = (DatasetPlotOptions) unmarshaller.unmarshal(diffrplot);
				// Applied after unmarshalling, these settings always replace any saved values: the
				// reflection legend is shown at DATA_LEFT, and REFL_MARKS are drawn as
				// vertical-line symbols with a fixed grey legend colour.
				displayOptions.datasetPlotOptions.getReflPlotOptions().setShowLegend(true);
				displayOptions.datasetPlotOptions.getReflPlotOptions().setLegendPosition(LegendPosition.DATA_LEFT);
				displayOptions.datasetPlotOptions.getDataOptions(DataType.REFL_MARKS).setPlotStyle(PlotStyle.SYMBOL);
				displayOptions.datasetPlotOptions.getDataOptions(DataType.REFL_MARKS).setPlotMark(PlotMark.V_LINE);
				displayOptions.datasetPlotOptions.getDataOptions(DataType.REFL_MARKS).setLegendColorAuto(false);
				displayOptions.datasetPlotOptions.getDataOptions(DataType.REFL_MARKS).setLegendColor(new RGB(128,128,128));
			}
			
			if ((elements = workspaceElement.getElementsByTagName("parametersViewOptions")).getLength() > 0) {
				Element diffrplot = (Element) elements.item(0);
				Unmarshaller unmarshaller = null;
				unmarshaller = JAXBContext.newInstance(ParametersViewOptions.class).createUnmarshaller();
				displayOptions.analysisOptions = (ParametersViewOptions) unmarshaller.unmarshal(diffrplot);
			}
			
		} catch (JAXBException e1) {
			// The exception is printed and swallowed; if it comes from the dataset part, the
			// parameters view options are not read at all.
			e1.printStackTrace();
		}
	}

	/**
	 * Saves workspace to xml
	 */
	public static Element saveWorkspace(DisplayOptions displayOptions, Element root) {
		// The workspace element is attached before marshalling, so it stays in the document even
		// if marshalling fails.
		Element workspaceElement = root.getOwnerDocument().createElement("workspace");
		root.appendChild(workspaceElement);
		
		try {
			// A new JAXBContext is built on each call for each class, and each marshal call places
			// that options object's own element under workspaceElement.
			JAXBContext context = JAXBContext.newInstance(DatasetPlotOptions.class);
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.marshal(displayOptions.datasetPlotOptions, workspaceElement);
			
			context = JAXBContext.newInstance(ParametersViewOptions.class);
			marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.marshal(displayOptions.analysisOptions, workspaceElement);
			
		} catch (JAXBException e) {
			// A failure after the first marshal can leave the workspace holding only the dataset
			// plot options.
			e.printStackTrace();
		}
		
		return workspaceElement;
	}
	
	

}
