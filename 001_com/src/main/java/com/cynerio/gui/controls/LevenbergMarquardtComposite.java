/*
 * Base for single-line text inputs that turn typed text into a value through parseValue. The
 * constructor attaches a verify listener, which parses each pending edit and stores successful
 * results in value. It also attaches a focus listener, which reparses the whole text on focus
 * loss. Both listeners report each outcome to every registered PairListener, so subclasses only
 * supply parseValue.
 */
package com.cynerio.gui.controls;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public abstract class LevenbergMarquardtComposite extends Composite
{
  /**
   * Raw list; the listener classes cast its elements to PairListener when iterating.
   */
  protected List listeners = new ArrayList();
  public Text text;
  /**
   * Last value parsed successfully by the verify listener; a failed parse leaves it unchanged.
   */
  public Object value;
  /**
   * Read by ValueFocusListener: when true, a failed parse on focus loss opens an error box.
   */
  boolean showErrorDialog = true;

  public LevenbergMarquardtComposite(Composite pParent)
  {
    super(pParent, SWT.NONE);
    GridLayout gridLayout;
    (gridLayout = new GridLayout(1, false)).marginWidth = 0;
    gridLayout.verticalSpacing = 0;
    gridLayout.marginHeight = 0;
    setLayout(gridLayout);

    text = new Text(this, 
      SWT.BORDER);

    text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

    text.addFocusListener(new ValueFocusListener(this));

    text.addVerifyListener(new TextVerifyListener(this));
  }

  public final void addListener(PairListener pListener) {
    listeners.add(pListener);
  }

  public void setEnabled(boolean pEnabled) {
    super.setEnabled(pEnabled);
    text.setEnabled(pEnabled);
  }

  public final Object getValue() {
    return value;
  }

  /**
   * setText fires the verify listener, which parses the string and updates value, so getValue
   * changes only if toString's output parses.
   */
  public final void setValue(Object pNewValue) {
    text.setText(pNewValue.toString());
  }

  /** Converts the entered text to a value; throws IllegalArgumentException if the text is invalid. */
  protected abstract Object parseValue(String paramString);
}
