/*
 * Creates, loads and saves analyses in the 0.8.0 project format. createAnalysis turns a type name
 * into an analysis instance. loadAnalysis reads the child nodes and then restores link IDs from
 * "link" elements. saveAnalysis writes the children back onto the given element.
 */
package com.cynerio.io.project;

import com.cynerio.diffraction.PowderDiffractionAnalysis;
import com.cynerio.diffraction.PowderSimulation;
import com.cynerio.io.project.base.BaseIO;

import java.util.Iterator;
import java.util.LinkedList;

import org.solnolix.core.base.Analysis;
import org.solnolix.core.base.BaseLink;
import org.solnolix.core.base.IBase;
import org.solnolix.core.observer.LogMessage;
import org.solnolix.core.utils.ReXLogger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AnalysisIO_v_0_8_0 {
    /**
     * Only "Rietveld" and "PowderDiffractionSimulation" are recognised. Any other name logs an
     * error and returns null, and a null type throws NullPointerException at equals.
     */
    public static Analysis createAnalysis(final String type) {
        if (type.equals("Rietveld")) {
            return new PowderDiffractionAnalysis();
        } else {
            if (type.equals("PowderDiffractionSimulation")) {
                return new PowderSimulation();
            } else {
                ReXLogger.Message(LogMessage.MsgType.ERROR, null, "Error when loading " + type + " analysis: unsupported analysis type!");
                return null;
            }
        }
    }

    public static void loadAnalysis(Analysis analysis, Element loadPoint) {
        BaseIO.readChildren(analysis, loadPoint);

        // A separate copy so matched links can be removed. Each link element pairs, in element
        // order, with the first still-unmatched BaseLink of the same type. For example, two type-X
        // elements bind the first and second X links, and a third finds none and is ignored.
        LinkedList<IBase> nodes = new LinkedList<IBase>(analysis.getNodes());

        NodeList nl = loadPoint.getElementsByTagName("link");
        for (int i = 0; i < nl.getLength(); i++) {
            Element linkElement = (Element) nl.item(i);
            Iterator<IBase> iterator = nodes.iterator();
            while (iterator.hasNext()) {
                IBase base = iterator.next();
                if (base instanceof BaseLink) {
                    if (linkElement.getAttribute("type").equals(base.getType())) {
                        ((BaseLink) base).setLinkID(linkElement.getAttribute("linkid"));
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public static Element saveAnalysis(Analysis analysis, Element savePoint) {
        BaseIO.writeChildren(analysis, savePoint);
        return savePoint;
    }
}
