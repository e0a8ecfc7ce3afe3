/*
 * Shows a pattern's properties and x-range in two columns. The read-only "Original" column holds
 * the point count, domain bounds and average step; the editable "Active" column holds a
 * from-parent checkbox, the active min and max fields and an exclusions button. The
 * package-visible pattern, fields and checkbox are read by this package's listeners, which write
 * edits straight into the pattern's active domain and broadcast dataset changes. Widgets are built
 * first and filled by setPattern, so a null pattern leaves them empty.
 */
package com.cynerio.gui.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.powder.data.AbstractPattern;

import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.ValidatedTextField;
import com.cynerio.gui.editor.LabelTextPanel;

public final class RangePanel extends Composite {
	AbstractPattern pattern;

	private Text minText;
	private Text maxText;

	private Text pointCountText;
	DecimalField minField;
	DecimalField maxField;
	private String decimalPattern = "0.000";
	/**
	 * Uses a US decimal point and three decimals whatever the default locale; for example, 1.23456
	 * shows as "1.235".
	 */
	private DecimalFormat formatter = new DecimalFormat(this.decimalPattern, new DecimalFormatSymbols(Locale.US));

	private LabelTextPanel domainView;
	private Group propertiesGroup;
	private Text stepText;
	Button rangeFromParentCheck;

