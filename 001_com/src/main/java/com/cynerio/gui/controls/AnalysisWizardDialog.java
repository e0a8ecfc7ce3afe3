/*
 * WizardDialog for an AnalysisWizard whose shell has close, maximize, title, border and resize
 * decorations, and keeps the dialog's default orientation bits.
 */
package com.cynerio.gui.controls;

import com.cynerio.gui.wizards.analysis.AnalysisWizard;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public final class AnalysisWizardDialog extends WizardDialog {

    public AnalysisWizardDialog(final Shell parentShell, final AnalysisWizard newWizard) {
        super(parentShell, newWizard);
        this.setShellStyle(SWT.CLOSE | SWT.MAX | SWT.TITLE | SWT.BORDER | SWT.RESIZE | this.getDefaultOrientation());
    }

}
