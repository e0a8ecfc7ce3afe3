/*
 * Builds a two-column form that edits one PlotDataOptions object in place: plot style, point
 * symbol, symbol size, and either a single data color or a qualitative palette. setPlotDataOptions
 * loads the object into the controls, enables each control from the object's editable flags, and
 * shows either the color row or the palette row. It has to run before the user touches any
 * control, because every listener writes straight to plotDataOptions. Each edit goes to the
 * options object at once and is then announced through the shared MessageService as
 * PLOT_OPTIONS_CHANGED; the palette editor announces PLOT_GEOMETRY_CHANGED instead.
 */
package com.cynerio.gui.plot;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

import com.cynerio.gui.controls.ContentDialog;
import com.cynerio.gui.plot.ColorScheme.TYPE;
import com.cynerio.gui.plot.DatasetPlotComposite.Events;

public class PlotDataOptionsComposite extends Composite {
	
	/**
	 * Left empty, so SWT's subclass check does nothing for this class.
	 */
	protected void checkSubclass () {
	}
	
	/**
	 * Null until setPlotDataOptions is called; the listeners below use it without a check.
	 */
	PlotDataOptions plotDataOptions = null;			// reference to the edited data display options

	//Controls
	Combo comboMarkSymbol;							// plot symbol shape
	Combo comboPlotStyle;							// plot style
	Spinner spinnerMarkSize;						// mark size in pixels
	Combo comboPalette;                             // palette selector
	ColorEditComposite compositeColor;              // color selector
	private Composite compositePalette;
	private Label labelColor;
	private Label labelPalette;

