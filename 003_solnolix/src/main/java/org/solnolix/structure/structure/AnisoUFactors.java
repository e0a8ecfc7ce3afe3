/*
 * Groups six anisotropic U components of a Scatterer as child Parameter nodes under one node
 * labelled ANISO_U_FACTORS. The constructors build and register all six, and the getters read each
 * Parameter's value.
 */
package org.solnolix.structure.structure;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.optimization.Parameter;

/**
 * <p>
 * Node holding the anisotropic thermal (U) factors of a scatterer.
 *
 */

public class AnisoUFactors extends AbstractBase {

	public static final String ANISO_U_FACTORS = "Anisotropic thermal factors";

	private Parameter U11 = null;
	private Parameter U22 = null;
	private Parameter U33 = null;
	private Parameter U12 = null;
	private Parameter U13 = null;
	private Parameter U23 = null;

	public AnisoUFactors(Scatterer scatterer) {
			// Delegates to the full constructor with all six components set to 0.0.
			this(scatterer, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
	}

	public AnisoUFactors(Scatterer scatterer, double U11, double U22,
            double U33, double U12, double U13, double U23) {
		super(scatterer);
		setLabel(ANISO_U_FACTORS);
		// Each Parameter is stored in its field and passed to addNode as the same reference, so
		// the getters and the node tree share one object. The children are added in the order U11,
		// U22, U33, U12, U13, U23.
		addNode(this.U11 = new Parameter(this, "U11", U11));
		addNode(this.U22 = new Parameter(this, "U22", U22));
		addNode(this.U33 = new Parameter(this, "U33", U33));
		addNode(this.U12 = new Parameter(this, "U12", U12));
		addNode(this.U13 = new Parameter(this, "U13", U13));
		addNode(this.U23 = new Parameter(this, "U23", U23));
	}
	
	/**
	 * Returns the stored Parameter's current value via getValue.
	 */
	public double getU11() { return U11.getValue(); }
	public double getU22() { return U22.getValue(); }
	public double getU33() { return U33.getValue(); }
	public double getU12() { return U12.getValue(); }
	public double getU13() { return U13.getValue(); }
	public double getU23() { return U23.getValue(); }
}
