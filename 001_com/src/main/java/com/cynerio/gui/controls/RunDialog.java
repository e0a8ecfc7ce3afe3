/*
 * Dialog that shows an IndexingPanel above "Run..." and "Close" buttons. "Run..." sends the panel
 * a RUN message through RunListener and leaves the dialog open, so it can be run repeatedly.
 * "Close" disposes the shell through CloseListener, which stores SWT.CLOSE in result. open()
 * blocks in an event loop until the shell is gone and returns result, which stays null if the
 * shell is closed from its title bar.
 */
package com.cynerio.gui.controls;

import com.cynerio.gui.diffraction.IndexingPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class RunDialog extends Dialog {

    ObserverComposite panel;
    private Composite body;
    protected Object result;
    protected Shell shell;

    /**
     * Creates a dialog hosting the given panel, with "Run..." and "Close" buttons.
     * 
     * @param parent the parent shell
     * @param style unused
     * @param panel the panel receiving the run message
     * @param title the dialog title
     */
    public RunDialog(
        final Shell parent, final int style, final IndexingPanel panel, final String title
    ) {
        super(parent, SWT.NONE);
        this.panel = panel;
        // getStyle() is SWT.NONE here because super received SWT.NONE, so the shell is neither
        // resizable nor modal.
        shell = new Shell(this.getParent(), SWT.BORDER | SWT.CLOSE | SWT.TITLE | getStyle());
        shell.setText(getText());
        shell.setLayout(new GridLayout(1, false));
        body = new Composite(shell, SWT.NONE);
        body.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1));
        body.setLayout(new GridLayout(1, false));
        // Without a panel only the buttons are shown, but RunListener still dereferences the
        // panel, so "Run..." would then throw NullPointerException.
        if (this.panel != null) {
            this.panel.setParent(body);

            Point p = this.panel.computeSize(SWT.DEFAULT, SWT.DEFAULT);
            // Preferred size plus 20 wide and 100 high; for example, 380x220 gives 400x320.
            int width = p.x + 20;
            int height = p.y + 100;
            shell.setSize(new Point(width, height));
            this.panel.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        }
        Composite buttons = new Composite(shell, SWT.NONE);

        buttons.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
        GridLayout layout = new GridLayout(2, false);
        buttons.setLayout(layout);
        Button okButton = new Button(buttons, SWT.NONE);
        GridData data = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        data.widthHint = 80;
        okButton.setLayoutData(data);
        okButton.addSelectionListener(new RunListener(this));
        okButton.setText("Run...");
        Button cancelButton = new Button(buttons, SWT.NONE);
        data =
            new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        data.widthHint = 80;
        cancelButton.setLayoutData(data);
        cancelButton.addSelectionListener(new CloseListener(this));
        cancelButton.setText("Close");
        // Replaces the dialog text applied earlier with the caller's title.
        shell.setText(title);
    }

    /**
     * Opens the dialog and blocks until it is closed.
     * 
     * @return the dialog result
     */
    public Object open() {
        // pack() sizes the shell from its layout before showing it; events are pumped on the
        // parent shell's display.
        shell.pack();
        shell.open();
        Display display = getParent().getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return result;
    }

}
