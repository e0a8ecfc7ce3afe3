/*
 * Builds a read-only panel of four text fields and, when a model is given, fills them from the
 * model's Lorentzian and Gaussian size and strain widths. The constructor lays out the group, then
 * derives two variance terms and two strain terms. It passes them with the model to VoigtTerms and
 * shows four of the results. Nothing is updated later, so a new model needs a new composite, and a
 * null model leaves all four fields empty.
 */
package com.cynerio.gui.diffraction;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.commons.math3.special.Erf;
import org.apache.commons.math3.util.FastMath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import com.cynerio.diffraction.profile.DoubleVoigtModel;
import com.cynerio.diffraction.profile.VoigtTerms;

public final class DoubleVoigtComposite extends Composite {
	/**
	 * Two-decimal format for the sizes, for example 123.456 shows as "123.46". It uses the default
	 * locale's decimal separator.
	 */
	private static final DecimalFormat shortFormat = new DecimalFormat("#0.00");
	/**
	 * Scientific format for the strains. Its symbols are pinned to Locale.US, so the mantissa uses
	 * a point whatever the default locale is.
	 */
	private static final DecimalFormat expFormat = new DecimalFormat("#0.000E0",
			DecimalFormatSymbols.getInstance(Locale.US));
	private Text dvText, daText, epsDaText, epsDvText;

	public DoubleVoigtComposite(Composite parent, int style, DoubleVoigtModel model) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		Group sizeGroup = new Group(this, SWT.NONE);
		sizeGroup.setLayout(new GridLayout(2, false));
		sizeGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		sizeGroup.setText("Double-Voigt isotropic size/strain");
		// Area-weighted size
		Label daLabel = new Label(sizeGroup, SWT.NONE);
		daLabel.setToolTipText("");
		daLabel.setText("Da [\u212b]");
		daText = new Text(sizeGroup, SWT.BORDER | SWT.READ_ONLY);
		daText.setToolTipText("Average area-weighted crystallite size [\u212b]");
		daText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Volume-weighted size
		Label dvLabel = new Label(sizeGroup, SWT.NONE);
		dvLabel.setToolTipText("");
		dvLabel.setText("Dv [\u212b]");
		dvText = new Text(sizeGroup, SWT.BORDER | SWT.READ_ONLY);
		dvText.setToolTipText("Average volume-weighted crystallite size [\u212b]");
		dvText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// epsDa
		Label epsDaLabel = new Label(sizeGroup, SWT.NONE);
		epsDaLabel.setText("Eps (Da/2)");
		epsDaText = new Text(sizeGroup, SWT.BORDER | SWT.READ_ONLY);
		epsDaText.setToolTipText("Root-mean-square strain at Da/2 averaging distance");
		epsDaText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// epsDv
		Label epsDvLabel = new Label(sizeGroup, SWT.NONE);
		epsDvLabel.setText("Eps (Dv/2)");
		epsDvText = new Text(sizeGroup, SWT.BORDER | SWT.READ_ONLY);
		epsDvText.setToolTipText("Root-mean-square strain at Dv/2 averaging distance");
		epsDvText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		if (model != null) {
			DoubleVoigtModel dvModel = model;
			// Each width is scaled by 0.001, so a normalized value of 2 becomes 0.002.
			double lGammaSize = 0.001 * dvModel.betaSizeLorentz.getNormalizedValue();
			double lGammaStrain = 0.001 * dvModel.betaStrainLorentz.getNormalizedValue();
			double gGammaSize = 0.001 * dvModel.betaSizeGauss.getNormalizedValue();
			double gGammaStrain = 0.001 * dvModel.betaStrainGauss.getNormalizedValue();
			// Sizes and RMS strains from the Lorentzian and Gaussian widths
			double rRatio = lGammaSize / gGammaSize / FastMath.sqrt(Math.PI);
			// Scales the Gaussian width by exp(-r²)/erfc(r). With r = 0 this returns gGammaSize
			// unchanged, since erfc(0) is 1.
			double gGammaAlt = gGammaSize * FastMath.exp(-rRatio * rRatio) / Erf.erfc(rRatio);
			// With lGammaSize = 0.002 this is 1/0.002/2 = 250. A zero width gives infinity,
			// because double division does not throw.
			double lVar = 1.0 / lGammaSize / 2.0;
			double gVar = 1.0 / gGammaAlt;
			// invd2 = 1/d^2 of the reference reflection, e.g. d = 2 gives 0.25.
			double invd2 = dvModel.dSpacingRatio * dvModel.dSpacingRatio;
			double strainVar = gGammaStrain * gGammaStrain / 2.0 / Math.PI;
			double rigidVarLorentz = lGammaStrain / Math.PI / Math.PI;
			double rigidVarGauss = strainVar + rigidVarLorentz / (lVar / 2.0);
			double rigidGauss = FastMath.sqrt(invd2 * (strainVar + rigidVarLorentz / (gVar / 2.0)));
			double rigidLorentz = FastMath.sqrt(invd2 * rigidVarGauss);
			// The four values shown below are read from VoigtTerms, not taken directly from these
			// locals.
			VoigtTerms computedTerms = new VoigtTerms(dvModel, lVar, gVar, rigidLorentz, rigidGauss);
			daText.setText(shortFormat.format(computedTerms.lorentzWidth));
			dvText.setText(shortFormat.format(computedTerms.gaussWidth));
			epsDaText.setText(expFormat.format(computedTerms.gaussTerm));
			epsDvText.setText(expFormat.format(computedTerms.lorentzTerm));
		}
	}
}
