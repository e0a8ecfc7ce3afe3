/*
 * Builds an SWT panel that edits a DatasetPlotOptions object in place, laying out a Geometry
 * group, a Reflections labels group and a Colors and styles group one above the other. Every
 * control is first set from the current options, then kept in step by its own listener. Most
 * listeners write the new value straight into the options object and then publish a
 * PLOT_GEOMETRY_CHANGED message through the MessageService singleton, so observers can redraw. The
 * data-type combo is the one exception: it only swaps which per-type option set the embedded
 * PlotDataOptionsComposite edits, and it publishes nothing. All work happens in the constructor,
 * and no state is kept apart from the widgets and the options object they write into.
 */
package com.cynerio.gui.plot;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;

import com.cynerio.gui.plot.DatasetPlotComposite.Events;
import com.cynerio.gui.plot.DatasetPlotOptions.DataType;
import com.cynerio.gui.plot.DatasetPlotOptions.ReflectionLabelsFormat;

public class DatasetPlotOptionsComposite extends Composite {
	/**
	 * Fields without an access modifier are package-private, so other classes in this package can
	 * reach these widgets. Fields marked private are only used while the constructor builds the
	 * layout.
	 */
	Text textYOffset;
	Slider sliderYOffset;
	PlotDataOptionsComposite patternPlotOptionsComposite;
	Combo comboDataType;
	Text textAxesLabelSize;
	private Group compositeBasicColors;
	/**
	 * These strings are both the item text shown in the plot frame color combo and the key its
	 * listener compares against, so editing one keeps display and matching consistent.
	 */
	private static final String WIDGET_BACKGROUND = "Same as widget background color";
	private static final String PLOT_BACKGROUND = "Same as plot background color";
	private Group grpPatternTypes;
	private Label lblLegendFontSize;
	Slider sliderLegendFontSize;
	Text textLegendFontSize;
	private Label lblNewLabel;
	ColorEditComposite colorEditCompositePlotBackground;
	Combo comboPlotFrameColor;
	private Composite composite;
	private Label lblDataType;
	private Group groupGeometry;
	private Group grpReflectionsLabels;
	private Label lblShowReflectionLabels;
	Combo comboShowReflectionLabels;
	private Label lblNewLabel_1;
	private Label lblLabelFormat;
	Combo comboReflectionLabelsFormat;
	Spinner spinnerMaxReflectionNumber;
	private Label lblAlignment;
	Combo comboReflLabelOrientation;
	private DragSource dragSource;
	private Label lblPeaksLabelSize;
	Slider sliderPeaksLabelSize;
	Text textPeaksLabelSize;

