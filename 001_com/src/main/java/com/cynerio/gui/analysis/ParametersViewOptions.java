/*
 * Holds the display options of a parameters view, persisted through JAXB as a
 * parametersViewOptions XML element with one child element per field, bound directly to the
 * fields.
 */
package com.cynerio.gui.analysis;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

// persistent state
@XmlRootElement(name="parametersViewOptions")
@XmlAccessorType(XmlAccessType.FIELD)
public class ParametersViewOptions {

	/**
	 * Both flags default to false, and the format and level have fixed defaults when nothing is
	 * loaded.
	 */
	@XmlElement(name="showMinMaxValues")
	boolean showMinMaxValues = false;
	
	@XmlElement(name="showProperties")
	boolean showProperties = false;
	
	@XmlElement(name="parameterValueFormat")
	String parameterValueFormat = "#0.0#####";
	
	@XmlElement(name="defaultExpandLevel")
	int defaultExpandLevel = 3;
	
}
