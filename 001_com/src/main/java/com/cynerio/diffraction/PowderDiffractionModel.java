/*
 * Computes a calculated powder pattern from a sample's phases and an instrument. For each enabled
 * phase, peaks within the active d range are obtained and recorded on the pattern as structure
 * factor lists. Each peak is sampled over a window, once per radiation component, convolved with
 * size/strain and asymmetry profiles, scaled by intensity corrections, and added into the
 * pattern's calculated values and that phase's column. The background is then added to the total
 * and to each enabled phase's column. calculateStructureFactors repeats only the peak listing
 * step.
 */
package com.cynerio.diffraction;

import com.cynerio.diffraction.profile.Convolver;
import com.cynerio.diffraction.profile.ProfileData;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.analysis.interpolation.LinearInterpolator;
import org.apache.commons.math3.exception.OutOfRangeException;
import org.apache.commons.math3.util.FastMath;
import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.utils.ComputeException;
import org.solnolix.core.utils.DoublePair;
import org.solnolix.core.utils.IntPair;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.instrument.PowderDiffractionInstrument;
import org.solnolix.structure.diffraction.Peak;
import org.solnolix.structure.diffraction.PeakFunction;
import org.solnolix.structure.diffraction.PeaksListModel;
import org.solnolix.structure.diffraction.RadiationComponent;
import org.solnolix.structure.scattering.StructureFactor;
import org.solnolix.structure.scattering.StructureFactorList;
import org.solnolix.xray.utils.Constants;

public class PowderDiffractionModel extends AbstractBase {

  Sample sample = null;
  PowderDiffractionInstrument instrument = null;
  boolean updateBackground = true;
  private boolean sampleRefreshFlag = true;
  /**
   * Bounds on the peak sampling window, in the instrument's x units.
   */
  private static double MIN_WIDTH = 5.0;
  private static double MAX_WIDTH = 50.0;
  /**
   * The window is this many mean FWHMs wide before clamping.
   */
  private static int WIDTH_FACTOR = 20;

  public PowderDiffractionModel() {
  }

  public PowderDiffractionModel(
      PowderDiffractionInstrument instrument, Sample sample) {

    setLabel("Powder Diffraction Model");
    this.sample = sample;
    this.instrument = instrument;
  }

