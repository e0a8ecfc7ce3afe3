package org.solnolix.xray.utils;

public abstract class Constants {
	
	public static final double AVOGNUM = 0.602214129;  // Avogadro's number * 1e-24
	public static final double KEV2ANG = 12.3984193;   // Unit = keV * Angstrom
	public static final double MEC2    = 510.998928;   // Unit = keV
	public static final double RE2     = 0.079407877;  // Unit = barns

	public static final double R_E = 2.8179403267e-15; // Unit = m

	public static final double LAMBDA_MIN_ANG = 0.1;
	public static final double LAMBDA_MAX_ANG = 12.5;

	/**
	 * Each energy limit equals KEV2ANG divided by a wavelength limit, e.g. 12.3984193 / 12.5 =
	 * 0.991873544.
	 */
	public static final double ENERGY_MIN_KEV =  0.991873544;
	public static final double ENERGY_MAX_KEV = 123.984193;
	
}
