package org.solnolix.powder.instrument;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.BaseDynamic;
import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.Parameter;
import org.solnolix.core.utils.EnumUtils;
import org.solnolix.powder.data.AbstractPattern;
import org.solnolix.powder.data.DataPoint;
import org.solnolix.powder.data.Instrument;
import org.solnolix.powder.profile.AsymmetryFunction;
import org.solnolix.powder.profile.AsymmetryFunctionFactory;
import org.solnolix.powder.profile.BackgroundFunction;
import org.solnolix.powder.profile.BackgroundFunctionFactory;
import org.solnolix.powder.profile.ProfileFunction;
import org.solnolix.powder.profile.ProfileFunctionFactory;

/**
 * An angle-dispersive powder diffractometer: patterns are measured against 2θ in degrees, offset
 * by the zero shift. Positions follow Bragg's law, 2θ = 2 asin(λ / 2d), with the wavelength of
 * the radiation's default line unless another is given; the measured position is 2θ plus the
 * zero shift. The instrument also holds the measurement and scan geometry, a scale factor for
 * the calculated intensities and the background, profile and asymmetry functions, each chosen
 * among the types of its factory.
 */
public abstract class PowderDiffractionInstrument extends Instrument {

	/**
	 * Whether the beam is reflected from or transmitted through the sample.
	 */
	public enum MeasurementGeometry {
		REFLECTION("Reflection"), TRANSMISSION("Transmission");

		private final String text;

		private MeasurementGeometry(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * How the angles move during a scan: incidence and detector together (θ-2θ) or the detector
	 * alone at fixed incidence (2θ).
	 */
	public enum ScanGeometry {
		THETA_TWOTHETA("\u03b8-2\u03b8"), TWOTHETA("2\u03b8");

		private final String text;

		private ScanGeometry(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	/**
	 * Geometries are stored as the constants' display texts and looked up again by them.
	 */
	private Property<String> measurementGeometry =
			new Property<>(this, "measurementGeometry", MeasurementGeometry.REFLECTION.toString());
	private Property<String> scanGeometry =
			new Property<>(this, "scanGeometry", ScanGeometry.THETA_TWOTHETA.toString());
	private Parameter scaleFactor = new Parameter(this, "Scale factor", "Instrument scale", 1.0);
	private Parameter zeroShift = new Parameter(this, "Zero shift", "Zero shift", 0.0);
	private BaseDynamic<BackgroundFunction> backgroundFunction =
			new BaseDynamic<>(this, BackgroundFunctionFactory.getInstance());
	private BaseDynamic<ProfileFunction> profileFunction = new BaseDynamic<>(this, ProfileFunctionFactory.getInstance());
	private BaseDynamic<AsymmetryFunction> asymmetryFunction =
			new BaseDynamic<>(this, AsymmetryFunctionFactory.getInstance());

	@Override
	public List<? extends IBase> getNodes() {
		List<IBase> nodes = new ArrayList<>();
		nodes.add(measurementGeometry);
		nodes.add(scanGeometry);
		nodes.add(scaleFactor);
		nodes.add(zeroShift);
		nodes.add(backgroundFunction);
		nodes.add(profileFunction);
		nodes.add(asymmetryFunction);
		return nodes;
	}

	/** The holder of the background function, to choose its type. */
	public BaseDynamic<BackgroundFunction> getBackgroundFunctionList() {
		return backgroundFunction;
	}

	/** The background function of the calculated patterns. */
	public BackgroundFunction getBackgroundFunction() {
		return backgroundFunction.getActiveItem();
	}

	/** The holder of the instrumental profile function, to choose its type. */
	public BaseDynamic<ProfileFunction> getProfileFunctionList() {
		return profileFunction;
	}

	/** The instrumental profile of the peaks. */
	public ProfileFunction getProfileFunction() {
		return profileFunction.getActiveItem();
	}

	/** The holder of the asymmetry function, to choose its type. */
	public BaseDynamic<AsymmetryFunction> getAsymmetryFunctionList() {
		return asymmetryFunction;
	}

	/** The asymmetry correction of the peaks. */
	public AsymmetryFunction getAsymmetryFunction() {
		return asymmetryFunction.getActiveItem();
	}

	/** The measurement geometry; REFLECTION if the stored text names none. */
	public MeasurementGeometry getMeasurementGeometry() {
		return EnumUtils.find(MeasurementGeometry.class, measurementGeometry.getValue())
				.orElse(MeasurementGeometry.REFLECTION);
	}

	public void setMeasurementGeometry(MeasurementGeometry geometry) {
		measurementGeometry.setValue(geometry.toString());
	}

	/** The scan geometry; THETA_TWOTHETA if the stored text names none. */
	public ScanGeometry getScanGeometry() {
		return EnumUtils.find(ScanGeometry.class, scanGeometry.getValue()).orElse(ScanGeometry.THETA_TWOTHETA);
	}

	public void setScanGeometry(ScanGeometry geometry) {
		scanGeometry.setValue(geometry.toString());
	}

	/** The factor applied to all calculated intensities. */
	public double getScaleFactor() {
		return scaleFactor.getValue();
	}

	/**
	 * The measured position of a reflection with d-spacing d for the default wavelength.
	 */
	@Override
	public double getX(double d) {
		return getX(d, getRadiation().getDefaultComponent().getWaveLength());
	}

	/**
	 * The measured position, 2θ plus zero shift in degrees, of a reflection with d-spacing d for
	 * wavelength wl; NaN when d is below wl / 2 and the reflection cannot be reached.
	 *
	 * @param d d-spacing in ångström
	 * @param wl wavelength in ångström
	 */
	public double getX(double d, double wl) {
		return 2 * Math.toDegrees(Math.asin(wl / (2 * d))) + zeroShift.getValue();
	}

	/** The d-spacing measured at x for the default wavelength. */
	@Override
	public double getD(double x) {
		double wl = getRadiation().getDefaultComponent().getWaveLength();
		return wl / (2 * Math.sin(Math.toRadians(getTwoThetaFromX(x) / 2)));
	}

	/** The position without the zero shift. */
	@Override
	public double getTwoThetaFromX(double x) {
		return x - zeroShift.getValue();
	}

	/**
	 * The Lorentz-polarization factor of the intensity measured at x.
	 *
	 * @param x position in the pattern's x units
	 */
	public abstract double getLPCorrection(double x);

	/**
	 * Set the x values of a pattern from its raw ones. The raw values are the measured 2θ, which
	 * this instrument uses as they are (the zero shift belongs to the reflection positions), so
	 * x becomes the raw x.
	 */
	public void calibratePattern(AbstractPattern pattern) {
		for (DataPoint point : pattern.getOriginalPointList()) {
			point.setXValue(point.getXRaw());
		}
		pattern.setCalibrated(true);
	}
}
