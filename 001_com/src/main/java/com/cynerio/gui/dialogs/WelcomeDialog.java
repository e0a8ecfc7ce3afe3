/*
 * Shows the start-up chooser: a bordered column of four large action buttons, a group listing
 * recent projects, and a show-at-startup check box. Each button passes this dialog to a
 * package-private listener that closes it, except the empty project one, which only closes. The
 * check box listener writes to the startup preferences node held here. Images made for the action
 * buttons are disposed with their buttons, and the recent list is rebuilt from the RecentProjects
 * singleton whenever the dialog area is created.
 */
package com.cynerio.gui.dialogs;

import com.cynerio.RCP.handlers.FileUtils;
import com.cynerio.base.RecentProjects;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.prefs.Preferences;
import org.solnolix.rcp.RexActivator;

public final class WelcomeDialog extends Dialog {

    /**
     * Configuration-scope node org.solnolix.preferences.rcp/startup. It is package-private so
     * StartupCheckListener can write and flush it.
     */
    Preferences startupPreferences;

    public WelcomeDialog(Shell parentShell) {
        super(parentShell);

        // Fetched in the constructor so the node is ready before createDialogArea reads the
        // welcomedialog flag for the check box.
        startupPreferences = ConfigurationScope.INSTANCE.getNode("org.solnolix.preferences.rcp").node("startup");
    }

    @Override
    protected final Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        container.setLayout(new GridLayout(1, false));

        // SWT.BORDER frames the four action buttons as one block, and the single-column layout
        // stacks them, each filling the width.
        Composite buttonsBar = new Composite(container, SWT.BORDER);
        buttonsBar.setLayout(new GridLayout(1, false));
        buttonsBar.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));

        Button btnNewAnalysisWizard = new Button(buttonsBar, SWT.NONE);
        btnNewAnalysisWizard.addSelectionListener(new AnalysisWizardListener(this));
        btnNewAnalysisWizard.setImage(RexActivator.getImageDescriptor("data/resources/new_wiz.gif").createImage());
        // Each createImage call allocates a new image that must be disposed. Tying it to the
        // button's dispose frees it when the dialog closes.
        disposeImageWithButton(btnNewAnalysisWizard);
        GridData gd_btnNewAnalysisWizard = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_btnNewAnalysisWizard.widthHint = 128;
        gd_btnNewAnalysisWizard.heightHint = 64;
        btnNewAnalysisWizard.setLayoutData(gd_btnNewAnalysisWizard);
        btnNewAnalysisWizard.setText("New analysis wizard...");

        Button btnDefaultAnalysis = new Button(buttonsBar, SWT.NONE);
        btnDefaultAnalysis.addSelectionListener(new DefaultAnalysisListener(this));
        btnDefaultAnalysis
            .setImage(RexActivator.getImageDescriptor("data/resources/analysis_fit.png").createImage());
        disposeImageWithButton(btnDefaultAnalysis);
        GridData gd_btnDefaultAnalysis = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_btnDefaultAnalysis.heightHint = 64;
        btnDefaultAnalysis.setLayoutData(gd_btnDefaultAnalysis);
        btnDefaultAnalysis.setText("Default analysis");

        Button btnEmptyProject = new Button(buttonsBar, SWT.NONE);
        // The empty project button needs no action beyond closing, so it shares the plain close
        // listener.
        btnEmptyProject.addSelectionListener(new CloseDialogListener(this));
        GridData gd_btnEmptyProject = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_btnEmptyProject.heightHint = 64;
        btnEmptyProject.setLayoutData(gd_btnEmptyProject);
        btnEmptyProject.setImage(RexActivator.getImageDescriptor("data/resources/new_obj.gif").createImage());
        disposeImageWithButton(btnEmptyProject);
        btnEmptyProject.setText("Empty project");

        Button btnOpenProject = new Button(buttonsBar, SWT.NONE);
        GridData gd_btnOpenProject = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_btnOpenProject.heightHint = 64;
        btnOpenProject.setLayoutData(gd_btnOpenProject);
        btnOpenProject.addSelectionListener(new OpenProjectListener(this));
        btnOpenProject.setText("Open Project...");
        btnOpenProject.setImage(RexActivator.getImageDescriptor("data/resources/folder_open.gif").createImage());
        disposeImageWithButton(btnOpenProject);

        Group recentList = new Group(container, SWT.NONE);
        GridLayout gl_recentList = new GridLayout(1, false);
        gl_recentList.marginHeight = 0;
        gl_recentList.verticalSpacing = 0;
        recentList.setLayout(gl_recentList);
        // The group grabs the remaining vertical space and aligns to the bottom, so the action
        // buttons stay at the top.
        recentList.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, true, 1, 1));
        recentList.setText("Recent projects...");

        Button btnShowAtStartup = new Button(container, SWT.CHECK);
        btnShowAtStartup.addSelectionListener(new StartupCheckListener(this, btnShowAtStartup));
        // Defaults to true when the key has never been stored, so the box starts checked on first
        // launch. setSelection does not fire the selection listener, so showing the stored value
        // writes nothing back.
        btnShowAtStartup.setSelection(startupPreferences.getBoolean("welcomedialog", true));
        btnShowAtStartup.setText("Show at startup");

        // The buttons go into the group, not the container, so they appear above the check box
        // even though they are created after it. List order becomes button order, and an empty
        // list leaves the group empty.
        List<String> recentProjects = RecentProjects.getInstance().getRecentProjects();
        Iterator<String> iter = recentProjects.iterator();
        while (iter.hasNext()) {
            String path = iter.next();
            // The button shows only the extracted name plus .rxp, while the full path goes to the
            // listener.
            String name = FileUtils.extractName(path) + ".rxp";
            Button buttonRecent = new Button(recentList, SWT.FLAT);
            // Flat buttons on the default widget background make the entries look like a plain
            // list rather than raised buttons.
            buttonRecent.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
            buttonRecent.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            buttonRecent.setAlignment(SWT.LEFT);
            buttonRecent.setText(name);
            buttonRecent.addSelectionListener(new RecentProjectListener(this, path));

        }
        return container;
    }

    /**
     * Assumes the button still holds an image when it is disposed; each of the four callers sets
     * an image just before calling this.
     */
    private static void disposeImageWithButton(final Button button) {
        button.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(DisposeEvent e) {
                // Each image came from its own createImage call and is set on this button alone,
                // so disposing it affects no other control.
                button.getImage().dispose();
            }
        });
    }

    @Override
    protected final void createButtonsForButtonBar(Composite parent) {
        // Cancel closes the dialog with no further action. Passing false keeps it from being the
        // default button.
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    protected final Point getInitialSize() {
        // Fixed initial size of 480 by 640 pixels, overriding the size the layout would compute.
        return new Point(480, 640);
    }

    @Override
    protected final void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Welcome");
    }

    /**
     * Opened up to this package so the listeners can show errors on it once the dialog is closed.
     */
    @Override
    protected final Shell getParentShell() {
        return super.getParentShell();
    }
}
