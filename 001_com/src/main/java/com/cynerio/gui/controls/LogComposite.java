/*
 * Scrollable text log: a ScrolledComposite hosts a wrapping StyledText, and append adds text and
 * recomputes the scrolled area. LogModifyListener copies every text change into buffer when a
 * buffer is assigned.
 */
package com.cynerio.gui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A composite with scrollbars containing a single StyledText.
 */
public final class LogComposite extends Composite {

    public ScrolledComposite scroller;
    public StyledText logText;
    /**
     * Null turns copying off; once a StringBuilder is assigned, it is replaced with the full log
     * text on each change.
     */
    public StringBuilder buffer = null;

    public LogComposite(final Composite parent, final int style, final boolean readOnly) {
        super(parent, style);
        GridLayout layout;
        layout = new GridLayout(1, false);
        this.setLayout(layout);
        scroller = new ScrolledComposite(this, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1);
        gd.heightHint = 300;
        gd.widthHint = 400;
        scroller.setLayoutData(gd);
        int textStyle = readOnly ? SWT.READ_ONLY | SWT.WRAP | SWT.BORDER : SWT.WRAP | SWT.BORDER;
        logText = new StyledText(scroller, textStyle);
        logText.addModifyListener(new LogModifyListener(this));
        scroller.setContent(logText);
        scroller.setExpandHorizontal(true);
        scroller.setExpandVertical(true);
        // The expand flags stretch the text to fill the viewport; the minimum size, taken from the
        // text's preferred size, decides when scrollbars appear.
        scroller.setMinSize(logText.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }

    public LogComposite(final Composite parent, final int style) {
        this(parent, style, true);
    }

    /**
     * Recomputes the minimum size after each append so the scrollbars cover the new text.
     */
    public void append(final String text) {
        logText.append(text);
        scroller.setMinSize(logText.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }

    @Override
    protected void checkSubclass() {
    }
}
