package org.solnolix.core.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.solnolix.core.optimization.BaseConfiguration;

/**
 * Hold output configuration for model component elements.
 * 
 * 
 */

public class OutputConfiguration extends AbstractBase {
	/**
	 * Built in a field initializer, so it exists before any constructor body and has this node as
	 * its parent.
	 */
	private BaseList<BaseConfiguration> outputSelection = 
	            new BaseList<>(this, BaseConfiguration::new, false, "Configuration");

	public BaseList<BaseConfiguration> getOutputSelection() {
		return outputSelection;
	}

	/** If configuration exists for element in the list, set the value, otherwise add one. **/
	public void setOutputConfig(IBase base, boolean outputEnabled) {
		// Matches by the target's UID, so at most one configuration per ID is created here. Every
		// stored configuration must have a non-null refID, or the comparison throws.
		outputSelection.getNodes()
				.stream()
				.filter(c -> c.getRefID().equals(base.getUID()))
				.findFirst()
				.ifPresentOrElse(c -> c.setRefEnabled(outputEnabled),
						() -> outputSelection.addItem(new BaseConfiguration(base.getUID(), outputEnabled)));
	}

	/** If configuration exists for element in the list, set the value, otherwise add one. **/
	public void setOutputConfig(String refID, boolean outputEnabled) {
		outputSelection.getNodes()
				.stream()
				.filter(c -> c.getRefID().equals(refID))
				.findFirst()
				.ifPresentOrElse(c -> c.setRefEnabled(outputEnabled),
						() -> outputSelection.addItem(new BaseConfiguration(refID, outputEnabled)));
	}

	/** Get the configuration for the element, if one exists. **/
	public Optional<BaseConfiguration> hasOutputConfig(String refID) {
		return outputSelection.getNodes()
				.stream()
				.filter(c -> c.getRefID().equals(refID))
				.findFirst();
	}

	/** Add a configuration for the element only if none exists yet. **/
	public void setDefaultConfig(String refID, boolean outputEnabled) {
		// An existing setting is never overwritten; only the first default for a refID takes
		// effect.
		if (hasOutputConfig(refID).isEmpty()) {
			setOutputConfig(refID, outputEnabled);
		}
	}

	@Override
	public List<? extends IBase> getNodes() {
		// A fresh one-element list each call: adding to it does not change this node, whose only
		// child is outputSelection.
		List<IBase> nodes = new ArrayList<>();
		nodes.add(outputSelection);
		return nodes;
	}
}
