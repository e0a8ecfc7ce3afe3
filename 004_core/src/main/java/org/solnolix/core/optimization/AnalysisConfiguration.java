package org.solnolix.core.optimization;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.BaseList;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
  * Entry point for the configuration data of the involved analysis nodes. The target ID refers to the
  * {@link IBase#getUID() UID} of the node to which the configuration belongs.
  * <p>
  * The configuration of a particular node is specified in an instance of {@link BaseConfiguration} and can be
  * accessed using either the {@link #getNodeConfigurations() list} or the {@link #getNodeConfiguration(IBase) node request}
  * or the {@link #getNodeConfiguration(String) UID-based request} methods.
  */
public class AnalysisConfiguration extends AbstractBase {
	public static final String TARGETID = "targetid";
	public static final String ANALYSIS_CONFIGURATION = "AnalysisConfiguration";
	
	private Property<String> targetID = new Property<String>(this, TARGETID, ""); 
	private BaseList<BaseConfiguration> nodeConfigurations =  new BaseList<>(this, ConfigurationFactory.getInstance());
	
	/**
	 * Creates an instance for the specified {@link IBase node}.
	 * If the node is not null:
	 * 1) target UID is set to the node's UID
     * 2) the label is set to the node's one
     * @param target the {@link IBase node}
     */
	public AnalysisConfiguration(IBase target) {
		// A null target leaves the target ID empty and the label unchanged.
		if (target != null) {
			targetID.setValue(target.getUID());
			this.setLabel(target.getLabel());
		}
	}
	
	/**
	 * Creates an instance with the specified {@link IBase#getUID() UID}.
	 * @param ID the {@link IBase#getUID() UID}
	 */
	public AnalysisConfiguration(String ID) {
		targetID.setValue(ID);
	}
	
	/**
	 * Creates an instance with no target node ID.
	 */
	public AnalysisConfiguration() {
		// An empty ID stands for no target node.
		this("");
	}
	
	@Override
	public String getType() {
		return ANALYSIS_CONFIGURATION;
	}
	
	@Override
	public String getBaseClassID() {
		return ANALYSIS_CONFIGURATION;
	}
	
	@Override
	public String getBaseClassName() {
		return "Configuration";
	}
		
	public String getTargetID() {
		return targetID.getValue();
	}
	
	public void setTargetID(String id) {
		targetID.setValue(id);
	}
	
	/**
	 * Enables/disables the configuration of the specified analysis node, adding one if missing.
	 * @param node analysis node
	 * @param enable boolean flag
	 */
	public void enableForTarget(IBase node, boolean enable) {
	    // A missing configuration is created first, so after this call the node always has an
	    // entry.
	    BaseConfiguration config = getOrAddTargetConfiguration(node); 
        config.setRefEnabled(enable);
	}
	
	/**
     * Gets the contained node configurations.
     * @return the node configurations
     */
	public List<BaseConfiguration> getNodeConfigurations() {
		return nodeConfigurations.getNodes();
	}
	
	/**
	 * Gets the configuration of the specified {@link IBase analysis node}, if available.
	 * @param node the {@link IBase analysis node}
	 * @return the configuration of the {@link IBase analysis node}, if available
	 */
	public Optional<BaseConfiguration> getNodeConfiguration(IBase node) {
		for (BaseConfiguration config: nodeConfigurations) {
			// Matches by UID and returns the first hit. A node with a null UID throws.
			if (node.getUID().equals(config.getRefID()))
				return Optional.of(config);
		}
		return Optional.empty();
	}
	
	public Optional<BaseConfiguration> getNodeConfiguration(String UID) {
		for (BaseConfiguration config: nodeConfigurations) {
			// A null UID throws NullPointerException.
			if (UID.equals(config.getRefID()))
				return Optional.of(config);
		}
		return Optional.empty();
	}	
	
	/**
	 * Sets the specified node configuration. 
	 * If the reference configuration has been already added to the configuration list, it is replaced, otherwise it is added.
	 * @param configuration the configuration to add or replace
	 */
	public void setNodeConfiguration(BaseConfiguration configuration) {
		// Drops every entry with the same reference ID, so the list holds at most one per
		// reference. The new entry goes to the end.
		nodeConfigurations.getNodes().removeIf(c -> configuration.getRefID().equals(c.getRefID()));
		nodeConfigurations.addItem(configuration);
	}

	/**
	 * Removes the specified node configuration.
	 * @param configuration the configuration to remove
	 */
	public void removeNodeConfiguration(BaseConfiguration configuration) {
		nodeConfigurations.removeItem(configuration);
	}

	/**
	 * Removes the node configuration associated to the specified node.
	 * @param node the node to reset the configuration
	 */
	public void removeNodeConfiguration(IBase node) {
        // Also resets the node's own local configuration; removing the entry alone would leave it
        // in place.
        nodeConfigurations.getNodes().removeIf(config -> node.getUID().equals(config.getRefID()));
        node.resetLocalConfiguration();
	}
	
	/**
	 * Removes all configurations from this instance.
	 */
	public void removeAllNodeConfigurations() {
        // Unlike removeNodeConfiguration(IBase), this leaves the nodes' local configurations
        // untouched.
        nodeConfigurations.getNodes().clear(); 
	}
	
	// Returns the configuration, add one if doesn't exists
	public BaseConfiguration getOrAddTargetConfiguration(IBase node) {
		for (BaseConfiguration config: nodeConfigurations) {
			if (node.getUID().equals(config.getRefID()))
				return config;
		}
		// The new configuration takes the node's UID and label and starts enabled.
		BaseConfiguration config = new BaseConfiguration(node);
		nodeConfigurations.addItem(config);
		return config;
	}

	@Override
	public List<? extends IBase> getNodes() {
		// Only the target ID and the configuration list are exposed as child nodes.
		List<IBase> nodes = new ArrayList<>();
		nodes.add(targetID);
		nodes.add(nodeConfigurations);
		return nodes;
	}

}
