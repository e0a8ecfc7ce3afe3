/*
 * Holds one target's analysis results: the target ID and label as child property nodes, named
 * numeric properties, and result values keyed by reference ID together with their labels.
 * setResultValue and removeResultValue update labelIDs and resultValues together, which keeps both
 * aligned by refID. A missing result value or label reads back as "N/A", but a missing numeric
 * property reads back as null.
 */
package org.solnolix.core.optimization;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.base.ResultValue;

public class AnalysisResultsStandard extends AbstractBase {
    public static final String TARGETID   = "targetid";
    public static final String TARGETLABEL = "targetlabel";
    public static final String ANALYSIS_RESULTS = "AnalysisResults";
    public static final String STANDARD   = "Standard";
    public static final String RESULT = "Results";
    private static final String VALUE_NOT_FOUND = "N/A";

    private Property<String> targetID    = new Property<String>(this, TARGETID,    "");
    private Property<String> targetLabel = new Property<String>(this, TARGETLABEL, "");
    
    /**
     * Allows up to four decimals with a dot separator, so 3.14159265 is shown as "3.1416" and 2.0
     * as "2".
     */
    public static final DecimalFormat dfProperty = new DecimalFormat("##.####",
            new DecimalFormatSymbols(Locale.US));
      
    /**
     * Insertion order is kept, so getProperties lists keys in the order they were first set.
     */
    private Map<String, Double> properties = new LinkedHashMap<>();
    private Map<String,String> labelIDs = new LinkedHashMap<String,String>();
    private List<ResultValue> resultValues = new ArrayList<ResultValue>();

    /**
     * Creates a new instance of this class.
     */
    public AnalysisResultsStandard() {
        // Only these two properties are added as nodes; the maps and the list are plain fields.
        addNode(targetID);
        addNode(targetLabel);
    }
    
    @Override
    public String getBaseClassName() {
        return RESULT;
    }
    
    @Override
    public String getBaseClassID() {
        return ANALYSIS_RESULTS;
    }
    
    @Override
    public String getType() {
        return STANDARD;
    }
    
    public String getTargetID() {
        return targetID.getValue();
    }

    public void setTargetID(String id) {
        targetID.setValue(id);
    }

    public String getTargetLabel() {
        return targetLabel.getValue();
    }

    public void setTargetLabel(String label) {
        targetLabel.setValue(label);
    }

    public Map<String, String> getLabelIDs() {
        return labelIDs;
    }

    public String getResultLabel(String refID) {
    	String label = labelIDs.get(refID);
        return (label != null) ? label : VALUE_NOT_FOUND;
    }

    public String getResultValue(String refID) {
        // Takes the first entry with a matching refID; setResultValue keeps at most one entry per
        // refID.
        return resultValues.stream().filter(rv -> rv.getRefID().equals(refID))
                .findFirst().map(rv -> rv.getValue()).orElse(VALUE_NOT_FOUND);
    }

    public void setResultValue(String refID, String label, String value) {
        labelIDs.put(refID, label);
        // Any earlier entry for this refID is dropped before adding, so a repeat call replaces it
        // instead of adding a duplicate.
        resultValues.removeIf(rv -> rv.getRefID().equals(refID));
        resultValues.add(new ResultValue(refID, label, value));
    }

    public void removeResultValue(String refID) {
        resultValues.removeIf(rv -> rv.getRefID().equals(refID));
        labelIDs.remove(refID);
    }
    
	public List<String> getProperties() {
		return new ArrayList<>(properties.keySet());
	}
	
	public String getValue(String property) {
		if (properties.containsKey(property))
			return dfProperty.format(properties.get(property));
   	   	else
   	   		return null;
	}

	public void setProperty(String property, String value) {
		try {
			// Text that doesn't parse, such as "abc" or null, throws here and the catch leaves the
			// property unchanged; "1e3" is stored as 1000.0.
			double dvalue = Double.parseDouble(value);
			setProperty(property, dvalue);
		} catch (Exception ex) {}
	}
	
	public void setProperty(String property, double value) {
		properties.put(property, value);
	}
	
	public void removeProperty(String property) {
		properties.remove(property);
	}
	
}
