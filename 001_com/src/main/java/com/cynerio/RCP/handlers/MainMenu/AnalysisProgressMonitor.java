package com.cynerio.RCP.handlers.MainMenu;

import org.eclipse.core.runtime.IProgressMonitor;
import org.solnolix.core.base.AnalysisMonitor;

/**
 * {@link AnalysisMonitor} implementation using an {@link IProgressMonitor} to
 * handle getting canceled or deciding if monitor has been canceled
 * 
 * 
 */
public class AnalysisProgressMonitor implements AnalysisMonitor {

	/**
	 * Both the cancel query and the cancel request go to this monitor, so a cancel set on either
	 * side is seen by both.
	 */
	private IProgressMonitor progressMonitor;
	
	/**
	 * Creates a new instance with the provided monitor
	 * 
	 * @param monitor
	 */
	public AnalysisProgressMonitor(IProgressMonitor monitor){
		this.progressMonitor = monitor;
	}

	@Override
	public boolean isCanceled() {
		return progressMonitor.isCanceled();
	}

	@Override
	public void setCanceled(boolean canceled) {
		progressMonitor.setCanceled(canceled);
	}
}
