/*
 * Builds a two-column form over a BackgroundRemover: a baseline model selector on a row spanning
 * both columns, then a row with a min value correction combo and a numeric min value field. The
 * remover is shared with package listeners, which receive this panel and reach its remover and
 * minValueField directly. Changes are passed on to the panel's own listeners through
 * notifyListeners, as BaselineTypeListener does after a model change.
 */
package com.cynerio.gui.common;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.algorithms.BackgroundRemover;
import org.solnolix.powder.data.algorithms.BackgroundRemover.MinValueCorrection;
import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.editor.BaseSelectionPanel;

public final class BaselinePanel extends BasePatternPanel {

	// Internal data
	BackgroundRemover remover = null;
	/**
	 * Package-private so BaselineTypeListener can refresh the shown min Y value after the baseline
	 * model changes.
	 */
	DecimalField minValueField;
	
	// ------------------------------------------------------------- BaselinePanel
	
	public BaselinePanel(Composite parent, int style, BackgroundRemover algorithm, Pattern pattern) {
		
		super(parent, style, algorithm, pattern);
		// Kept in its own typed field, besides being passed to the base constructor, so package
		// listeners can call remover-specific methods such as getMinYValue.
		remover = algorithm;
		
		// Configure main panel
		this.setLayout(new GridLayout(2, false));
		
		// Baseline type selection
		
		Composite typeComposite = new Composite(this, SWT.NONE);
		// Spans both columns of the panel's grid, so the type selector sits alone on the first
		// row.
		typeComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		typeComposite.setLayout(new GridLayout(2, false));
		
		Label typeLabel = new Label(typeComposite, SWT.NONE);
		typeLabel.setText("Baseline type:");
		
		BaseSelectionPanel typeSelector = new BaseSelectionPanel(typeComposite, SWT.NONE, this.remover.getBaselineModels());
		typeSelector.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Fires BaselineTypeListener on each model selection, which notifies this panel's
		// listeners and refreshes the min value field.
		typeSelector.addListener(SWT.Selection, new BaselineTypeListener(this));
		
		// Min Y value correction
		
		Composite correctionComposite = new Composite(this, SWT.NONE);
		correctionComposite.setLayout(new GridLayout(3, false));
		// Takes one of the two columns; the empty label added at the end of the constructor fills
		// the other cell so the second row is complete.
		correctionComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label correctionLabel = new Label(correctionComposite, SWT.NONE);
		correctionLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		correctionLabel.setText("Min value correction:");
		
		Combo correctionCombo = new Combo(correctionComposite, SWT.READ_ONLY);
		// In SWT, Combo.select does not raise selection events, so preselecting the first item
		// below does not run this listener.
		correctionCombo.addSelectionListener(new ComboMinValueListener(this, correctionCombo));
		// Items are added in declaration order, so combo index i corresponds to the i-th constant
		// of MinValueCorrection.
		for (MinValueCorrection value : MinValueCorrection.values()) {
			correctionCombo.add(value.name());
		}
		correctionCombo.select(0);
		correctionCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		minValueField = new DecimalField(correctionComposite);
		minValueField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		minValueField.getTextField().addModifyListener(new MinYTextListener(this));
		// Starts disabled, while the combo starts on its first entry.
		minValueField.setEnabled(false);
		// Only an upper bound is set here; the lower bound stays at the DecimalField default.
		minValueField.maximum = 1.e16;
		// Shows the remover's current min Y value at construction.
		minValueField.setValue(remover.getMinYValue());
		
		// Empty filler cell
		new Label(this, SWT.NONE);
		
	}
	
	// ------------------------------------------------------------- checkSubclass()
	
	/**
	 * Allow this panel to be extended even if it's not a part of the SWT library.
	 */
	@Override
	protected final void checkSubclass() {
		// Do nothing
	}

}
