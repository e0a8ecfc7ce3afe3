/*
 * Builds a form for editing one IndexingOptions object: checkboxes for six crystal systems,
 * bounded decimal fields for the cell edge, beta angle and volume limits, text fields for compound
 * properties and run options, a refine-zero checkbox and two search-mode radio buttons. Every
 * widget gets its own listener built with this panel, and those listeners reach the widgets and
 * the options through the package-visible fields. The constructor first creates all widgets with
 * listeners attached and placeholder values, then swaps in the caller's options and loads every
 * widget from them, so the panel shows those options only once construction ends.
 */
package com.cynerio.gui.diffraction;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.solnolix.data.indexing.IndexingOptions;

import com.cynerio.gui.controls.DecimalField;
import com.cynerio.gui.controls.ValidatedTextField;

public final class Dicvol06OptionsPanel extends Composite
{
    /**
     * Package-visible so that the listener classes built with this panel can read the checkbox
     * states; each box is loaded from the matching search flag at the end of the constructor.
     */
    Button cubicButton;
    Button tetragonalButton;
    Button hexagonalButton;
    Button orthorhombicButton;
    Button monoclinicButton;
    Button triclinicButton;
    
    /**
     * Plain text fields with no bounds of their own; each gets a modify listener and is filled
     * first with "0" and then with the value from the options object.
     */
    Text molecularWeightText;
    Text measuredDensityText;
    Text densityErrorText;
    Text peakPosErrorText;
    Text requiredFomText;
    Text linesToUseText;
    Text spuriousLinesText;
    Text zeroPointErrorText;

    private String volumeFormat = "####";
    private String edgeFormat = "###.#";
    
    /**
     * Starts as a new default object, so the field is not null while widgets are built and their
     * listeners may first run; the constructor later assigns the caller's object, after which this
     * field refers to that object itself rather than a copy.
     */
    IndexingOptions indexingOptions = new IndexingOptions(); 
            
    Button refineZeroButton;
    /**
     * Decimal fields that carry their own minimum and maximum, set right after creation from the
     * range constants on IndexingOptions.
     */
    DecimalField aMaxField;
    DecimalField bMaxField;
    DecimalField cMaxField;
    DecimalField betaMinField;
    DecimalField betaMaxField;
    DecimalField volumeMinField;
    DecimalField volumeMaxField;
    