	/**
	 * Create the composite.
	 */
	public DatasetPlotOptionsComposite(Composite parent, int style, DatasetPlotOptions datasetPlotOptions) {
		super(parent, style);
		// A single column stacks the three groups vertically. Only the last group grabs spare
		// vertical space.
		setLayout(new GridLayout(1, false));

		
		groupGeometry = new Group(this, SWT.NONE);
		groupGeometry.setText("Geometry");
		groupGeometry.setLayout(new GridLayout(3, false));
		groupGeometry.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
				
		Label axesLabelSizeLabel = new Label(groupGeometry, SWT.NONE);
		axesLabelSizeLabel.setText("Axes label size");
		
		Slider axesLabelSizeSlider = new Slider(groupGeometry, SWT.NONE);
		axesLabelSizeSlider.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// SWT limits a slider's selection to maximum minus thumb, so a thumb of 1 with minimum 8
		// and maximum 49 gives sizes from 8 to 48, and each page click moves by 2.
		axesLabelSizeSlider.setThumb(1);
		axesLabelSizeSlider.setPageIncrement(2);
		axesLabelSizeSlider.setMinimum(8);
		axesLabelSizeSlider.setMaximum(49);
		axesLabelSizeSlider.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// One axes size is copied into the data, error and reflection option sets, so all
				// three plots keep the same axes font.
				textAxesLabelSize.setText(Integer.toString(axesLabelSizeSlider.getSelection()));
				datasetPlotOptions.getDataPlotOptions().axesFontSize = axesLabelSizeSlider.getSelection();
				datasetPlotOptions.getErrPlotOptions().axesFontSize = axesLabelSizeSlider.getSelection();
				datasetPlotOptions.getReflPlotOptions().axesFontSize = axesLabelSizeSlider.getSelection();
				
				// Inside the anonymous listener, "this" is the listener object, not the composite,
				// so that object is what the message carries as its sender.
				Message message = new Message(this, Events.PLOT_GEOMETRY_CHANGED, null);
				MessageService.getInstance().notifyObservers(message);
			}
		});
		// Setting the selection in code does not fire the selection listener, so
		// textAxesLabelSize, which is still null here, is not touched. The text is filled in
		// separately once it exists.
		axesLabelSizeSlider.setSelection(datasetPlotOptions.getDataPlotOptions().axesFontSize);
		
		textAxesLabelSize = new Text(groupGeometry, SWT.BORDER | SWT.READ_ONLY);
		textAxesLabelSize.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		textAxesLabelSize.setText(Integer.toString(axesLabelSizeSlider.getSelection()));
		
		lblLegendFontSize = new Label(groupGeometry, SWT.NONE);
		lblLegendFontSize.setText("Legend label size");
		
		sliderLegendFontSize = new Slider(groupGeometry, SWT.NONE);
		sliderLegendFontSize.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		sliderLegendFontSize.setPageIncrement(2);
		// The listener is registered before the range is set. This is harmless because the setter
		// calls that follow do not fire selection events.
		sliderLegendFontSize.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				textLegendFontSize.setText(Integer.toString(sliderLegendFontSize.getSelection()));
				datasetPlotOptions.getDataPlotOptions().legendFontSize = sliderLegendFontSize.getSelection();
				datasetPlotOptions.getErrPlotOptions().legendFontSize = sliderLegendFontSize.getSelection();
				datasetPlotOptions.getReflPlotOptions().legendFontSize = sliderLegendFontSize.getSelection();
				Message message = new Message(this, Events.PLOT_GEOMETRY_CHANGED, null);
				MessageService.getInstance().notifyObservers(message);
			}
		});
		sliderLegendFontSize.setThumb(1);
		// The maximum is raised to 49 before the minimum is set to 8, so the minimum never has to
		// exceed the current maximum. The legend range is therefore 8 to 48, like the axes slider.
		sliderLegendFontSize.setMaximum(49);
		sliderLegendFontSize.setMinimum(8);
		sliderLegendFontSize.setSelection(datasetPlotOptions.getDataPlotOptions().legendFontSize);
		
		textLegendFontSize = new Text(groupGeometry, SWT.BORDER | SWT.READ_ONLY);
		textLegendFontSize.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		textLegendFontSize.setText(Integer.toString(sliderLegendFontSize.getSelection()));
		
		lblPeaksLabelSize = new Label(groupGeometry, SWT.NONE);
		lblPeaksLabelSize.setText("Peaks label size");
		
		sliderPeaksLabelSize = new Slider(groupGeometry, SWT.NONE);
		sliderPeaksLabelSize.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				textPeaksLabelSize.setText(Integer.toString(sliderPeaksLabelSize.getSelection()));
				// Unlike the axes and legend sliders, this size is written only into the data plot
				// option set.
				datasetPlotOptions.getDataPlotOptions().reflLabelsFontSize = sliderPeaksLabelSize.getSelection();
				Message message = new Message(this, Events.PLOT_GEOMETRY_CHANGED, null);
				MessageService.getInstance().notifyObservers(message);
			}
		});
		sliderPeaksLabelSize.setThumb(1);
		sliderPeaksLabelSize.setPageIncrement(2);
		sliderPeaksLabelSize.setMaximum(49);
		sliderPeaksLabelSize.setMinimum(8);
		// The initial position comes from the data plot's current reflection label font size. It
		// is set after the range so it is not clamped against the default range.
		sliderPeaksLabelSize.setSelection(datasetPlotOptions.getDataPlotOptions().reflLabelsFontSize);
		sliderPeaksLabelSize.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		textPeaksLabelSize = new Text(groupGeometry, SWT.BORDER | SWT.READ_ONLY);
		textPeaksLabelSize.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		textPeaksLabelSize.setText(Integer.toString(sliderPeaksLabelSize.getSelection()));
		
		Label yOffsetLabel = new Label(groupGeometry, SWT.NONE);
		yOffsetLabel.setText("Multi pattern y offset");
		
		sliderYOffset = new Slider(groupGeometry, SWT.NONE);
		sliderYOffset.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		sliderYOffset.setThumb(1);
		// With a thumb of 1 and a maximum of 501, the offset runs from 0 to 500 in steps of 1, or
		// 5 per page click.
		sliderYOffset.setPageIncrement(5);
		sliderYOffset.setMinimum(0);
		sliderYOffset.setMaximum(501);
		
		sliderYOffset.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				textYOffset.setText(Integer.toString(sliderYOffset.getSelection()));
				// The offset goes through the setter, while the font sizes above are assigned to
				// fields directly.
				datasetPlotOptions.getDataPlotOptions().setyScaleOffset(sliderYOffset.getSelection());
				
				Message message = new Message(this, Events.PLOT_GEOMETRY_CHANGED, null);
				MessageService.getInstance().notifyObservers(message);
			}
		});
		
		// The cast drops any fraction of the stored offset. For example, 12.7 would place the
		// slider at 12, while the stored value keeps 12.7 until the slider is moved.
		sliderYOffset.setSelection((int)datasetPlotOptions.getDataPlotOptions().getyScaleOffset());
		
		textYOffset = new Text(groupGeometry, SWT.BORDER | SWT.READ_ONLY);
		textYOffset.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		textYOffset.setText(Integer.toString(sliderYOffset.getSelection()));
		
		grpReflectionsLabels = new Group(this, SWT.NONE);
		grpReflectionsLabels.setLayout(new GridLayout(2, false));
		grpReflectionsLabels.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		grpReflectionsLabels.setText("Reflections labels");
		
		lblShowReflectionLabels = new Label(grpReflectionsLabels, SWT.NONE);
		lblShowReflectionLabels.setText("Show reflection labels");
		
		comboShowReflectionLabels = new Combo(grpReflectionsLabels, SWT.READ_ONLY);
		comboShowReflectionLabels.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Item index maps to two flags. Index 0 (None) sets showText false and sort false.
				// Index 1 sets showText true and sort false. Index 2 sets both true.
				datasetPlotOptions.getDataPlotOptions().setShowText(comboShowReflectionLabels.getSelectionIndex()!=0);
				datasetPlotOptions.reflLabelsSortOnDspacing = comboShowReflectionLabels.getSelectionIndex()==2;
				
				// The format combo and the max-number spinner only matter while labels are shown,
				// so they follow showText on every change.
				comboReflectionLabelsFormat.setEnabled(datasetPlotOptions.getDataPlotOptions().showText());
				spinnerMaxReflectionNumber.setEnabled(datasetPlotOptions.getDataPlotOptions().showText());
				
				Message message = new Message(this, Events.PLOT_GEOMETRY_CHANGED, null);
				MessageService.getInstance().notifyObservers(message);
			}
		});
		comboShowReflectionLabels.setItems(new String[] {"None", "Main reflections (sorted on intensity)", "Main reflections (sorted on d-spacing)"});
		comboShowReflectionLabels.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// This reverses the listener's mapping to choose the starting item. If showText is false,
		// index 0 is chosen whatever the sort flag holds.
		final int showTextIndex;
		if(datasetPlotOptions.getDataPlotOptions().showText()) {
			if(datasetPlotOptions.reflLabelsSortOnDspacing) {
				showTextIndex =  2;
			} else {
				showTextIndex = 1;
			}
		} else {
			showTextIndex = 0;
		}
			
		comboShowReflectionLabels.select(showTextIndex);
		
		lblLabelFormat = new Label(grpReflectionsLabels, SWT.NONE);
		lblLabelFormat.setText("Label format");
		
		comboReflectionLabelsFormat = new Combo(grpReflectionsLabels, SWT.READ_ONLY);
		comboReflectionLabelsFormat.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The combo text is mapped back to an enum constant by its label. If no constant
				// matches, the stored format stays as it was, but a change message is still
				// published.
				final ReflectionLabelsFormat format = ReflectionLabelsFormat.fromLabel(comboReflectionLabelsFormat.getText());
				if(format!=null) {datasetPlotOptions.reflLabelsFormat = format;}
				Message message = new Message(this, Events.PLOT_GEOMETRY_CHANGED, null);
				MessageService.getInstance().notifyObservers(message);
			}
		});
		// Items are added from each constant's toString, in declaration order. fromLabel must
		// accept these same strings for a selection to take effect.
		for(ReflectionLabelsFormat format : ReflectionLabelsFormat.values()) {
			comboReflectionLabelsFormat.add(format.toString());
		}
		comboReflectionLabelsFormat.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// On a read-only combo, setText only selects an existing item, so the stored format's
		// toString has to match one of the strings added above.
		comboReflectionLabelsFormat.setText(datasetPlotOptions.reflLabelsFormat.toString());
		// The starting enabled state follows the initial showText value, just as the show-labels
		// listener does on later changes.
		comboReflectionLabelsFormat.setEnabled(datasetPlotOptions.getDataPlotOptions().showText());
		
		lblAlignment = new Label(grpReflectionsLabels, SWT.NONE);
		lblAlignment.setText("Orientation");
		
		comboReflLabelOrientation = new Combo(grpReflectionsLabels, SWT.READ_ONLY);
		comboReflLabelOrientation.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Item 0 maps to SWT.HORIZONTAL, and any other item maps to SWT.VERTICAL.
				datasetPlotOptions.reflectionLabelsOrientation = comboReflLabelOrientation.getSelectionIndex()==0 ? SWT.HORIZONTAL : SWT.VERTICAL ; 
				Message message = new Message(this, Events.PLOT_GEOMETRY_CHANGED, null);
				MessageService.getInstance().notifyObservers(message);
			}
		});
		comboReflLabelOrientation.setItems(new String[] {"Horizontal", "Vertical"});
		comboReflLabelOrientation.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Any stored orientation other than SWT.HORIZONTAL is shown as Vertical.
		comboReflLabelOrientation.select(datasetPlotOptions.reflectionLabelsOrientation==SWT.HORIZONTAL?0:1);
		
		lblNewLabel_1 = new Label(grpReflectionsLabels, SWT.NONE);
		lblNewLabel_1.setText("Max no. of reflections");
		
		spinnerMaxReflectionNumber = new Spinner(grpReflectionsLabels, SWT.BORDER);
		spinnerMaxReflectionNumber.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The spinner value is stored directly as the maximum number of reflection labels
				// to draw.
				datasetPlotOptions.reflectionLabelsMaxNumber = spinnerMaxReflectionNumber.getSelection();
				Message message = new Message(this, Events.PLOT_GEOMETRY_CHANGED, null);
				MessageService.getInstance().notifyObservers(message);
			}
		});
		spinnerMaxReflectionNumber.setPageIncrement(1);
		// Only the minimum is changed here, so the spinner keeps SWT's default maximum of 100 and
		// runs from 1 to 100. A stored value outside that range is clamped when it is applied
		// below.
		spinnerMaxReflectionNumber.setMinimum(1);
		spinnerMaxReflectionNumber.setSelection(datasetPlotOptions.reflectionLabelsMaxNumber);
		spinnerMaxReflectionNumber.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		spinnerMaxReflectionNumber.setEnabled(datasetPlotOptions.getDataPlotOptions().showText());
		
		dragSource = new DragSource(grpReflectionsLabels, DND.DROP_MOVE);
		
		Group colorsAndStylesGroup = new Group(this, SWT.NONE);
		colorsAndStylesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		colorsAndStylesGroup.setText("Colors and styles");
		colorsAndStylesGroup.setLayout(new GridLayout(1, false));
		
		compositeBasicColors = new Group(colorsAndStylesGroup, SWT.NONE);
		compositeBasicColors.setText("Plot");
		compositeBasicColors.setLayout(new GridLayout(2, false));
		compositeBasicColors.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		
		lblNewLabel = new Label(compositeBasicColors, SWT.NONE);
		lblNewLabel.setText("Plot background color");
		
		colorEditCompositePlotBackground = new ColorEditComposite(compositeBasicColors, SWT.NONE);
		// Whenever ColorEditComposite runs this callback, the callback copies its current color
		// into the options and announces the change.
		colorEditCompositePlotBackground.setCallback(new Runnable() {
			@Override
			public void run() {
				datasetPlotOptions.setPlotBackgroundColor(colorEditCompositePlotBackground.getColor());
				Message message = new Message(this, Events.PLOT_GEOMETRY_CHANGED, null);
				MessageService.getInstance().notifyObservers(message);
			}
		});
		colorEditCompositePlotBackground.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The starting color is applied after the callback is registered.
		colorEditCompositePlotBackground.setColor(datasetPlotOptions.getPlotBackgroundColor());
		
		Label plotFrameColorLabel = new Label(compositeBasicColors, SWT.NONE);
		plotFrameColorLabel.setText("Plot frame color");
		
		comboPlotFrameColor = new Combo(compositeBasicColors, SWT.READ_ONLY);
		
		// Item 0 stands for the widget background and item 1 for the plot background. Both the
		// listener and the setup below match on the text, not on the index.
		comboPlotFrameColor.add(WIDGET_BACKGROUND);
		comboPlotFrameColor.add(PLOT_BACKGROUND);
		comboPlotFrameColor.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The default-frame flag is true only when the widget background item is chosen.
				// For example, picking the plot background item stores false.
				datasetPlotOptions.setPlotFrameColorDefault(comboPlotFrameColor.getText().equals(WIDGET_BACKGROUND));
				
				Message message = new Message(this, Events.PLOT_GEOMETRY_CHANGED, null);
				MessageService.getInstance().notifyObservers(message);
			}
		});
		comboPlotFrameColor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// The stored flag is turned back into the matching item text so the combo opens on the
		// current choice.
		if(datasetPlotOptions.getPlotFrameColorDefault()) {
			comboPlotFrameColor.setText(WIDGET_BACKGROUND);
		} else {
			comboPlotFrameColor.setText(PLOT_BACKGROUND);
		}
		
		
		grpPatternTypes = new Group(colorsAndStylesGroup, SWT.NONE);
		grpPatternTypes.setText("Data");
		grpPatternTypes.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		grpPatternTypes.setLayout(new GridLayout(1, false));
		
		composite = new Composite(grpPatternTypes, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 0;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		lblDataType = new Label(composite, SWT.NONE);
		lblDataType.setText("Data type");
		
		comboDataType = new Combo(composite, SWT.READ_ONLY);
		comboDataType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		comboDataType.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The selection index is used as a position in DataType.values(). This works
				// because the items were added in that same order.
				DataType type = DataType.values()[comboDataType.getSelectionIndex()];
				// Choosing a data type only changes which option set the embedded composite edits,
				// so no change message is sent.
				patternPlotOptionsComposite.setPlotDataOptions(datasetPlotOptions.getDataOptions(type));
			}
		});
		for(DataType patternType: DataType.values()) {
			comboDataType.add(patternType.toString());
		}

		// Selecting in code fires no listener here, so the still-null patternPlotOptionsComposite
		// is not touched before it is created.
		comboDataType.select(0);
		
		patternPlotOptionsComposite = new PlotDataOptionsComposite(grpPatternTypes, SWT.NONE);
		// The cast requires PlotDataOptionsComposite to have set a GridLayout on itself. Its
		// margin is then zeroed to line up with the data type row above.
		GridLayout gridLayout_1 = (GridLayout) patternPlotOptionsComposite.getLayout();
		gridLayout_1.marginWidth = 0;
		patternPlotOptionsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// The embedded composite starts out editing the EXPERIMENTAL option set, independent of
		// which combo item is selected.
		patternPlotOptionsComposite.setPlotDataOptions(datasetPlotOptions.getDataOptions(DataType.EXPERIMENTAL));
		

	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
