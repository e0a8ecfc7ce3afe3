package org.solnolix.core.optimization;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.solnolix.core.base.BaseUtils;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;

/**
 * Instances of this class could selectively pick targets, i.e. {@link Parameter}
 * objects by keeping reference IDs
 * 
 */
public class TargetFilterSelection extends TargetFilter {
	public static final String TARGET_FILTER_SELECTION = "Selection";
	
	/**
	 * Insertion order is kept, so refreshIDS writes the IDs in selection order.
	 */
	private Set<IBase> selectedTargets = null;  // Selected parameters
	private Property<String> selectionMode = new Property<>(this, "mode", "Exclude"); // Not used now
	private Property<String> targetIDS;
	private static String separator = ";";
	
	public TargetFilterSelection() {
		this.selectedTargets = new LinkedHashSet<>();
		
		addNode(targetIDS = new Property<String>(this, "ids", "")); // Selected target IDs
	}
	
	@Override
	public String getType() {
		return TARGET_FILTER_SELECTION;
	}

	@Override
	public Set<IBase> apply(IBase rootNode) {
		// The selection is rebuilt only from the ids string. StringTokenizer skips empty tokens,
		// so the trailing separator written by refreshIDS adds no extra lookup. Repeated IDs
		// collapse to one entry.
		selectedTargets.clear();
		StringTokenizer tokenizer = new StringTokenizer(targetIDS.getValue(), separator);
		while (tokenizer.hasMoreTokens()) {
			IBase base = BaseUtils.getNodeByID(rootNode, Parameter.class, tokenizer.nextToken(), true);
			selectedTargets.add(base);
		}
		
		// This view is read-only but backed by selectedTargets, so it changes on later apply or
		// selection calls.
		return Collections.unmodifiableSet(selectedTargets);
	}
	
	/**
	 * Checks if the given target is currently selected
	 * 
	 * @param target IBase
	 * @return True if the given target is selected
	 */
	public boolean isSelected(IBase target) {
		return selectedTargets.contains(target);
	}
	
	
	/**
	 * 
	 * @return All selected targets
	 */
	public Set<IBase> getSelectedTargets() {
		return Collections.unmodifiableSet(selectedTargets);
	}
	
	/**
	 * Selects a given target
	 * 
	 * @param target
	 */
	public void addSelection(IBase target) {
		selectedTargets.add(target);
		// Keeps the ids string in step, so a later apply restores this same selection.
		refreshIDS();
	}
	
	/**
	 * Excludes a given target
	 * 
	 * @param target
	 */
	public void removeSelection(IBase target) {
		selectedTargets.remove(target);
		refreshIDS();
	}

	/**
	 * Exclude all given targets
	 */
	public void clear() {
		selectedTargets.clear();;
		refreshIDS();
	}
	
	/**
	 * Refresh IDS property
	 */
	private void refreshIDS() {
		StringBuilder sbIDS = new StringBuilder();
		for (IBase target: selectedTargets) {
			// Each UID is followed by the separator, e.g. "a;b;". A UID containing ';' would be
			// split into two IDs.
			sbIDS.append(target.getUID()+separator);
		}
		System.out.println("TargetFilterSelection: refreshIDS: IDS = " + sbIDS);
		targetIDS.setValue(sbIDS.toString());
		
	}

}
