/*
 * Shows a given input field in a modal JFace dialog and enables OK only while the field's text
 * parses. createDialogArea moves the field into the dialog area and registers the dialog as its
 * PairListener. createButtonsForButtonBar creates the two buttons, and onPairChanged enables or
 * disables them. onPairChanged depends on both buttons already existing when a change is reported.
 */
package com.cynerio.gui.controls;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public final class EditDialog extends Dialog implements PairListener
{
  private Button okButton = null;
  private Button cancelButton = null;
  /**
   * Built elsewhere with some other parent; kept so createDialogArea can reparent it into this
   * dialog instead of creating a new input.
   */
  private LevenbergMarquardtComposite input = null;
  private String title = null;

  public EditDialog(Shell pShell, UniqueLabelField pInput, String pTitle) {
    super(pShell);
    this.input = pInput;
    this.title = pTitle;
  }

  protected final Control createDialogArea(Composite pParent)
  {
    Composite composite = (Composite)super.createDialogArea(pParent);

    // setParent moves the existing widget, so the field keeps its text, listeners and current
    // value.
    this.input.setParent(composite);

    this.input.addListener(this);

    // One column, and the field's GridData grabs horizontal space, so the input stretches across
    // the dialog width.
    composite.setLayout(new GridLayout(1, false));

    this.input.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

    return composite;
  }

  protected final void createButtonsForButtonBar(Composite pParent) {
    this.okButton = createButton(pParent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    this.cancelButton = createButton(pParent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
  }

  protected final void configureShell(Shell pNewShell)
  {
    super.configureShell(pNewShell);

    pNewShell.setText(this.title);
  }

  /**
   * pValue.flag is true only when the text parsed, so OK cannot confirm invalid text; Cancel is
   * always re-enabled so the user can still leave.
   */
  public final void onPairChanged(ValuePair pValue)
  {
    this.okButton.setEnabled(pValue.flag);

    this.cancelButton.setEnabled(true);
  }
}