	public PlotDataOptionsComposite(Composite parent, int style) {
		super(parent, style);
		
		GridLayout gridLayout = new GridLayout(2, false);
		setLayout(gridLayout);

		Label label = new Label(this, SWT.NONE);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		label.setText("Plot style");

		comboPlotStyle = new Combo(this, SWT.READ_ONLY);
		comboPlotStyle.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		comboPlotStyle.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				// Items were added in PlotStyle.values() order, so the selection index maps
				// straight back to the enum constant.
				PlotStyle style = PlotStyle.values()[comboPlotStyle.getSelectionIndex()];
				plotDataOptions.setPlotStyle(style);
				
				// A LINE style draws no marks, so symbol and size are turned off for it even when
				// the options allow editing them.
				comboMarkSymbol.setEnabled(plotDataOptions.isEditablePlotMark() && style != PlotStyle.LINE);
				spinnerMarkSize.setEnabled(plotDataOptions.isEditableMarkSize() && style != PlotStyle.LINE);

				MessageService.getInstance().notifyObservers(new Message(this, Events.PLOT_OPTIONS_CHANGED, null));
			}
		});
		for (PlotStyle labelStr : PlotStyle.values())
			comboPlotStyle.add(labelStr.toString());

		label = new Label(this, SWT.NONE);
		label.setText("Point symbol");

		comboMarkSymbol = new Combo(this, SWT.READ_ONLY);
		comboMarkSymbol.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		comboMarkSymbol.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				// Same index-to-constant mapping as the style combo, relying on items added in
				// PlotMark.values() order.
				plotDataOptions.setPlotMark(PlotMark.values()[comboMarkSymbol.getSelectionIndex()]);
				
				MessageService.getInstance().notifyObservers(new Message(this, Events.PLOT_OPTIONS_CHANGED, null));
			}
		});
		for (PlotMark labelStr : PlotMark.values())
			comboMarkSymbol.add(labelStr.toString());

		label = new Label(this, SWT.NONE);
		label.setText("Symbol size");

		spinnerMarkSize = new Spinner(this, SWT.BORDER);
		spinnerMarkSize.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		spinnerMarkSize.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				// The spinner's bounds come from the options' min and max mark size in
				// setPlotDataOptions, so the value written here stays inside them.
				plotDataOptions.setMarkSize(spinnerMarkSize.getSelection());

				MessageService.getInstance().notifyObservers(new Message(this, Events.PLOT_OPTIONS_CHANGED, null));
			}
		});
		
		labelColor = new Label(this, SWT.NONE);
		labelColor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		labelColor.setText("Color");
		
		compositeColor = new ColorEditComposite(this, SWT.NONE);
		// The color editor runs this callback after a pick; the chosen color is stored in the
		// options before observers are told.
		compositeColor.setCallback(new Runnable() {
			public void run() {
					plotDataOptions.setDataColor(compositeColor.getColor());

					MessageService.getInstance().notifyObservers(new Message(this, Events.PLOT_OPTIONS_CHANGED, null));
			}
		});
		compositeColor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
	
		labelPalette = new Label(this, SWT.NONE);
		labelPalette.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		labelPalette.setText("Palette");
		
		compositePalette = new Composite(this, SWT.NONE);
		compositePalette.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Inner grid with zero margins, so the palette combo and Edit button line up with the
		// outer form's rows.
		gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		compositePalette.setLayout(gridLayout);

		comboPalette = new Combo(compositePalette, SWT.READ_ONLY);
		comboPalette.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				// The palette is looked up again by its visible label, not through the data stored
				// with setData below.
				plotDataOptions.setPalette(ColorScheme.fromLabel(comboPalette.getText()));

				MessageService.getInstance().notifyObservers(new Message(this, Events.PLOT_OPTIONS_CHANGED, null));
			}
		});
		comboPalette.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		for (ColorScheme scheme : ColorScheme.getColorSchemes(TYPE.QUALITATIVE)) {
			String schemeName = scheme.getLabel();
			comboPalette.add(schemeName);
			// Each scheme is also stored on the combo under its own label as the key.
			comboPalette.setData(schemeName, scheme);
		}

		Button btnEdit = new Button(compositePalette, SWT.NONE);
		btnEdit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Takes the first qualitative scheme, calls its copy with the current palette,
				// makes it the options' palette and shows its label in the combo, so the editor
				// below works on that same scheme object.
				ColorScheme colorScheme = ColorScheme.getColorSchemes(TYPE.QUALITATIVE).get(0);
					colorScheme.copy(plotDataOptions.getPalette());
					plotDataOptions.setPalette(colorScheme);
					comboPalette.setText(plotDataOptions.getPalette().getLabel());
	
				PaletteEditComposite paletteEditor = new PaletteEditComposite(PlotDataOptionsComposite.this.getShell(), SWT.NONE, null);
				paletteEditor.setPalette(colorScheme);
				
				ContentDialog dialog = new ContentDialog(PlotDataOptionsComposite.this.getShell(), paletteEditor, "Edit palette", SWT.NONE);
				dialog.open();
	
				// Sent after dialog.open returns, with PLOT_GEOMETRY_CHANGED rather than the
				// options event the other controls use.
				MessageService.getInstance().notifyObservers(new Message(this, Events.PLOT_GEOMETRY_CHANGED, null));
			}
		});
		btnEdit.setText("Edit...");

	}
	
	/**
	 * Loads the given options into every control; the object must be non-null and return a
	 * non-null style, mark and palette.
	 */
	public void setPlotDataOptions(PlotDataOptions plotDataOptions) {
		this.plotDataOptions = plotDataOptions;
		PlotStyle plotStyle = this.plotDataOptions.getPlotStyle();

		comboPlotStyle.setEnabled(this.plotDataOptions.isEditablePlotStyle());
		comboPlotStyle.setText(plotStyle.toString());

		// The same LINE rule as the style listener, applied to the initial state.
		comboMarkSymbol.setEnabled(this.plotDataOptions.isEditablePlotMark() && plotStyle != PlotStyle.LINE);
		comboMarkSymbol.setText(this.plotDataOptions.getPlotMark().toString());

		spinnerMarkSize.setEnabled(this.plotDataOptions.isEditableMarkSize() && plotStyle != PlotStyle.LINE);
		// Bounds are set before the selection because the spinner clamps a selection to its
		// current minimum and maximum.
		spinnerMarkSize.setMinimum(this.plotDataOptions.getMinMarkSize());
		spinnerMarkSize.setMaximum(this.plotDataOptions.getMaxMarkSize());
		spinnerMarkSize.setSelection(this.plotDataOptions.getMarkSize());

		((GridData)labelColor.getLayoutData()).heightHint = this.plotDataOptions.usePalette() ? 0 : SWT.DEFAULT;
		((GridData)compositeColor.getLayoutData()).heightHint = this.plotDataOptions.usePalette() ? 0 : SWT.DEFAULT;
		((GridData)labelPalette.getLayoutData()).heightHint = this.plotDataOptions.usePalette() ? SWT.DEFAULT : 0;
		((GridData)compositePalette.getLayoutData()).heightHint = this.plotDataOptions.usePalette() ? SWT.DEFAULT : 0;

		compositeColor.setColor(this.plotDataOptions.getDataColor());
		compositeColor.setEnabled(this.plotDataOptions.isEditableColor());

		// The palette label is set even when the palette row is collapsed.
		comboPalette.setText((this.plotDataOptions.getPalette().getLabel()));

		// Reapplies the grid so a heightHint of 0 collapses the hidden row (color or palette, by
		// usePalette) while SWT.DEFAULT gives the shown row its natural height.
		layout();
	}
}