	public RangePanel(Composite parent, int style, AbstractPattern pattern) {
		super(parent, style);


		setLayout(new GridLayout(1, false));
		this.pattern = pattern;


		this.propertiesGroup = new Group(this, SWT.NONE);
		this.propertiesGroup.setText("Properties");
		this.propertiesGroup.setLayout(new GridLayout(1, false));
		this.propertiesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		// Built here so that a panel without a pattern still has a view; setPattern disposes it
		// and builds a new one.
		this.domainView = new LabelTextPanel(this.propertiesGroup, SWT.NONE, this.pattern);
		this.domainView.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));


		Group rangeGroup = new Group(this, SWT.NONE);
		rangeGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		rangeGroup.setText("Data range");

		GridLayout rangeLayout = new GridLayout();

		// Two columns place the Original and Active groups side by side.
		rangeLayout.numColumns = 2;
		rangeGroup.setLayout(rangeLayout);

		Group originalGroup = new Group(rangeGroup, SWT.NONE);
		originalGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		originalGroup.setText("Original");

		GridLayout origLayout = new GridLayout();

		// Two columns pair each label with its value field.
		origLayout.numColumns = 2;
		originalGroup.setLayout(origLayout);

		Label pointsLabel = new Label(originalGroup, SWT.NONE);
		GridData gridData = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		// -1 is SWT.DEFAULT, which leaves the height to the label's preferred size.
		gridData.heightHint = -1;
		pointsLabel.setLayoutData(gridData);
		pointsLabel.setText("Points");

		this.pointCountText = new Text(originalGroup, SWT.BORDER);
		// Disabled, so the count is for display only.
		this.pointCountText.setEnabled(false);

		GridData textGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		textGridData.widthHint = 30;
		this.pointCountText.setLayoutData(textGridData);

		Label minLabel = new Label(originalGroup, SWT.NONE);
		minLabel.setText("X min");

		this.minText = new Text(originalGroup, SWT.BORDER | SWT.READ_ONLY);
		this.minText.setEditable(true);
		this.minText.setEnabled(false);

		GridData minGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		minGridData.widthHint = 30;
		this.minText.setLayoutData(minGridData);

		Label maxLabel = new Label(originalGroup, SWT.NONE);
		maxLabel.setText("X max");

		this.maxText = new Text(originalGroup, SWT.BORDER | SWT.READ_ONLY);
		this.maxText.setEnabled(false);
		this.maxText.setEditable(true);

		GridData maxGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		maxGridData.widthHint = 30;
		this.maxText.setLayoutData(maxGridData);

		Label stepLabel = new Label(originalGroup, SWT.NONE);
		stepLabel.setText("Step (avg)");

		this.stepText = new Text(originalGroup, SWT.BORDER | SWT.READ_ONLY);

		this.stepText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Group activeGroup = new Group(rangeGroup, SWT.NONE);
		activeGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		activeGroup.setText("Active");

		GridLayout activeLayout = new GridLayout();

		activeLayout.numColumns = 2;
		activeGroup.setLayout(activeLayout);

		this.rangeFromParentCheck = new Button(activeGroup, SWT.CHECK);
		// The listener keeps the pattern passed to the constructor, not later values of the field.
		this.rangeFromParentCheck.addSelectionListener(new RangeFromParentListener(this, pattern));

		this.rangeFromParentCheck.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));

		Label parentLabel = new Label(activeGroup, SWT.NONE);
		parentLabel.setText("From parent");

		Label activeMinLabel = new Label(activeGroup, SWT.NONE);
		activeMinLabel.setText("X min");

		// The min field gets two hooks: a value listener that broadcasts DATASET_CHANGED, and a
		// modify listener on its text that rewrites the active minimum on every keystroke; the
		// widthHint cast requires that text field to carry GridData.
		this.minField = new DecimalField(activeGroup, this.decimalPattern);
		((ValidatedTextField) this.minField).addListener(new MinRangeNotifier(this));
		((ValidatedTextField) this.minField).getTextField().addModifyListener(new MinModifyListener(this));
		((GridData) ((ValidatedTextField) this.minField).getTextField().getLayoutData()).widthHint = 30;
		this.minField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label activeMaxLabel = new Label(activeGroup, SWT.NONE);
		activeMaxLabel.setText("X max");

		// Wired the same way as the min field, but for the active maximum.
		this.maxField = new DecimalField(activeGroup, this.decimalPattern);
		((ValidatedTextField) this.maxField).addListener(new MaxRangeNotifier(this));
		((ValidatedTextField) this.maxField).getTextField().addModifyListener(new MaxModifyListener(this));
		((GridData) ((ValidatedTextField) this.maxField).getTextField().getLayoutData()).widthHint = 30;
		this.maxField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label regionsLabel = new Label(activeGroup, SWT.NONE);
		GridData regionsGridData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		regionsGridData.heightHint = -1;
		regionsLabel.setLayoutData(regionsGridData);
		regionsLabel.setText("Exclusions");

		Button regionsButton = new Button(activeGroup, SWT.NONE);
		// Passes this panel's style on to the regions editor that the button opens.
		regionsButton.addSelectionListener(new ExcludedRegionsListener(this, style));

		regionsButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		regionsButton.setText("Select...");

		if (pattern != null) {
			setPattern(pattern);
		}
	}

	/**
	 * Fills both columns from the pattern, which must not be null.
	 */
	private void setPattern(AbstractPattern pattern) {
		this.pattern = pattern;
		// The old properties view is disposed before the new one is built; otherwise both would
		// appear in the group.
		if ((this.domainView != null) && (!this.domainView.isDisposed())) {
			this.domainView.dispose();
		}
		this.domainView = new LabelTextPanel(this.propertiesGroup, SWT.NONE, this.pattern);
		this.domainView.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		DoublePair domain = this.pattern.getDomain();
		DoublePair activeDomain = this.pattern.getActiveDomain();
		this.minText.setText(this.formatter.format(domain.getMin()));
		this.maxText.setText(this.formatter.format(domain.getMax()));
		// Enabling the fields follows the from-parent flag, matching what RangeFromParentListener
		// does on a click.
		this.rangeFromParentCheck.setSelection(pattern.getRangeFromParent());
		this.minField.setValue(activeDomain.getMin());
		this.maxField.setValue(activeDomain.getMax());
		((ValidatedTextField) this.minField).setEnabled(!pattern.getRangeFromParent());
		((ValidatedTextField) this.maxField).setEnabled(!pattern.getRangeFromParent());

		// The count comes from the original point list, not from the active range.
		int pointCount = this.pattern.getOriginalPointList().size();
		this.pointCountText.setText(Integer.toString(pointCount));
		// The average step is the domain width over the gaps between points; for example, 0..10
		// with 6 points gives 10/5 = "2.000". With 0 or 1 points the text is blank, since the
		// division would be by zero.
		this.stepText.setText(pointCount > 1
				? this.formatter.format((domain.getMax() - domain.getMin()) / (pointCount - 1)) : "");

		// All descendants are laid out again because the properties view was replaced.
		layout(true, true);
	}

	protected final void checkSubclass() {}
}
