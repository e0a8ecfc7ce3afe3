package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.Configurable;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * Used to define a basic configuration object that can be tailored to specific user needs, by simply
 * defining descendant classes and adding to them properties as needed. The basic configuration comes
 * with two common properties, a string reference ID (used to create a link with the configured
 * node) and an enabled/disable boolean flag. 
 */
public class BaseConfiguration extends AbstractBase implements Configurable {
	public static final String CONFIGURATION = "Configuration";
	public static final String CONFIGURATION_STANDARD = "Standard";
	public static final String TARGETID = "targetid";
	public static final String REFID = "refid";
	public static final String REFENABLED = "refenabled";

	/**
	 * getNodes does not list this property; only refid and refenabled are child nodes.
	 */
	private Property<String> targetid = new Property<String>(this, TARGETID, "");
	private Property<String> refid = new Property<String>(this, REFID, "");
	/**
	 * New configurations start enabled.
	 */
	private Property<Boolean> refenabled = new Property<Boolean>(this, REFENABLED, true);

	/**
	 * Creates a new instance of this class.
	 */
	public BaseConfiguration() {
		super();		
	}
	
	/**
	 * Creates a new instance of this class.
	 * @param base the {@link IBase node} the configuration applies upon
	 */
	public BaseConfiguration(IBase base) {
		super();
		// A null base leaves the reference ID empty and the label unset.
		if (base != null) {
			refid.setValue(base.getUID());
			this.setLabel(base.getLabel());
		}
	}
	
	/**
	 * Creates a new instance of this class.
	 * @param base the {@link IBase node} the configuration applies upon
         * @param enabled boolean flag
	 */
	public BaseConfiguration(IBase base, boolean enabled) {
		super();
		// With a null base the enabled argument is ignored too, and the flag stays true.
		if (base != null) {
			refid.setValue(base.getUID());
			refenabled.setValue(enabled);
                        this.setLabel(base.getLabel());
		}
	}
    

	/**
	 * Creates a new instance of this class.
	 * @param ID an unique identifier referencing the linked {@link IBase analysis node}
	 * @param enabled a boolean flag indicating if this configuration is enabled or not
	 */
	public BaseConfiguration(String ID, boolean enabled) {
		super();
		// The ID is stored as given, and enabled is applied even when the ID is empty.
		refid.setValue(ID);
		refenabled.setValue(enabled);
	}
        
        @Override
	public String getBaseClassID() {
		return CONFIGURATION;
	}
        
        @Override
        public String getType() {
		return CONFIGURATION_STANDARD;
	}

        /**
         * Gets the target analysis node {@link IBase#getUID() unique ID}.
         * @return the target analysis node {@link IBase#getUID() unique ID}
         */        
        public String getTargetID() {
		return targetid.getValue();
	}
	
	public void setTargetID(String ID) {
		targetid.setValue(ID);
	}
        
	/**
	 * Gets the {@link IBase#getUID() unique ID} of the referenced node.
	 * @return the {@link IBase#getUID() unique ID} of the referenced node
	 */
	public String getRefID() {
		return refid.getValue();
	}
	
	/**
	 * Sets the {@link IBase#getUID() unique ID} of the referenced node.
	 * @param ID the {@link IBase#getUID() unique ID} of the referenced node
	 */
	public void setRefID(String ID) {
		refid.setValue(ID);
	}
	
	/**
	 * Sets the enabled/disabled status of the reference node (specified by the {@link #getRefID() id}).
	 * @param enable the enabled status
	 */
	public void setRefEnabled(boolean enable) {
		this.refenabled.setValue(enable);
	}
        	
	/**
	 * Gets the enabled/disabled status of the reference node (specified by the {@link #getRefID() id}).
	 * @return the enabled status
	 */
	public boolean isRefEnabled() {
		return refenabled.getValue();
	}
	
	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.add(refid);
		nodes.add(refenabled);
		return nodes;
	}

	public List<Property<?>> getConfigurableProperties() {
		List<Property<?>> configNodes = new ArrayList<>();
		// Only the enabled flag is offered for editing. The reference ID is excluded, since
		// lookups by node depend on it.
		configNodes.add(refenabled);
		return configNodes;
	}
}
