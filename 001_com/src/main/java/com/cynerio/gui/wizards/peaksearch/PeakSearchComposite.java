/*
 * Builds the peak-search panel, which has checkboxes and option dialogs for baseline removal,
 * smoothing and Ka2 stripping, sliders for average FWHM and minimum intensity, an edit-mode toggle
 * for the plot, and a table of found peaks. The listener classes in this package keep a reference
 * to this composite and read or write its package-private widgets, its PeakFinder2ndDerivative and
 * its Pattern directly. A changed setting is written into the finder. refreshPeaks then reruns the
 * search, rewrites the pattern's free peak list model, redraws the table and broadcasts
 * DATASET_UPDATED so observers can redraw.
 */
package com.cynerio.gui.wizards.peaksearch;

import com.cynerio.gui.diffraction.PeaksListFreeComposite;
import com.cynerio.gui.diffraction.PeaksListFreeComposite.Columns;
import com.cynerio.gui.controls.ValueEvent;
import com.cynerio.gui.controls.ValueListener;

import java.text.DecimalFormat;
import java.util.EnumSet;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Text;
import org.solnolix.core.observer.Message;
import org.solnolix.core.observer.MessageService;
import org.solnolix.core.observer.Observer;
import org.solnolix.powder.data.DataSet;
import org.solnolix.powder.data.Instrument;
import org.solnolix.powder.data.Pattern;
import org.solnolix.powder.data.PatternPeak;
import org.solnolix.powder.data.algorithms.PeakFinder2ndDerivative;
import org.solnolix.rcp.RexActivator;

