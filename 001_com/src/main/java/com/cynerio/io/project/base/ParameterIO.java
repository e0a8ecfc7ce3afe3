/*
 * Reads and writes a Parameter as one element holding its value, bounds and optimizable flag, on
 * top of the shared attributes.
 */
package com.cynerio.io.project.base;

import com.cynerio.io.project.ProjectIO;
import com.cynerio.io.project.VERSIONS;

import org.solnolix.core.optimization.Parameter;
import org.w3c.dom.Element;

public final class ParameterIO {

	public static void readParameter(final Parameter parameter, final Element element) {

        // The parameter's type is saved and restored so that a type attribute in the file cannot
        // replace it.
        String partype = parameter.getType();
		BaseIO.readAttributes(parameter, element);

        parameter.setType(partype);
        // A missing value attribute reads as an empty string, which makes parseDouble throw
        // NumberFormatException.
        parameter.setValue(Double.parseDouble(element.getAttribute("value")));

        // Bounds are written from v_0_9_0 on; older files hold none.
        if (ProjectIO.version.ordinal() >= VERSIONS.v_0_9_0.ordinal()) {
            // This step depends on ProjectIO.version already holding the version of the file being
            // read.
            parameter.setMinValue(Double.parseDouble(element.getAttribute("min_value")));
            parameter.setMaxValue(Double.parseDouble(element.getAttribute("max_value")));
        }

        String optval = element.getAttribute("optimizable");

        // An absent or blank optimizable attribute leaves the flag unchanged.
        if (optval!=null && optval.trim().length()!=0)
            parameter.setOptimizable(Boolean.parseBoolean(optval));
    }

	public static Element writeParameter(final Parameter parameter, final Element element) {

		BaseIO.writeAttributes(parameter, element);

		// Both bounds are always written, whatever the version.
		element.setAttribute("value", Double.toString(parameter.getValue()));
		element.setAttribute("min_value", Double.toString(parameter.getMinValue()));
		element.setAttribute("max_value", Double.toString(parameter.getMaxValue()));
		element.setAttribute("optimizable", Boolean.toString(parameter.isOptimizable()));

		return element;
	}

}
