package com.cynerio.gui.analysis;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.solnolix.core.base.LogResults;

import com.cynerio.gui.controls.LogComposite;

/**
 * Composite showing the log of a {@link LogResults}.
 */
public final class LogResultsComposite extends Composite {

	/**
	 * Ensure that we can subclass a SWT widget.
	 */
	@Override protected final void checkSubclass() {}
	
	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public LogResultsComposite(Composite parent, int style, LogResults results) {
		super(parent, style);
        setLayout(new GridLayout(1, false));
        
        // The log text is appended once at construction and is not updated afterwards.
        final LogComposite log = new LogComposite(this, SWT.V_SCROLL);
        log.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        log.append(results.getLog());
	}
}
