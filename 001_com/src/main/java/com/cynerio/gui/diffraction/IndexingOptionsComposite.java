/*
 * Builds the form for powder-indexing settings in three groups: crystal-system check boxes,
 * compound properties, and a grid of search options. Each widget has a small listener class that
 * writes its value into the indexingOptions field. The constructor first creates every widget with
 * a default value, then swaps in the caller's options object and pushes its values back into the
 * widgets. SWT fires modify events for programmatic setText calls, so that second pass also makes
 * the text listeners store the displayed, reformatted values in the caller's object. Check boxes
 * changed by setSelection fire no event, so their state reaches the options only through user
 * clicks.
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

public final class IndexingOptionsComposite extends Composite {
   /**
    * Package-private so that the listener classes in this package can read each widget through
    * their owner reference.
    */
   Button cubicButton;
   Button tetragonalButton;
   Button hexagonalButton;
   Button orthorhombicButton;
   Button monoclinicButton;
   Button triclinicButton;
   Text molecularWeightText;
   Text densityText;
   Text minFomText;
   Text linesText;
   Text minIndexedLinesText;
   Text zeroErrorText;
   /**
    * Starts as a fresh default object so that the text listeners, which fire during construction,
    * have a target before the caller's options are assigned. After that assignment the listeners
    * write to the caller's object.
    */
   IndexingOptions indexingOptions = new IndexingOptions();
   Button refineZeroButton;
   Text peakPosTolText;
   Text searchTol2DText;
   Text searchTol3DText;

   public IndexingOptionsComposite(Composite parent, int style, IndexingOptions options) {
      super(parent, SWT.NONE);
      this.setLayout(new GridLayout(1, false));
      Group systemsGroup;
      (systemsGroup = new Group(this, SWT.NONE)).setLayout(new GridLayout(2, false));
      systemsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
      systemsGroup.setText("Crystal systems to search");
      // The systems group has two columns, so the boxes fill rows in creation order: Cubic and
      // Orthorhombic, Tetragonal and Monoclinic, Hexagonal and Triclinic.
      this.cubicButton = new Button(systemsGroup, SWT.CHECK);
      // Cubic, Tetragonal and Hexagonal are created checked and disabled, so the user cannot clear
      // them.
      this.cubicButton.setEnabled(false);
      this.cubicButton.addSelectionListener(new CubicSelectionListener(this));
      this.cubicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      this.cubicButton.setSelection(true);
      this.cubicButton.setText("Cubic");
      this.orthorhombicButton = new Button(systemsGroup, SWT.CHECK);
      this.orthorhombicButton.addSelectionListener(new OrthorhombicSelectionListener(this));
      this.orthorhombicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      this.orthorhombicButton.setSelection(true);
      this.orthorhombicButton.setText("Orthorhombic");
      this.tetragonalButton = new Button(systemsGroup, SWT.CHECK);
      this.tetragonalButton.setEnabled(false);
      this.tetragonalButton.addSelectionListener(new TetragonalSelectionListener(this));
      this.tetragonalButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      this.tetragonalButton.setSelection(true);
      this.tetragonalButton.setText("Tetragonal");
      this.monoclinicButton = new Button(systemsGroup, SWT.CHECK);
      this.monoclinicButton.addSelectionListener(new MonoclinicSelectionListener(this));
      this.monoclinicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      this.monoclinicButton.setText("Monoclinic");
      this.hexagonalButton = new Button(systemsGroup, SWT.CHECK);
      this.hexagonalButton.setEnabled(false);
      this.hexagonalButton.addSelectionListener(new HexagonalSelectionListener(this));
      this.hexagonalButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      this.hexagonalButton.setSelection(true);
      this.hexagonalButton.setText("Hexagonal");
      this.triclinicButton = new Button(systemsGroup, SWT.CHECK);
      this.triclinicButton.addSelectionListener(new TriclinicSelectionListener(this));
      this.triclinicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      this.triclinicButton.setText("Triclinic");
      Group propertiesGroup;
      (propertiesGroup = new Group(this, SWT.NONE)).setLayout(new GridLayout(2, false));
      propertiesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
      propertiesGroup.setText("Compound properties");
      (new Label(propertiesGroup, SWT.NONE)).setText("Molecular weight of one formula unit");
      this.molecularWeightText = new Text(propertiesGroup, SWT.BORDER);
      this.molecularWeightText.addModifyListener(new MolecularWeightTextListener(this));
      // The listener is added before this setText, so the initial "0" is parsed and stored in the
      // default options object, not in the caller's.
      this.molecularWeightText.setText("0");
      this.molecularWeightText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      (new Label(propertiesGroup, SWT.NONE)).setText("Measured density");
      this.densityText = new Text(propertiesGroup, SWT.BORDER);
      this.densityText.addModifyListener(new DensityTextListener(this));
      this.densityText.setText("0");
      this.densityText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      Group optionsGroup;
      (optionsGroup = new Group(this, SWT.NONE)).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      // Four columns hold two label-and-field pairs per row: lines with 2D tolerance, position
      // tolerance with 3D tolerance, minimum indexed lines with zero-point error, and required FOM
      // with the refine check box.
      optionsGroup.setLayout(new GridLayout(4, false));
      optionsGroup.setText("Options");
      (new Label(optionsGroup, SWT.NONE)).setText("Lines to use");
      this.linesText = new Text(optionsGroup, SWT.BORDER);
      this.linesText.addModifyListener(new NLinesTextListener(this));
      this.linesText.setText("0");
      GridData narrowData;
      (narrowData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1)).minimumWidth = 48;
      // Each narrow integer field gets its own GridData with a minimum width of 48 pixels. SWT
      // layout data must not be shared between controls, so a new GridData is built for each
      // field.
      this.linesText.setLayoutData(narrowData);
      Label tol2DLabel;
      (tol2DLabel = new Label(optionsGroup, SWT.NONE)).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      tol2DLabel.setText("2D search tolerance");
      this.searchTol2DText = new Text(optionsGroup, SWT.BORDER);
      this.searchTol2DText.addModifyListener(new SearchTol2DTextListener(this));
      // 3.0 and 4.5 are only the starting text. Like the other initial values, they go into the
      // default options object and are overwritten at the end of the constructor.
      this.searchTol2DText.setText("3.0");
      this.searchTol2DText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      Label posTolLabel;
      (posTolLabel = new Label(optionsGroup, SWT.NONE)).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      posTolLabel.setText("Line pos.tolerance");
      this.peakPosTolText = new Text(optionsGroup, SWT.BORDER);
      // Here setText runs before addModifyListener, so no listener parses this first "0".
      this.peakPosTolText.setText("0");
      this.peakPosTolText.addModifyListener(new PeakPosTolTextListener(this));
      this.peakPosTolText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      Label tol3DLabel;
      (tol3DLabel = new Label(optionsGroup, SWT.NONE)).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      tol3DLabel.setText("3D search tolerance");
      this.searchTol3DText = new Text(optionsGroup, SWT.BORDER);
      this.searchTol3DText.addModifyListener(new SearchTol3DTextListener(this));
      this.searchTol3DText.setText("4.5");
      this.searchTol3DText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      (new Label(optionsGroup, SWT.NONE)).setText("Min. indexed lines");
      this.minIndexedLinesText = new Text(optionsGroup, SWT.BORDER);
      this.minIndexedLinesText.addModifyListener(new MinIndexedLinesTextListener(this));
      this.minIndexedLinesText.setText("0");
      (narrowData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1)).minimumWidth = 48;
      this.minIndexedLinesText.setLayoutData(narrowData);
      (new Label(optionsGroup, SWT.NONE)).setText("Zero-point error");
      this.zeroErrorText = new Text(optionsGroup, SWT.BORDER);
      this.zeroErrorText.addModifyListener(new ZeroErrorTextListener(this));
      this.zeroErrorText.setText("0");
      (narrowData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1)).minimumWidth = 48;
      this.zeroErrorText.setLayoutData(narrowData);
      (new Label(optionsGroup, SWT.NONE)).setText("Required FOM");
      this.minFomText = new Text(optionsGroup, SWT.BORDER);
      this.minFomText.addModifyListener(new MinFomTextListener(this));
      this.minFomText.setText("0");
      (narrowData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1)).minimumWidth = 48;
      this.minFomText.setLayoutData(narrowData);
      (new Label(optionsGroup, SWT.NONE)).setText("Refine zero-point");
      this.refineZeroButton = new Button(optionsGroup, SWT.CHECK);
      this.refineZeroButton.addSelectionListener(new RefineZeroSelectionListener(this));
      this.refineZeroButton.setSelection(true);
      // From this point on, the listeners write into the caller's object. Each setText below
      // therefore both displays an option and stores the parsed text back into it.
      this.indexingOptions = options;
      // setSelection fires no selection event, so this line and the five after it only update the
      // display and do not write to the options.
      this.cubicButton.setSelection(true);
      this.tetragonalButton.setSelection(true);
      this.hexagonalButton.setSelection(true);
      this.orthorhombicButton.setSelection(this.indexingOptions.searchOrthorombic);
      this.monoclinicButton.setSelection(this.indexingOptions.searchMonoclinic);
      this.triclinicButton.setSelection(this.indexingOptions.searchTriclinic);
      // "#.##" keeps at most two decimals and drops trailing zeros. For example, a density of
      // 1.236 is shown as 1.24, and the density listener then stores 1.24 back into the options;
      // 3.0 is shown as 3.
      DecimalFormat format = new DecimalFormat("#.##");
      this.molecularWeightText.setText(format.format(this.indexingOptions.MW));
      this.densityText.setText(format.format(this.indexingOptions.density));
      this.minFomText.setText(format.format(this.indexingOptions.minFOM));
      // Integer fields are written with toString, so their values round-trip exactly through the
      // integer listeners.
      this.linesText.setText(Integer.toString(this.indexingOptions.nLines));
      this.minIndexedLinesText.setText(Integer.toString(this.indexingOptions.minIndexedLines));
      // toPlainString neither rounds nor uses exponent notation. A zero error of 1.0E-4 is shown
      // as 0.00010, which Double.parseDouble reads back as 1.0E-4.
      this.zeroErrorText.setText(BigDecimal.valueOf(this.indexingOptions.zeroError).toPlainString());
      this.peakPosTolText.setText(BigDecimal.valueOf(this.indexingOptions.peakPosError).toPlainString());
      this.refineZeroButton.setSelection(this.indexingOptions.refineZero);
      this.searchTol2DText.setText(format.format(this.indexingOptions.SearchTol2D));
      this.searchTol3DText.setText(format.format(this.indexingOptions.SearchTol3D));
   }

   /**
    * Empty override of SWT's subclass check, so constructing this subclass raises no
    * invalid-subclass error.
    */
   protected final void checkSubclass() {
   }
}
