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

/**
 * Indexing option editor. Each widget writes through its listener into indexingOptions, which
 * after construction is the caller's object itself, not a copy.
 */
public final class IndexingOptionsComposite extends Composite {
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
    * Placeholder until the constructor swaps in the caller's options; the initial "0" texts below
    * are written into this object, not the caller's.
    */
   IndexingOptions indexingOptions = new IndexingOptions();
   Button refineZeroButton;
   Text peakPosTolText;
   Text searchTol2DText;
   Text searchTol3DText;

   public IndexingOptionsComposite(Composite parent, int style, IndexingOptions options) {
      super(parent, SWT.NONE);
      final IndexingOptionsComposite composite = this;
      composite.setLayout(new GridLayout(1, false));
      Group systemsGroup;
      (systemsGroup = new Group(composite, SWT.NONE)).setLayout(new GridLayout(2, false));
      systemsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
      systemsGroup.setText("Crystal systems to search");
      composite.cubicButton = new Button(systemsGroup, SWT.CHECK);
      // Cubic, tetragonal and hexagonal stay checked and disabled, so their search flags are never
      // changed from this composite.
      composite.cubicButton.setEnabled(false);
      composite.cubicButton.addSelectionListener(new CubicSelectionListener(composite));
      composite.cubicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      composite.cubicButton.setSelection(true);
      composite.cubicButton.setText("Cubic");
      composite.orthorhombicButton = new Button(systemsGroup, SWT.CHECK);
      composite.orthorhombicButton.addSelectionListener(new OrthorhombicSelectionListener(composite));
      composite.orthorhombicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      composite.orthorhombicButton.setSelection(true);
      composite.orthorhombicButton.setText("Orthorhombic");
      composite.tetragonalButton = new Button(systemsGroup, SWT.CHECK);
      composite.tetragonalButton.setEnabled(false);
      composite.tetragonalButton.addSelectionListener(new TetragonalSelectionListener(composite));
      composite.tetragonalButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      composite.tetragonalButton.setSelection(true);
      composite.tetragonalButton.setText("Tetragonal");
      composite.monoclinicButton = new Button(systemsGroup, SWT.CHECK);
      composite.monoclinicButton.addSelectionListener(new MonoclinicSelectionListener(composite));
      composite.monoclinicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      composite.monoclinicButton.setText("Monoclinic");
      composite.hexagonalButton = new Button(systemsGroup, SWT.CHECK);
      composite.hexagonalButton.setEnabled(false);
      composite.hexagonalButton.addSelectionListener(new HexagonalSelectionListener(composite));
      composite.hexagonalButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      composite.hexagonalButton.setSelection(true);
      composite.hexagonalButton.setText("Hexagonal");
      composite.triclinicButton = new Button(systemsGroup, SWT.CHECK);
      composite.triclinicButton.addSelectionListener(new TriclinicSelectionListener(composite));
      composite.triclinicButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      composite.triclinicButton.setText("Triclinic");
      Group propertiesGroup;
      (propertiesGroup = new Group(composite, SWT.NONE)).setLayout(new GridLayout(2, false));
      propertiesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
      propertiesGroup.setText("Compound properties");
      (new Label(propertiesGroup, SWT.NONE)).setText("Molecular weight of one formula unit");
      composite.molecularWeightText = new Text(propertiesGroup, SWT.BORDER);
      composite.molecularWeightText.addModifyListener(new MolecularWeightTextListener(composite));
      // Fires the modify listener just added; the "0" is parsed into the placeholder options.
      composite.molecularWeightText.setText("0");
      composite.molecularWeightText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      (new Label(propertiesGroup, SWT.NONE)).setText("Measured density");
      composite.densityText = new Text(propertiesGroup, SWT.BORDER);
      composite.densityText.addModifyListener(new DensityTextListener(composite));
      composite.densityText.setText("0");
      composite.densityText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      Group optionsGroup;
      (optionsGroup = new Group(composite, SWT.NONE)).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      optionsGroup.setLayout(new GridLayout(4, false));
      optionsGroup.setText("Options");
      (new Label(optionsGroup, SWT.NONE)).setText("Lines to use");
      composite.linesText = new Text(optionsGroup, SWT.BORDER);
      composite.linesText.addModifyListener(new NLinesTextListener(composite));
      composite.linesText.setText("0");
      GridData narrowData;
      (narrowData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1)).minimumWidth = 48;
      composite.linesText.setLayoutData(narrowData);
      Label tol2DLabel;
      (tol2DLabel = new Label(optionsGroup, SWT.NONE)).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      tol2DLabel.setText("2D search tolerance");
      composite.searchTol2DText = new Text(optionsGroup, SWT.BORDER);
      composite.searchTol2DText.addModifyListener(new SearchTol2DTextListener(composite));
      // 3.0 and 4.5 are only shown until the caller's SearchTol2D and SearchTol3D replace them
      // below.
      composite.searchTol2DText.setText("3.0");
      composite.searchTol2DText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      Label posTolLabel;
      (posTolLabel = new Label(optionsGroup, SWT.NONE)).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      posTolLabel.setText("Line pos.tolerance");
      composite.peakPosTolText = new Text(optionsGroup, SWT.BORDER);
      composite.peakPosTolText.setText("0");
      composite.peakPosTolText.addModifyListener(new PeakPosTolTextListener(composite));
      composite.peakPosTolText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      Label tol3DLabel;
      (tol3DLabel = new Label(optionsGroup, SWT.NONE)).setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
      tol3DLabel.setText("3D search tolerance");
      composite.searchTol3DText = new Text(optionsGroup, SWT.BORDER);
      composite.searchTol3DText.addModifyListener(new SearchTol3DTextListener(composite));
      composite.searchTol3DText.setText("4.5");
      composite.searchTol3DText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
      (new Label(optionsGroup, SWT.NONE)).setText("Min. indexed lines");
      composite.minIndexedLinesText = new Text(optionsGroup, SWT.BORDER);
      composite.minIndexedLinesText.addModifyListener(new MinIndexedLinesTextListener(composite));
      composite.minIndexedLinesText.setText("0");
      (narrowData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1)).minimumWidth = 48;
      composite.minIndexedLinesText.setLayoutData(narrowData);
      (new Label(optionsGroup, SWT.NONE)).setText("Zero-point error");
      composite.zeroErrorText = new Text(optionsGroup, SWT.BORDER);
      composite.zeroErrorText.addModifyListener(new ZeroErrorTextListener(composite));
      composite.zeroErrorText.setText("0");
      (narrowData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1)).minimumWidth = 48;
      composite.zeroErrorText.setLayoutData(narrowData);
      (new Label(optionsGroup, SWT.NONE)).setText("Required FOM");
      composite.minFomText = new Text(optionsGroup, SWT.BORDER);
      composite.minFomText.addModifyListener(new MinFomTextListener(composite));
      composite.minFomText.setText("0");
      (narrowData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1)).minimumWidth = 48;
      composite.minFomText.setLayoutData(narrowData);
      (new Label(optionsGroup, SWT.NONE)).setText("Refine zero-point");
      composite.refineZeroButton = new Button(optionsGroup, SWT.CHECK);
      composite.refineZeroButton.addSelectionListener(new RefineZeroSelectionListener(composite));
      // Default only; replaced by the options' refineZero below.
      composite.refineZeroButton.setSelection(true);
      // From here on the listeners write into the caller's options, and every setText below fires
      // one, storing the parsed display text back.
      IndexingOptions newOptions = options;
      IndexingOptionsComposite self = this;
      composite.indexingOptions = newOptions;
      // Forced on whatever the options' own flags say, matching the disabled buttons.
      self.cubicButton.setSelection(true);
      self.tetragonalButton.setSelection(true);
      self.hexagonalButton.setSelection(true);
      // setSelection sends no selection event, so these flags are read from the options here, not
      // written back.
      self.orthorhombicButton.setSelection(self.indexingOptions.searchOrthorombic);
      self.monoclinicButton.setSelection(self.indexingOptions.searchMonoclinic);
      self.triclinicButton.setSelection(self.indexingOptions.searchTriclinic);
      // At most two decimals, trailing zeros dropped: MW 123.456 shows "123.46" and 3.0 shows "3".
      // The modify listener then stores the rounded 123.46 back into the options.
      DecimalFormat format = new DecimalFormat("#.##");
      self.molecularWeightText.setText(format.format(self.indexingOptions.MW));
      self.densityText.setText(format.format(self.indexingOptions.density));
      self.minFomText.setText(format.format(self.indexingOptions.minFOM));
      self.linesText.setText(Integer.toString(self.indexingOptions.nLines));
      self.minIndexedLinesText.setText(Integer.toString(self.indexingOptions.minIndexedLines));
      self.zeroErrorText.setText(BigDecimal.valueOf(self.indexingOptions.zeroError).toPlainString());
      self.refineZeroButton.setSelection(self.indexingOptions.refineZero);
      self.searchTol2DText.setText(format.format(self.indexingOptions.SearchTol2D));
      self.searchTol3DText.setText(format.format(self.indexingOptions.SearchTol3D));
   }

   protected final void checkSubclass() {
   }
}
