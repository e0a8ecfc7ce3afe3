/*
 * Edits the global hue, saturation and brightness offsets held in static fields of PlotOptions.
 * Each offset gets one grid row: a label, a slider for the magnitude, a read-only text echoing the
 * slider, and a "+"/"-" combo for the sign. The slider and combo listeners both recompute the same
 * signed value from the slider position and the combo text, so either control updates PlotOptions
 * at once. The constructor reads the current offsets once, setting each slider to the absolute
 * value and each combo to the sign.
 */
package com.cynerio.gui.plot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Text;

public class ColorSchemeComposite extends Composite {
	Text textColor;

	Text textSaturation;

	Text textBrightness;

	Combo comboPMHue;

	Combo comboPMSat;

	Combo comboPMBri;

	public ColorSchemeComposite(Composite parent, int style) {
		super(parent, style);
		this.setLayout(new GridLayout(1, false));

		Group groupColorVar = new Group(this, SWT.NONE);
		groupColorVar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		groupColorVar.setText("Color variation");
		// Four columns match the four widgets added per row, so rows line up only while each row
		// keeps exactly four children.
		groupColorVar.setLayout(new GridLayout(4, false));

		Label label = new Label(groupColorVar, SWT.NONE);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		label.setText("Hue");

		Slider sliderColor = new Slider(groupColorVar, SWT.NONE);
		// With a thumb of 1, the largest selectable value is maximum minus thumb, so 361 allows 0
		// to 360.
		sliderColor.setThumb(1);
		sliderColor.setPageIncrement(5);
		sliderColor.setMaximum(361);
		sliderColor.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				textColor.setText(Integer.toString(sliderColor.getSelection()));
				PlotOptions.hue_offset = sliderColor.getSelection();
				// comboPMHue is created further down; this listener runs only on user input after
				// the constructor has finished, by which time the field is set.
				if (ColorSchemeComposite.this.comboPMHue.getText().equals("-"))
					PlotOptions.hue_offset = -PlotOptions.hue_offset;
			}
		});
		// Only the magnitude goes to the slider; the combo below restores the sign, e.g.
		// hue_offset -30 gives slider 30 and "-".
		sliderColor.setSelection(Math.abs((int) PlotOptions.hue_offset));

		this.textColor = new Text(groupColorVar, SWT.BORDER | SWT.READ_ONLY);
		GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gridData.widthHint = 40;
		textColor.setLayoutData(gridData);
		textColor.setText(Integer.toString(sliderColor.getSelection()));

		this.comboPMHue = new Combo(groupColorVar, SWT.READ_ONLY);
		this.comboPMHue.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Changing only the sign re-reads the unchanged slider, so the text field needs no
				// update here.
				PlotOptions.hue_offset = sliderColor.getSelection();
				if (ColorSchemeComposite.this.comboPMHue.getText().equals("-"))
					PlotOptions.hue_offset = -PlotOptions.hue_offset;
			}
		});
		this.comboPMHue.setItems(new String[] {"+", "-"});
		this.comboPMHue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		if (PlotOptions.hue_offset >= 0)
			this.comboPMHue.setText("+");
		else
			this.comboPMHue.setText("-");

		Label labelSaturation = new Label(groupColorVar, SWT.NONE);
		labelSaturation.setText("Saturation");

		Slider sliderSaturation = new Slider(groupColorVar, SWT.NONE);
		sliderSaturation.setThumb(1);
		sliderSaturation.setPageIncrement(5);
		sliderSaturation.setMinimum(0);
		// Maximum 101 with thumb 1 yields positions 0 to 100, which the listener divides by 100
		// into an offset from 0.0 to 1.0.
		sliderSaturation.setMaximum(101);
		sliderSaturation.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				textSaturation.setText(Integer.toString(sliderSaturation.getSelection()));
				// E.g. position 35 with "-" selected stores -0.35.
				PlotOptions.sat_offset = sliderSaturation.getSelection() / 100f;
				if (ColorSchemeComposite.this.comboPMSat.getText().equals("-"))
					PlotOptions.sat_offset = -PlotOptions.sat_offset;
			}
		});
		// The stored fraction is scaled back to a slider position, e.g. sat_offset -0.2 gives 20
		// and the combo shows "-".
		sliderSaturation.setSelection(Math.abs((int) (100 * PlotOptions.sat_offset)));

		textSaturation = new Text(groupColorVar, SWT.BORDER | SWT.READ_ONLY);
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gridData.widthHint = 40;
		textSaturation.setLayoutData(gridData);
		textSaturation.setText(Integer.toString(sliderSaturation.getSelection()));

		this.comboPMSat = new Combo(groupColorVar, SWT.READ_ONLY);
		this.comboPMSat.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				PlotOptions.sat_offset = sliderSaturation.getSelection() / 100f;
				if (ColorSchemeComposite.this.comboPMSat.getText().equals("-"))
					PlotOptions.sat_offset = -PlotOptions.sat_offset;
			}
		});
		this.comboPMSat.setItems(new String[] { "+", "-" });
		if (PlotOptions.sat_offset >= 0)
			this.comboPMSat.setText("+");
		else
			this.comboPMSat.setText("-");

		Label labelBrightness = new Label(groupColorVar, SWT.NONE);
		labelBrightness.setText("Brightness");

		Slider sliderBrightness = new Slider(groupColorVar, SWT.NONE);
		sliderBrightness.setThumb(1);
		sliderBrightness.setPageIncrement(5);
		sliderBrightness.setMinimum(0);
		sliderBrightness.setMaximum(101);
		sliderBrightness.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				textBrightness.setText(Integer.toString(sliderBrightness.getSelection()));
				// Same mapping as saturation: position over 100, with the sign taken from
				// comboPMBri.
				PlotOptions.bri_offset = sliderBrightness.getSelection() / 100f;
				if (ColorSchemeComposite.this.comboPMBri.getText().equals("-"))
					PlotOptions.bri_offset = -PlotOptions.bri_offset;
			}
		});
		sliderBrightness.setSelection(Math.abs((int) (100 * PlotOptions.bri_offset)));

		this.textBrightness = new Text(groupColorVar, SWT.BORDER | SWT.READ_ONLY);
		gridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gridData.widthHint = 40;
		this.textBrightness.setLayoutData(gridData);
		this.textBrightness.setText(Integer.toString(sliderBrightness.getSelection()));

		this.comboPMBri = new Combo(groupColorVar, SWT.READ_ONLY);
		this.comboPMBri.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				PlotOptions.bri_offset = sliderBrightness.getSelection() / 100f;
				if (ColorSchemeComposite.this.comboPMBri.getText().equals("-"))
					PlotOptions.bri_offset = -PlotOptions.bri_offset;
			}
		});
		this.comboPMBri.setItems(new String[] { "+", "-" });
		if (PlotOptions.bri_offset >= 0)
			this.comboPMBri.setText("+");
		else
			this.comboPMBri.setText("-");
	}

	/**
	 * The empty override disables SWT's subclassing check so this Composite subclass can be
	 * created.
	 */
	@Override
	protected void checkSubclass() {
	}

}
