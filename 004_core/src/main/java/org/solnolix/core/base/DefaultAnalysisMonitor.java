package org.solnolix.core.base;

/**
 * {@link AnalysisMonitor} holding the cancel request in a field; used by analysis
 * nodes until a monitor of the interface is set.
 */
public class DefaultAnalysisMonitor implements AnalysisMonitor {
	private volatile boolean canceled = false;

	@Override
	public boolean isCanceled() {
		return canceled;
	}

	@Override
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}
}
