/*
 * Builds the about box. A read-only, wrapping text area holds the product name, the version and
 * build id read from RexActivator, and a credits notice, and a button beside it shows the splash
 * image. The button bar holds a single Close button, and the shell opens at a fixed size with a
 * fixed title.
 */
package com.cynerio.gui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Version;
import org.solnolix.rcp.RexActivator;

public final class AboutDialog extends Dialog {

    private Text versionText;

    public AboutDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected final Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        // Two columns, so the text and the logo button sit side by side in one row.
        container.setLayout(new GridLayout(2, false));

        versionText = new Text(
            container,
            SWT.BORDER | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI);
        GridData gd_versionText = new GridData(
            SWT.FILL,
            SWT.FILL,
            true,
            false,
            1,
            1);
        // Without a width hint, the wrapping text would ask for the width of its longest line.
        // Giving it 317 pixels bounds its column and leaves the rest of the row to the logo.
        gd_versionText.widthHint = 317;
        versionText.setLayoutData(gd_versionText);
        versionText.append("ReX Powder Diffraction\n");
        versionText.append("\n");
        versionText.append("Version: " + RexActivator.getVersion() + "\n");
        versionText.append("\n");
        versionText.append("Build id: " + RexActivator.getBuildid() + "\n");
        versionText.append("\n");
        versionText.append(
            "(c) Copyright Alex Sample 2004, 2025.  All rights reserved. This product includes software developed"
                + " by other open source projects including the Eclipse Platform "
                + "https://projects.eclipse.org/projects/eclipse.platform, the Apache Software Foundation "
                + "https://www.apache.org/, the CCTBX project https://cctbx.github.io/ and several others.\n");

        Button logoButton = new Button(container, SWT.NONE);
        logoButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        // The image is obtained through ResourceManager rather than created here, so this dialog
        // does not dispose it, unlike the images WelcomeDialog creates itself.
        final Image image = org.eclipse.wb.swt.ResourceManager.getPluginImage("org.solnolix.rcp", "data/icons/rex_about_splash.png");
        logoButton.setImage(image);

        Version bundleVersion = RexActivator.getDefault().getBundle().getVersion();

        return container;
    }

    @Override
    protected final void createButtonsForButtonBar(Composite parent) {
        // With CANCEL_ID, pressing Close closes the dialog with the cancel return code, as Escape
        // does. Passing true makes it the default button.
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CLOSE_LABEL, true);
    }

    @Override
    protected final Point getInitialSize() {
        // Fixed width and height in pixels, used as the initial size instead of the layout's
        // preferred size.
        return new Point(486, 417);
    }

    @Override
    protected final void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("About ReX");
    }
}
