package org.solnolix.core.base;

/**
 * Holds a cancel request as a flag that can be set and read back.
 */
public interface AnalysisMonitor {

	/**
	 * Get whether there is a cancel operation request
	 *
	 * @return Whether the operation was cancelled
	 */
	boolean isCanceled();

	/**
	 * Set whether the node operation was cancelled
	 *
	 * @param canceled Whether the operation was cancelled
	 */
	void setCanceled(boolean canceled);
}
