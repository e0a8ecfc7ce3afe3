/*
 * Edits an image size as width and height fields, both limited to 128..16384, with a checkbox that
 * keeps them in the ratio set by applySize. The listener classes in this package share state
 * through its package fields. Focus listeners record which field the user is in, and modify
 * listeners copy that field into size. When the box is ticked, the modify listeners also rewrite
 * the other field, and the checkbox listener recomputes height when ticked. Until applySize runs,
 * aspectRatio stays 1.0.
 */
package com.cynerio.gui.options;

import com.cynerio.gui.controls.IntegerField;
import com.cynerio.gui.controls.ValidatedTextField;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public final class DimensionsComposite extends Composite
{
  /**
   * Package-visible so the listener classes can read and set these controls directly.
   */
  IntegerField widthInput;
  IntegerField heightInput;
  Button keepAspectButton;
  private int minSize = 128;
  private int maxSize = 16384;
  /**
   * Width divided by height, set only by applySize; the modify listeners multiply or divide by it.
   */
  double aspectRatio = 1.0D;

  /**
   * applySize keeps the caller's Point rather than a copy, so the modify listeners' later writes
   * to size land in that object.
   */
  Point size = new Point(1024, 1024);

  /**
   * True only while the matching text field has focus. Modify listeners return early when the flag
   * is false, so a setValue on the other field does not echo back.
   */
  boolean widthFocused = false;
  boolean heightFocused = false;

  public DimensionsComposite(Composite pParent, int pStyle)
  {
    super(pParent, SWT.NONE);

    setLayout(new GridLayout(1, false));

    Group dimensionsGroup = new Group(this, 
      0);

    dimensionsGroup.setText("Dimensions");

    dimensionsGroup.setLayout(new GridLayout(2, false));

    dimensionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

    Label widthLabel = new Label(dimensionsGroup, SWT.NONE);

    widthLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    widthLabel.setText("Width (pixels)");

    this.widthInput = new IntegerField(dimensionsGroup);

    ((ValidatedTextField)this.widthInput).getTextField().addModifyListener(new WidthModifyListener(this));

    this.widthInput.minimum = this.minSize;
    this.widthInput.maximum = this.maxSize;

    this.widthInput.setValue(this.minSize);

    ((ValidatedTextField)this.widthInput).getTextField().addFocusListener(new WidthFocusListener(this));

    this.widthInput.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

    Label heightLabel = new Label(dimensionsGroup, SWT.NONE);

    heightLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    heightLabel.setText("Height (pixels)");

    this.heightInput = new IntegerField(dimensionsGroup);

    ((ValidatedTextField)this.heightInput).getTextField().addModifyListener(new HeightModifyListener(this));

    this.heightInput.minimum = this.minSize;
    this.heightInput.maximum = this.maxSize;

    this.heightInput.setValue(this.minSize);

    ((ValidatedTextField)this.heightInput).getTextField().addFocusListener(new HeightFocusListener(this));

    this.heightInput.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

    // SWT does not fire selection listeners for setSelection, so ticking the box here does not
    // recompute height.
    this.keepAspectButton = new Button(dimensionsGroup, SWT.CHECK);

    this.keepAspectButton.addSelectionListener(new AspectRatioSelectionListener(this));

    this.keepAspectButton.setSelection(true);

    this.keepAspectButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));

    // Fills the second grid column, beside the checkbox.
    Label aspectLabel = new Label(dimensionsGroup, SWT.NONE);

    aspectLabel.setText("Keep original aspect ratio");
  }

  /**
   * Clamps x and y each into [minSize, maxSize], writes them to both fields, then derives the
   * ratio from the clamped values. Example: (20000, 500) becomes (16384, 500) with ratio 32.768.
   * The field updates do not trigger the aspect logic because neither field has focus.
   */
  public final void applySize(Point pValue)
  {
    this.size = pValue;

    // Clamp both dimensions to the allowed range
    if (this.size.x < this.minSize)
      this.size.x = this.minSize; //128
    if (this.size.x > this.maxSize)
      this.size.x = this.maxSize; //16384
    if (this.size.y < this.minSize)
      this.size.y = this.minSize; //128
    if (this.size.y > this.maxSize)
      this.size.y = this.maxSize; //16384

    this.widthInput.setValue(this.size.x);
    this.heightInput.setValue(this.size.y);

    // The double cast avoids integer division: 1920 / 1080 gives 1.777..., not 1; y is at least
    // 128 here, so the divisor is never zero.
    this.aspectRatio = ((double) this.size.x / this.size.y);
  }

  protected final void checkSubclass()
  {
  }
}