    /**
     * Constructor
     * @param parent
     * @param style
     * @param options
     */
    public Dicvol06OptionsPanel(Composite parent, int style, IndexingOptions options)
    {
        super(parent, SWT.NONE);
        
        // A single column stacks the five groups top to bottom in creation order: crystal systems,
        // cell size, compound properties, options, search mode.
        setLayout(new GridLayout(1, false));
        
        // Crystal systems

        Group mainGroup;
        Label label;
        
        Group crystalSystemsGroup = new Group(this, SWT.NONE);
        // Two columns place the six checkboxes in creation order as three rows: Cubic beside
        // Orthorhombic, Tetragonal beside Monoclinic, Hexagonal beside Triclinic.
        crystalSystemsGroup.setLayout(new GridLayout(2, false));
        crystalSystemsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        crystalSystemsGroup.setText("Crystal systems to search");

        cubicButton = new Button(crystalSystemsGroup, SWT.CHECK);
        
        cubicButton.addSelectionListener(
                
            new SearchCubicSelectionListener(this));

        cubicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // This default check is overwritten from the options at the end of the constructor;
        // Button.setSelection sends no selection event, so neither call runs
        // SearchCubicSelectionListener.
        cubicButton.setSelection(true);
        cubicButton.setText("Cubic");

        orthorhombicButton = new Button(crystalSystemsGroup, SWT.CHECK);
        
        orthorhombicButton.addSelectionListener(
                
            new OrthorhombicSearchSelectionListener(this));
        
        orthorhombicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        orthorhombicButton.setSelection(true);
        orthorhombicButton.setText("Orthorhombic");

        tetragonalButton = new Button(crystalSystemsGroup, SWT.CHECK);
        
        tetragonalButton.addSelectionListener(
                
            new TetragonalSearchSelectionListener(this));

        tetragonalButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        tetragonalButton.setSelection(true);
        tetragonalButton.setText("Tetragonal");

        monoclinicButton = new Button(crystalSystemsGroup, SWT.CHECK);
        
        monoclinicButton.addSelectionListener(
                
            new MonoclinicSearchSelectionListener(this));
        
        monoclinicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Monoclinic and Triclinic get no default check here, so they start cleared until the
        // options are loaded.
        monoclinicButton.setText("Monoclinic");

        hexagonalButton = new Button(crystalSystemsGroup, SWT.CHECK);
        
        hexagonalButton.addSelectionListener(
                
            new HexagonalSearchSelectionListener(this));

        hexagonalButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        hexagonalButton.setSelection(true);
        hexagonalButton.setText("Hexagonal");

        triclinicButton = new Button(crystalSystemsGroup, SWT.CHECK);
        
        triclinicButton.addSelectionListener(
                
            new TriclinicSearchSelectionListener(this));

        triclinicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        triclinicButton.setText("Triclinic");

        // Cell size limits

        mainGroup = new Group(this, SWT.NONE);
        // Four columns hold two label-and-field pairs per row: a max with beta min, b max with
        // beta max, c max with V min, and V max alone on a fourth row.
        mainGroup.setLayout(new GridLayout(4, false));
        mainGroup.setText("Unit cell size");
        mainGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

        label = new Label(mainGroup, SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        label.setText("a max");
        
        aMaxField = new DecimalField(mainGroup, edgeFormat);
        
        // Edge limits use the CELLEDGE constants, the beta fields the CELLANGLE ones and the
        // volume fields the CELLVOLUME ones; the modify listener goes on the inner text control
        // returned by getTextField, so it runs on every change to the typed text.
        aMaxField.minimum = IndexingOptions.CELLEDGE_MIN;
        aMaxField.maximum = IndexingOptions.CELLEDGE_MAX;
        aMaxField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        ((ValidatedTextField) aMaxField)
            .getTextField()
                .addModifyListener(new AMaxModifyListener(this));

        label = new Label(mainGroup, SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        label.setText("beta min");

        betaMinField = new DecimalField(mainGroup);
        
        betaMinField.minimum = IndexingOptions.CELLANGLE_MIN;
        betaMinField.maximum = IndexingOptions.CELLANGLE_MAX;
        betaMinField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        
        ((ValidatedTextField) betaMinField)
            .getTextField()
                .addModifyListener(new BetaMinModifyListener(this));        
        
        label = new Label(mainGroup, SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.BOTTOM, false, false, 1, 1));
        label.setText("b max");
        
        bMaxField = new DecimalField(mainGroup);
        
        bMaxField.minimum = IndexingOptions.CELLEDGE_MIN;
        bMaxField.maximum = IndexingOptions.CELLEDGE_MAX;
        bMaxField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        ((ValidatedTextField) bMaxField)
            .getTextField()
                .addModifyListener(new BMaxModifyListener(this));

        label = new Label(mainGroup, SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        label.setText("beta max");

        betaMaxField = new DecimalField(mainGroup);
        
        betaMaxField.minimum = IndexingOptions.CELLANGLE_MIN;
        betaMaxField.maximum = IndexingOptions.CELLANGLE_MAX;
        betaMaxField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        ((ValidatedTextField) betaMaxField)
            .getTextField()
                .addModifyListener(new BetaMaxModifyListener(this));
        
        label = new Label(mainGroup, SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        label.setText("c max");

        cMaxField = new DecimalField(mainGroup);
        
        cMaxField.minimum = IndexingOptions.CELLEDGE_MIN;
        cMaxField.maximum = IndexingOptions.CELLEDGE_MAX;
        
        cMaxField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        ((ValidatedTextField) cMaxField)
            .getTextField()
                .addModifyListener(new CMaxModifyListener(this));

        label = new Label(mainGroup, SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        label.setText("V min");

        volumeMinField = new DecimalField(mainGroup);
        
        volumeMinField.minimum = IndexingOptions.CELLVOLUME_MIN;
        volumeMinField.maximum = IndexingOptions.CELLVOLUME_MAX;
        volumeMinField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        
        ((ValidatedTextField) volumeMinField)
            .getTextField()
                .addModifyListener(new VMinModifyListener(this));
        
        // Two empty labels fill the first two cells of the fourth row, so V max and its field line
        // up under V min in the right-hand columns.
        new Label(mainGroup, SWT.NONE);
        new Label(mainGroup, SWT.NONE);
                
        label = new Label(mainGroup, SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        label.setText("V max");

        volumeMaxField = new DecimalField(mainGroup);
        
        volumeMaxField.minimum = IndexingOptions.CELLVOLUME_MIN;
        volumeMaxField.maximum = IndexingOptions.CELLVOLUME_MAX;
        volumeMaxField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        
        ((ValidatedTextField) volumeMaxField)
            .getTextField()
                .addModifyListener(new VMaxModifyListener(this));

        // group for compound properties 
        
        Group compoundGroup = new Group(this, SWT.NONE);
        // Two columns put each label beside its text field, one property per row.
        compoundGroup.setLayout(new GridLayout(2, false));
        compoundGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        compoundGroup.setText("Compound properties");
        
        // molecular weight

        label = new Label(compoundGroup, SWT.NONE);
        label.setText("Molecular weight of one formula unit");

        molecularWeightText = new Text(compoundGroup, SWT.BORDER);
        
        molecularWeightText
            .addModifyListener(new MWModifyListener(this));
        
        // Text.setText sends a modify event, so MWModifyListener runs here with "0" while
        // indexingOptions still refers to the panel's own default object; the same holds for each
        // "0" set below.
        molecularWeightText.setText("0");
        molecularWeightText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        // measured density

        label = new Label(compoundGroup, SWT.NONE);
        label.setText("Measured density");

        measuredDensityText = new Text(compoundGroup, SWT.BORDER);
        
        measuredDensityText
            .addModifyListener(new DensityModifyListener(this));
        
        measuredDensityText.setText("0");
        measuredDensityText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        // density error 
        
        label = new Label(compoundGroup, SWT.NONE);
        label.setText("Error in measured density");

        densityErrorText = new Text(compoundGroup, SWT.BORDER);
        
        densityErrorText.addModifyListener(new DensityErrorModifyListener(this));
        
        densityErrorText.setText("0");
        densityErrorText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        
        // peak position error
        
        Group optionsGroup = new Group(this, SWT.NONE);
        // Four columns give three rows of two label-and-control pairs: peak position error with
        // required FOM, lines to use with spurious lines, zero-point error with the refine-zero
        // checkbox.
        optionsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        optionsGroup.setLayout(new GridLayout(4, false));
        optionsGroup.setText("Options");
        
        label = new Label(optionsGroup, SWT.NONE);
        label.setText("Peak position error");

        peakPosErrorText = new Text(optionsGroup, SWT.BORDER);
        peakPosErrorText.addModifyListener(new PeakPosErrorModifyListener(this));
        
        peakPosErrorText.setText("0");
        
        GridData gd_peakPosErrorText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        // A 48-pixel minimum width keeps each small numeric field from shrinking further when the
        // group is narrowed; the same hint is repeated for the other option fields.
        gd_peakPosErrorText.minimumWidth = 48;
        peakPosErrorText.setLayoutData(gd_peakPosErrorText);
        
        label = new Label(optionsGroup, SWT.NONE);
        label.setText("Required FOM");

        requiredFomText = new Text(optionsGroup, SWT.BORDER);
        
        requiredFomText
            .addModifyListener(new MinFomModifyListener(this));
        
        requiredFomText.setText("0");
        
        GridData gd_fomText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_fomText.minimumWidth = 48;
        requiredFomText.setLayoutData(gd_fomText);

        label = new Label(optionsGroup, SWT.NONE);
        label.setText("Lines to use");

        linesToUseText = new Text(optionsGroup, SWT.BORDER);
        
        linesToUseText
            .addModifyListener(new NLinesModifyListener(this));
        
        linesToUseText.setText("0");
        
        GridData gd_linesToUseText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_linesToUseText.minimumWidth = 48;
        linesToUseText.setLayoutData(gd_linesToUseText);

        label = new Label(optionsGroup, SWT.NONE);
        label.setText("Spurious lines");

        spuriousLinesText = new Text(optionsGroup, SWT.BORDER);
        
        spuriousLinesText
            .addModifyListener(new NSpuriousModifyListener(this));
        
        spuriousLinesText.setText("0");

        GridData gd_spuriousLines = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_spuriousLines.minimumWidth = 48;

        spuriousLinesText.setLayoutData(gd_spuriousLines);

        label = new Label(optionsGroup, SWT.NONE);
        label.setText("Zero-point error");

        zeroPointErrorText = new Text(optionsGroup, SWT.BORDER);
        
        zeroPointErrorText
            .addModifyListener(new ZeroErrorModifyListener(this));
        
        zeroPointErrorText.setText("0");

        GridData gd_zeroText = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_zeroText.minimumWidth = 48;

        zeroPointErrorText.setLayoutData(gd_zeroText);

        label = new Label(optionsGroup, SWT.NONE);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        label.setText("Refine zero-point");

        refineZeroButton = new Button(optionsGroup, SWT.CHECK);
        
        refineZeroButton.addSelectionListener(
                new RefineZeroSelectionListener2(this));
        
        // Starts checked, then replaced by the refineZero flag once the options are loaded.
        refineZeroButton.setSelection(true);
        
        Group searchModeGroup;
        
        searchModeGroup = new Group(this, SWT.NONE);
        searchModeGroup.setLayout(new GridLayout(1, false));
        // Unlike the other groups, this one grabs spare vertical space, so it stretches to fill
        // whatever height is left below the options group.
        searchModeGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1));
        searchModeGroup.setText("Search mode");
        
        // Both radios share one parent, so SWT keeps a single one selected; changing the choice
        // sends a selection event to both the newly selected and the deselected button, so each
        // listener can run on either change.
        Button butOptimisedSearch = new Button(searchModeGroup, SWT.RADIO);
        butOptimisedSearch.setSelection(true);
        butOptimisedSearch.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        butOptimisedSearch.addSelectionListener(
                
            new ExtendedSearchOffListener(this));
        
        butOptimisedSearch.setText("Optimised search (normal quality data)");
        
        Button extendedSearchRadio = new Button(searchModeGroup, SWT.RADIO);
        
        extendedSearchRadio.addSelectionListener(
                
            new ExtendedSearchOnListener(this));
        
        extendedSearchRadio.setText("Extended search (difficult cases)");
        
        // Must follow widget creation, because the lines below write into the widgets; options
        // must not be null, since the next line reads its fields straight away.
        this.indexingOptions = options; 
        
        // set state of widgets according to the options passed to us
        
        cubicButton.setSelection(this.indexingOptions.searchCubic);
        // Each setSelection replaces the defaults set above without running any selection
        // listener.
        tetragonalButton.setSelection(this.indexingOptions.searchTetragonal);
        hexagonalButton.setSelection(this.indexingOptions.searchHexagonal);
        orthorhombicButton.setSelection(this.indexingOptions.searchOrthorombic);
        monoclinicButton.setSelection(this.indexingOptions.searchMonoclinic);
        triclinicButton.setSelection(this.indexingOptions.searchTriclinic);
        
        aMaxField.setValue(this.indexingOptions.aMax);
        bMaxField.setValue(this.indexingOptions.bMax);
        cMaxField.setValue(this.indexingOptions.cMax);
        betaMinField.setValue(this.indexingOptions.betaMin);
        betaMaxField.setValue(this.indexingOptions.betaMax);
        volumeMinField.setValue(this.indexingOptions.vMin);
        volumeMaxField.setValue(this.indexingOptions.vMax);
        
        // One pattern for the other decimal options, not just density. It shows at most two decimals
        // and no trailing zeros, e.g. 3.14159 shows as "3.14" and 2.0 as "2". The peak position and
        // zero-point errors are shown in full.
        DecimalFormat densityFormat = new DecimalFormat("#.##");
        
        // These setText calls run the modify listeners again, now with indexingOptions pointing at
        // the caller's object. The pattern has no required integer digit, so a value below one
        // loses its leading zero, e.g. 0.05 shows as ".05".
        molecularWeightText.setText(densityFormat.format(this.indexingOptions.MW));
        measuredDensityText.setText(densityFormat.format(this.indexingOptions.density));
        densityErrorText.setText(densityFormat.format(this.indexingOptions.densityError));
        // BigDecimal.valueOf goes through Double.toString and toPlainString removes any exponent,
        // so 1.0E-4 shows as "0.00010" rather than in scientific form, while 0.03 stays "0.03".
        peakPosErrorText.setText(BigDecimal.valueOf(this.indexingOptions.peakPosError).toPlainString());
        requiredFomText.setText(densityFormat.format(this.indexingOptions.minFOM));
        // Counts are shown as whole numbers with no formatting.
        linesToUseText.setText(Integer.toString(this.indexingOptions.nLines));
        spuriousLinesText.setText(Integer.toString(this.indexingOptions.nSpurious));
        zeroPointErrorText.setText(BigDecimal.valueOf(this.indexingOptions.zeroError).toPlainString());
        refineZeroButton.setSelection(this.indexingOptions.refineZero);
    }
    
    /**
     * An empty override, so the SWT subclass check raises no error for this class.
     */
    protected final void checkSubclass()
    {

    }
}