  public final void calculatePattern(AbstractPattern pattern) throws ComputeException {

    if (sample == null) {
      throw new ComputeException(
          "PowderDiffractionModel.updateCalculatedData: no active sample defined!");
    }
    if (instrument == null) {
      throw new ComputeException(
          "PowderDiffractionModel.updateCalculatedData: no active instrument defined!");
    }

    List phases = sample.phases;
    // The flag is passed through when phase fractions are normalized; it is always true here.
    sample.normalizeFractions(sampleRefreshFlag);

    if (!pattern.isCalibrated()) {
      instrument.calibratePattern(pattern);
    }

    // Calculated values are cleared first because the loops below only add to them.
    pattern.resetCalcData();

    DoublePair domain = pattern.getDomain();
    DoublePair activedomain = pattern.getActiveDomain();
    double min = domain.getMin();
    double max = domain.getMax();

    instrument.getBackgroundFunction().setDomain(domain);

    // update active peaks height/position
    double scaleFactor = instrument.getScaleFactor();

    double step = pattern.getAverageStepSize();

    // Both ends are converted to d-spacing and passed in this order as the (min, max) arguments of
    // getPeaksList.
    double max_d = instrument.getD(pattern.getActiveDomain().getMax());
    double min_d = instrument.getD(pattern.getActiveDomain().getMin());

    // Converts the default component's wavelength to an energy for the absorption coefficient
    // lookup.
    double effen =
        Constants.KEV2ANG / instrument.getRadiation().getDefaultComponent().getWaveLength();
    double mu = sample.getAbsorptionCoeff(effen);
    double thickness = sample.thickness.getValue() / 10.0;
    Sample.Geometry geometry = sample.getGeometry();

    // The loop index i is also the phase's column for setOptValue and the phase index of its
    // structure factor list, so disabled phases keep their slot.
    for (int i = 0; i < phases.size(); i++) {
      Phase phase = (Phase) phases.get(i);
      if (!phase.isEnabled()) {
        continue;
      }

      PeaksListModel peaksmodel = phase.getPeaksListModel();
      List plist = peaksmodel.getPeaksList(instrument.getRadiation(), max_d, min_d);
      StructureFactorList acl = new StructureFactorList(phase.getStructureMode());
      for (Iterator ii = plist.iterator(); ii.hasNext(); ) {
        Peak peak = (Peak) ii.next();
        StructureFactor structureFactor =
            new StructureFactor(peak.getReflection(), peak.getFhkl());
        acl.addStructureFactor(structureFactor);
      }
      acl.setLabel(phase.getLabel());
      acl.setShortLabel(phase.getShortLabel());
      acl.setPhaseIndex(i);
      pattern.addStructureFactorList(acl);

      double scale = phase.scaleFactor.getValue();
      double volume = phase.structure.getCell().getVolume();

      // mean FWHM (size/strain plus instrumental) over the peak list
      double fwhm_mean = 0;
      for (Peak peak : (List<Peak>) plist) {
        double d = peak.getReflection().getDSpacing();
        double pos = instrument.getX(d);
        double fwhm_s =
            phase.getSizeStrainModel()
                .getFWHM(pos, peak.getReflection(), peak.getReflection());
        double fwhm_p = 0;
        if (peak.getPeakFunction() != null) {
          fwhm_p = peak.getPeakFunction().getFWHM(pos);
        } else {
          fwhm_p = instrument.getProfileFunction().getFWHM(pos);
        }
        // Averages the size/strain width plus the peak-specific or instrumental width over all
        // peaks in the list.
        fwhm_mean += (fwhm_s + fwhm_p);
      }
      fwhm_mean /= plist.size();
      // For example, a mean FWHM of 0.1 gives 2, which is raised to the minimum of 5, while 0.5
      // gives 10. With an empty list the mean is NaN, but the loop below then has no peaks to use
      // it.
      double win_width = WIDTH_FACTOR * FastMath.abs(fwhm_mean);
      if (win_width < MIN_WIDTH) {
        win_width = MIN_WIDTH;
      }
      if (win_width > MAX_WIDTH) {
        win_width = MAX_WIDTH;
      }

      Peak reference_peak = null;
      for (Peak peak : (List<Peak>) plist) {
        // Double.MIN_VALUE is the smallest positive double, so peaks with zero or negative
        // intensity are skipped.
        if (peak.getIntensity() <= Double.MIN_VALUE) {
          continue;
        }

        PeakFunction peakfun = peak.getPeakFunction();
        double d = peak.getReflection().getDSpacing();

        for (Iterator j = instrument.getRadiation().getComponents().iterator(); j
            .hasNext(); ) {
          RadiationComponent comp = (RadiationComponent) j.next();
          double wl = comp.getWaveLength();

          double pos = instrument.getX(d, wl);
          // check if current peak is inside the window: if not:
          // skip this peak
          double a = 0, b = 0;

          a = pos - win_width / 2;
          b = pos + win_width / 2;

          // Skips components whose window lies entirely outside the full pattern domain.
          if (b < min || a > max) {
            continue;
          }

          IntPair range = pattern.getRangeIndex(a, b);
          int imin = range.getMin();
          int imax = range.getMax();
          // Also skips windows that cover fewer than two index positions or fall outside the
          // pattern's indices.
          if (imin >= imax || imin < 0 || imax < 0) {
            continue;
          }

          // the first peak inside the pattern is the reference peak
          if (reference_peak == null) {
            reference_peak = peak;
          }

          double norm = wl / FastMath.cos(FastMath.toRadians(pos / 2));
          // For example, a window of 5 with a step of 0.02 gives 250 points running from a up to
          // just below b.
          int nstep = (int) ((b - a) / step);
          double[] tth_values_peak = new double[nstep];
          for (int k = 0; k < tth_values_peak.length; k++) {
            tth_values_peak[k] = a + (double) k / nstep * (b - a);
          }

          double[] irfvalues =
              instrument.getProfileFunction().getValues(pos, tth_values_peak);
          ProfileData prof_data = new ProfileData(irfvalues);
          prof_data.subtractMinimum();

          // A peak-specific profile either replaces the instrumental profile or is convolved with
          // it, as the peaks model chooses.
          if (peakfun != null) {
            double ret[] = peakfun.getValues(pos, tth_values_peak);

            ProfileData mod_data = new ProfileData(ret);
            mod_data.subtractMinimum();
            if (phase.getPeaksListModel().convolveWithInstrumentalBroadening()) {
              irfvalues = Convolver.convolve(irfvalues, mod_data.values);
            } else {
              irfvalues = ret;
            }
          }

          double[] acsvalues =
              phase.getSizeStrainModel()
                  .getProfile(tth_values_peak, pos, peak
                          .getReflection(),
                      reference_peak.getReflection());

          ProfileData acs_data = new ProfileData(acsvalues);
          acs_data.subtractMinimum();
          // Convolution only happens when the size/strain model returns values; the same applies
          // to the asymmetry profile below.
          if (acs_data.values.length > 0) {
            irfvalues = Convolver.convolve(irfvalues, acs_data.values);
          }

          double[] asvalues =
              instrument.getAsymmetryFunction().getValues(pos, tth_values_peak);
          if (asvalues != null && asvalues.length > 0) {
            irfvalues = Convolver.convolve(irfvalues, asvalues);
          }

          double in = comp.getRatio();
          double lp = instrument.getLPCorrection(pos);
          double m = phase.getPreferredOrientationModel()
              .getTextureValue(phase.structure.getCell(), peak.getReflection());
          double abs =
              2 * mu * AbsorptionCorrection.getAbsorptionCorrection(geometry, thickness, mu, pos, 0);
          double ang = FastMath.sin(FastMath.toRadians(pos / 2));

          // Intensity factor: component ratio × global scale × 1/V² × Lorentz-polarisation ×
          // absorption × texture × roughness × peak intensity × multiplicity. The phase scale
          // factor is applied later, per point.
          double k2 = in
              * scaleFactor
              * (1.0
              / volume
              / volume)
              * lp
              * abs
              * m
              * ((RoughnessCorrection) sample.dynamics.getActiveItem())
              .getCorrection(pos)
              * peak.getIntensity()
              * peak.getReflection().getMultiplicity();

          double peak_max = Double.MIN_VALUE;
          double peak_min = Double.MAX_VALUE;
          for (int k = 0; k < irfvalues.length; k++) {
            irfvalues[k] *= k2;
            double v = irfvalues[k];
            if (irfvalues[k] > peak_max) {
              peak_max = irfvalues[k];
            }
            if (irfvalues[k] < peak_min) {
              peak_min = irfvalues[k];
            }
          }
          // estimate the value of the fwhm

          int nFWHM = 0;
          // The FWHM is estimated as the count of samples at or above half maximum times the step;
          // for example, 10 such samples with a 0.02 step give 0.2.
          for (int k = 0; k < irfvalues.length; k++) {
            if (irfvalues[k] >= (peak_max / 2)) {
              nFWHM++;
            }
          }

          peak.setFWHM(step * nFWHM);

          UnivariateFunction interpolator = new LinearInterpolator().interpolate(tth_values_peak,
              Arrays.copyOf(irfvalues, tth_values_peak.length));
          ListIterator li = pattern.getOriginalPointList().listIterator(imin);
          // Walks only the pattern points whose index falls inside the window's range.
          while (li.nextIndex() < imax) {
            DataPoint modp = (DataPoint) li.next();
            double tt = modp.getXValue();
            try {
              double y = interpolator.value(tt);
              y *= scale;

              modp.setYCalc(modp.getYCalc() + y);
              modp.setOptValue(i, modp.getOptValue(i) + y);
            } catch (OutOfRangeException exc) {
              // Points past the last sampled x (the grid stops just short of b) are outside the
              // interpolator's range, so the walk for this peak ends there.
              break;
            }
          }
        }
      }
    }

    if (updateBackground) {
      // update background
      for (DataPoint modp : (List<DataPoint>) (List) pattern.getOriginalPointList()) {
        double tth = modp.getXValue();
        double ibg = instrument.getBackgroundFunction().value(tth);
        modp.setBackground(ibg);
        modp.setYCalc(modp.getYCalc() + ibg);
        for (int i = 0; i < phases.size(); i++) {
          Phase phase = (Phase) phases.get(i);
          if (!phase.isEnabled()) {
            continue;
          }
          // Each enabled phase's column gets the background too, so each per-phase curve sits on
          // the same baseline as the total.
          modp.setOptValue(i, modp.getOptValue(i) + ibg);
        }
      }
    }
  }

  public final void calculateStructureFactors(AbstractPattern pattern) {
    // Unlike calculatePattern, this has no null checks for sample or instrument, includes disabled
    // phases, and sets no phase index on the lists.
    pattern.resetCalcData();

    double max_d = instrument.getD(pattern.getActiveDomain().getMax());
    double min_d = instrument.getD(pattern.getActiveDomain().getMin());
    for (Iterator it = sample.phases.iterator(); it.hasNext(); ) {
      Phase phase = (Phase) it.next();

      PeaksListModel peaksmodel = phase.getPeaksListModel();
      List plist = peaksmodel.getPeaksList(instrument.getRadiation(), max_d, min_d);
      StructureFactorList acl = new StructureFactorList(phase.getStructureMode());
      for (Iterator ii = plist.iterator(); ii.hasNext(); ) {
        Peak peak = (Peak) ii.next();
        StructureFactor structureFactor =
            new StructureFactor(peak.getReflection(), peak.getFhkl());
        acl.addStructureFactor(structureFactor);
      }
      acl.setLabel(phase.getLabel());
      acl.setShortLabel(phase.getShortLabel());
      pattern.addStructureFactorList(acl);
    }
  }
}