public final class PeakSearchComposite extends Composite
implements ValueListener, Observer {
	// PEAK SEARCHING
	Text fwhmText;
	Text intensityText;
	Slider fwhmSlider;
	Slider intensitySlider;
	/**
	 * Package-private because FwhmSelectionListener formats the slider value with it; three
	 * decimals match the 0.005 step.
	 */
	DecimalFormat fwhmFormat = new DecimalFormat("0.000"); //$NON-NLS-1$
	/**
	 * One decimal matches the 0.5 percent step of the intensity slider.
	 */
	private DecimalFormat intensityFormat = new DecimalFormat("0.0"); //$NON-NLS-1$
	// ACTUAL CURRENT DATA
	Pattern pattern = null;
	/**
	 * Shared with the listeners, which toggle its background remover, smoothing filter and
	 * stripper and set its HWHM and minimum intensity.
	 */
	PeakFinder2ndDerivative peakFinder = null;
	// PATTERN GUI
	private PeaksListFreeComposite peaksList;
	private Group patternGroup;
	Button baselineButton;
	Button baselineOptionsButton;
	Button smoothingButton;
	Button smoothingOptionsButton;
	Button stripButton;
	Button preprocessedButton;
	/**
	 * Only used to set the initial state of the pre-processed checkbox.
	 */
	private boolean showPreprocessed = true;
	// PEAK SEARCH GUI
	private Composite peakSearchGroup;
	Button peakEditButton;
	Button stripOptionsButton;

	/******************************** CONSTRUCTOR ****************************/
	public PeakSearchComposite(Composite parent, int style, 
			PeakFinder2ndDerivative peakFinder, Pattern pattern) {
		super(parent, SWT.NONE);
		this.peakFinder = peakFinder;
		this.pattern = pattern;
		this.setLayout(new GridLayout(1, false));
		// PATTERN GUI
		patternGroup = new Group(this, SWT.NONE);
		patternGroup.setLayout(new GridLayout(2, false));
		patternGroup.setLayoutData(new GridData(GridData.FILL, SWT.CENTER,
				true, false, 1, 1));
		patternGroup.setText("Pattern processing");
		
		baselineButton = new Button(patternGroup, SWT.CHECK);
		baselineButton.addSelectionListener(new BaselineToggleListener(this));
		baselineButton.setLayoutData(new GridData(GridData.FILL,
				SWT.CENTER, true, false, 1, 1));
		baselineButton.setText("Remove baseline");
		// Each checkbox starts from the finder's current enabled flag, so an existing
		// configuration is shown as is.
		baselineButton.setSelection(peakFinder.getBackgroundRemover().isEnabled());
		baselineOptionsButton = new Button(patternGroup, SWT.NONE);
		baselineOptionsButton.addSelectionListener(new BaselineOptionsListener(this));
		baselineOptionsButton.setText("Options...");

		smoothingButton = new Button(patternGroup, SWT.CHECK);
		smoothingButton.addSelectionListener(new SmoothingToggleListener(this));
		smoothingButton.setText("Enable smoothing");
		smoothingButton.setSelection(peakFinder.getSmoothingFilter().isEnabled());
		smoothingOptionsButton = new Button(patternGroup, SWT.NONE);
		smoothingOptionsButton.addSelectionListener(new SmoothingOptionsListener(this));
		smoothingOptionsButton.setText("Options...");

		stripButton = new Button(patternGroup, SWT.CHECK);
		stripButton.addSelectionListener(new StripToggleListener(this));
		stripButton.setText("Enable Ka2 stripping");
		stripButton.setSelection(peakFinder.getStripper().isEnabled());
		stripOptionsButton = new Button(patternGroup, SWT.NONE);
		stripOptionsButton.addSelectionListener(new StripOptionsListener(this));
		stripOptionsButton.setText("Options...");
		
		preprocessedButton = new Button(patternGroup, SWT.CHECK);
		preprocessedButton.addSelectionListener(new PreprocessedToggleListener(this));
		preprocessedButton.setText("Show pre-processed pattern");
		preprocessedButton.setSelection(showPreprocessed);
		// Empty label fills the second column of the two-column grid next to the pre-processed
		// checkbox.
		new Label(patternGroup, SWT.NONE);
		
		// PEAK SEARCH GUI
		peakSearchGroup = new Composite(this, SWT.NONE);
		peakSearchGroup.setLayout(new GridLayout(2, false));
		peakSearchGroup.setLayoutData(new GridData(GridData.FILL, SWT.CENTER,
				true, false, 1, 1));
		
		Group peakSearchOptionsButton = new Group(peakSearchGroup, SWT.NONE);
		peakSearchOptionsButton.setText("Peak search options");
		// Three columns give each row a label, a slider and a read-only value field.
		peakSearchOptionsButton.setLayout(new GridLayout(3, false));

		Label fwhmLabel = new Label(peakSearchOptionsButton, SWT.NONE);
		fwhmLabel.setText("Average FWHM");
		fwhmSlider = new Slider(peakSearchOptionsButton, SWT.NONE);
		fwhmSlider.addMouseListener(new FwhmMouseListener(this));
		fwhmSlider.setMaximum(210);
		fwhmSlider.setMinimum(1);
		fwhmSlider.addSelectionListener(new FwhmSelectionListener(this));
		fwhmSlider.setLayoutData(new GridData(GridData.FILL, SWT.CENTER,
				true, false, 1, 1));
		fwhmText = new Text(peakSearchOptionsButton, SWT.BORDER | SWT.READ_ONLY);
		fwhmText.setLayoutData(new GridData(GridData.FILL, SWT.CENTER,
				false, false, 1, 1));
		// The slider position comes from the finder's HWHM divided by 0.005 and truncated by the
		// cast. For example, 0.1 gives 20, and 0.0123 gives 2.
		fwhmSlider.setSelection((int) (peakFinder.getAverageHWHM() / 0.005));
		// The text is derived from the slider position, not from the finder, so it shows the
		// truncated value, for example 0.010 for 0.0123.
		fwhmText.setText(fwhmFormat.format(0.005 * fwhmSlider.getSelection()));

		Label minIntensityLabel = new Label(peakSearchOptionsButton, SWT.NONE);
		minIntensityLabel.setText("Min. intensity (%)");
		intensitySlider = new Slider(peakSearchOptionsButton, SWT.NONE);
		intensitySlider.addMouseListener(new IntensityMouseListener(this));
		intensitySlider.addSelectionListener(new IntensitySelectionListener(this));
		intensitySlider.setLayoutData(new GridData(GridData.FILL, SWT.CENTER,
				true, false, 1, 1));
		intensityText = new Text(peakSearchOptionsButton, SWT.BORDER | SWT.READ_ONLY);
		intensityText.setLayoutData(new GridData(GridData.FILL, SWT.CENTER,
				false, false, 1, 1));
		intensitySlider.setMaximum(210);
		intensitySlider.setMinimum(1);
		// the slider works in steps of 0.5 %
		intensitySlider.setSelection((int) (peakFinder.getMinIntensity() / 0.5));
		intensityText.setText(intensityFormat.format(0.5 * intensitySlider.getSelection()));

		peakEditButton = new Button(peakSearchGroup, SWT.TOGGLE);
		peakEditButton.setToolTipText("Add (left click) or delete (right click) peak");
		peakEditButton.addSelectionListener(new PeakEditListener(this));
		peakEditButton.setLayoutData(new GridData(GridData.FILL, SWT.CENTER,
				false, false, 1, 1));
		peakEditButton.setImage(RexActivator.getImage("data/resources/peak_64x64.png"));
				
		// PEAK MODEL AND TABLE - build it
		peaksList = new PeaksListFreeComposite(this, SWT.NONE, pattern
				.getFreePeaksListModel(), pattern.getInstrument(),
				false, //allow editing 
				 EnumSet.of(Columns.POSITION, Columns.DSPACING)
				);
		// The table grabs the remaining space in both directions, with size hints of 200 by 400
		// pixels.
		GridData data = new GridData(GridData.FILL, GridData.FILL, true, true, 1, 1);
		data.heightHint = 400;
		data.widthHint = 200;
		peaksList.setLayoutData(data);
		// Must run after peaksList is created, because refreshPeaks redraws that table.
		refreshPeaks();
	}
	
	/**
	 * Reruns the finder on the pattern and replaces the pattern's free peak list with the results,
	 * converting each peak position (2θ) to a d spacing through the pattern's instrument and
	 * keeping its intensity. It then redraws the table and sends DATASET_UPDATED through the
	 * shared MessageService.
	 */
	public final void refreshPeaks() {
		List<PatternPeak> newPeaks = peakFinder.findPeakPositions(pattern);
		Instrument instrument = pattern.getInstrument();
		// Clearing first makes the model hold only the latest search results, with no peaks kept
		// from earlier runs.
		pattern.getFreePeaksListModel().clearPeakList();
		for (PatternPeak peak : newPeaks) {
			double tth = peak.getPosition();
			double d = instrument.getD(tth);
			pattern.getFreePeaksListModel().addPeak(d, peak.getIntensity());
		}
		peaksList.refreshPeaks();
		// now notify all view about total repaint
		MessageService.getInstance().notifyObservers(new Message(this, 
				DataSet.Events.DATASET_UPDATED, null));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cynerio.gui.controls.ValueListener#onValueChanged(com.cynerio.gui.controls.ValueEvent)
	 */
	@Override
	public final void onValueChanged(ValueEvent arg0) {
		// Called by the baseline and smoothing option panels, which register this composite as
		// their listener.
		refreshPeaks();
	}

	/* (non-Javadoc)
	 * @see org.solnolix.core.observer.Observer#update(org.solnolix.core.observer.Message)
	 */
	@Override
	public final void update(Message message) {
		// Only redraws the table from the model; it does not rerun the search.
		peaksList.refreshPeaks();
	}
	
	/**
	 * Empty override allows this Composite subclass to be created despite SWT's subclassing check.
	 */
	@Override
	protected final void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}
}
