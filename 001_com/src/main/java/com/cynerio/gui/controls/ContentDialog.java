/*
 * Modal or modeless SWT dialog that puts a caller-supplied Composite in an outer area above a row
 * of buttons, either OK alone or OK and Cancel. The constructors build the shell and buttons first
 * (buildLayout), then reparent the panel into outerArea and size the shell from it (setContent).
 * open() runs the event loop until a button listener disposes the shell, then returns the code
 * that listener wrote. When the panel is a ValueEventSource, the dialog listens to it and turns OK
 * on or off with each event's validity.
 */
package com.cynerio.gui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class ContentDialog extends Dialog implements ValueListener {

    public Composite outerArea;

    private Composite content;
    /**
     * Read by buildLayout; the five-argument constructor sets it before building, and the others
     * keep true.
     */
    private boolean modal = true;
    /**
     * Stays 0 if the shell is closed from its title bar instead of a button.
     */
    int returnCode; // SWT.OK or SWT.CANCEL
    Shell shell;

    /**
     * Assigned only in the OK/Cancel layout, so in the single-button layout onValueChanged does
     * nothing.
     */
    private Button okButton = null;
    @SuppressWarnings("unused")
    private Button cancelButton = null;

    /**
     * The style argument is not passed on: the dialog is built with SWT.NONE, so it gets a single
     * OK button and no content.
     */
    public ContentDialog(final Shell parent, final int style) {
        super(parent, SWT.NONE);
        buildLayout();
    }

    public ContentDialog(final Shell parent, final Composite panel, final int style) {
        this(parent, panel, "", style);
    }

    public ContentDialog(final Shell parent, final Composite panel, final String title, final int style) {
        this(parent, panel, title, style, true);
    }

    public ContentDialog(final Shell parent, final Composite panel, final String title, final int style, final boolean modal) {
        super(parent, style);
        this.modal = modal;
        this.buildLayout();
        this.setContent(panel);
        shell.setText(title);
    }

    /**
     * Disposes any previous content and sets the shell's minimum size to the panel's preferred
     * size plus 20 wide and 100 high, clamped to 240..480 by 120..640. For example, a 300x50 panel
     * gives 320x150, and a 100x10 panel gives 240x120. comp must not be null.
     */
    public void setContent(final Composite comp) {
        if (content != null) {
            content.dispose();
        }
        if (comp instanceof ValueEventSource) {
            ((ValueEventSource) comp).getListeners().add(this);
        }
        comp.setParent(outerArea);
        content = comp;
        Point p = content.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        int width = p.x + 20;
        int height = p.y + 100;
        if (width < 240) {
            width = 240;
        }
        if (height < 120) {
            height = 120;
        }
        if (width > 480) {
            width = 480;
        }
        if (height > 640) {
            height = 640;
        }
        Point s = new Point(width, height);
        shell.setMinimumSize(s);
        content.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
    }

    /**
     * Packs and shows the shell, then pumps events on the current thread's Display until the shell
     * is disposed, so it must be called on the UI thread.
     */
    public int open() {
        shell.pack();
        shell.open();
        Display display = Display.getCurrent();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return returnCode;
    }

    /**
     * Uses a one-column grid in which outerArea fills and grows and the button row below keeps its
     * natural height.
     */
    private void buildLayout() {
        if (modal) {
            shell = new Shell(this.getParent(), SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.RESIZE | SWT.APPLICATION_MODAL);
        } else {
            shell =
                new Shell(this.getParent(), SWT.CLOSE | SWT.BORDER |
                    SWT.TITLE | SWT.RESIZE);
        }
        GridLayout layout = new GridLayout(1, false);
        shell.setLayout(layout);
        outerArea = new Composite(shell, SWT.NONE);
        outerArea.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
        layout = new GridLayout(1, false);
        outerArea.setLayout(layout);

        Composite buttons = new Composite(shell, SWT.NONE);

        buttons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // OK/Cancel style gets two buttons, anything else a single OK button
        switch (this.getStyle() & (SWT.OK | SWT.YES | SWT.NO | SWT.CANCEL)) {
            // Matches only when exactly OK and CANCEL are set among the four bits; for example,
            // OK|CANCEL|YES falls through to a single OK button.
            case SWT.OK | SWT.CANCEL:
                layout = new GridLayout(2, false);
                buttons.setLayout(layout);
                buttons.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
                okButton = new Button(buttons, SWT.CENTER);

                styleButton(okButton);
                okButton.addSelectionListener(new OkListener(this));
                okButton.setText("OK");
                cancelButton = new Button(buttons, SWT.CENTER);
                styleButton(cancelButton);
                cancelButton.addSelectionListener(new CancelListener(this));
                cancelButton.setText("Cancel");
                break;
            default:
                layout = new GridLayout();
                buttons.setLayout(layout);
                buttons.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
                Button singleOkButton = new Button(buttons, SWT.CENTER);
                styleButton(singleOkButton);
                singleOkButton.addSelectionListener(new SingleOkListener(this));
                singleOkButton.setText("OK");
        }
    }

    /**
     * Width hint is the button's preferred width, but never less than 61 pixels.
     */
    private static void styleButton(final Button button) {
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.widthHint = Math.max(61, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
        button.setLayoutData(data);
    }

    public void setTitle(final String newTitle) {
        shell.setText(newTitle);
    }

    /**
     * Called by a ValueEventSource content panel; the event's validity becomes the OK button's
     * enabled state.
     */
    @Override
    public void onValueChanged(final ValueEvent e) {
        if (okButton != null) {
            okButton.setEnabled(e.valid);
        }
    }

}
