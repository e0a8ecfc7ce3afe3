package org.solnolix.structure.structure;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.IBase;
import org.solnolix.core.base.Property;
import org.solnolix.core.optimization.Parameter;

/**
 * A general structure component capable of stores scattering data like
 * occupancy or U/B factors. Electron density is not calculated directly from
 * scatterers, but indirectly thourgh the chemical element associated to the
 * Scatterer.
 */
public abstract class Scatterer extends StructureComponent {

    /**
     * Property name for scatterer symbol
     */
    public final static String SCATTERER_SYMBOL = "symbol";

    /**
     * Property name for scatterer flag indicating anisotropic Ufactors
     */
    public final static String USE_ANISO_UF = "anisoUFactors";

    /**
     * Group name for displacement factors. It contains the common group used by
     * atoms and sites
     */
    public final static String DISPLACEMENT_FACTORS = "Displacement factors";

    /**
     * Element symbol attached to this scatterer. It is linked with a
     * corresponding ChemicalElement object from PeriodicTable. This property is
     * automatically connected with atom label at creation
     */
    private Property<String> elementSymbol;

    /**
     * Flag indicating anisotropic U factors
     */
    private Property<Boolean> useAnisoUFactors;

    /**
     * Isotropic U factor
     */
    protected Parameter isoUFactor;

    /**
     * Anisotropic U factors
     */
    protected AnisoUFactors anisoUFactors;

    public Scatterer(StructureComponent parent, String label) {
        setLabel(label);
        // The symbol starts equal to the label, and getElement looks the element up by this
        // string. A label that is not an element symbol therefore resolves to no matching element
        // until setElementSymbol is called.
        elementSymbol = new Property<String>(this, SCATTERER_SYMBOL, label);
        useAnisoUFactors = new Property<Boolean>(this, USE_ANISO_UF, false);
        isoUFactor = new Parameter(this, "isotropic U factor", DISPLACEMENT_FACTORS, 0.0);
        anisoUFactors = new AnisoUFactors(this);
        // The parent is set only after every property and parameter exists.
        setParent(parent);
    }

    @Override
    public List<? extends IBase> getNodes() {
        final List<IBase> nodes = new ArrayList<IBase>();
        nodes.addAll(super.getNodes());
        nodes.add(isoUFactor);
        nodes.add(anisoUFactors);
        // The enabled and visible flags are refreshed each time the nodes are listed, so a mode
        // change shows up on the next getNodes call. The isotropic and anisotropic sets are always
        // in opposite states.
        isoUFactor.setEnabled(!(useAnisoUFactors.getValue()));
        isoUFactor.setVisible(!(useAnisoUFactors.getValue()));
        anisoUFactors.setEnabled(useAnisoUFactors.getValue());
        anisoUFactors.setVisible(useAnisoUFactors.getValue());
        nodes.add(elementSymbol);
        nodes.add(useAnisoUFactors);
        return nodes;
    }

    @Override
    public boolean hasRotation() {
        return false;
    }

    /**
     * General routine to access the element associated with this Atoms
     *
     * @return the ChemicalElement object associated using symbol
     */
    public ChemicalElement getElement() {
        // The lookup runs on every call, so it follows the current symbol, including a temporary
        // override.
        return PeriodicTable.getElementBySymbol(elementSymbol.toString());
    }

    /**
     * Get atom label (element symbol)
     *
     * @return the atom symbol
     */
    public String getElementSymbol() {
        return elementSymbol.toString();
    }

    /**
     * Allow to temporarilly override atom symbol. This method is used by
     * diffraction calculation engine so it should be used with care since it
     * will lead to inconsistencies between model and engine
     *
     * @param symbol the element symbol
     */
    public void setElementSymbol(String symbol) {
        elementSymbol.fromString(symbol);
    }

    /**
     * Set the type of U factors (isotropic or anisotropic) to be used for this
     * scatterer
     *
     * @param mode a UfactorsMode indicating isotropic or anisotropic U factors
     */
    public void setUFactorsMode(Structure.UfactorsMode mode) {
        // Any mode other than UFACTOR_ANISO selects isotropic factors.
        useAnisoUFactors.setValue(mode == Structure.UfactorsMode.UFACTOR_ANISO);
    }

    /**
     * Get the type of U factors (isotropic or anisotropic) set for this
     * scatterer
     *
     * @return a UfactorsMode indicating isotropic or anisotropic U factors
     */
    public Structure.UfactorsMode getUFactorsMode() {
        return useAnisoUFactors.getValue() ? Structure.UfactorsMode.UFACTOR_ANISO : Structure.UfactorsMode.UFACTOR_ISO;
    }

    /**
     * Get the isotropic factor for this scatterer
     *
     * @return the isotropic factors
     */
    public double getIsoUFactor() {
        return isoUFactor.getValue();
    }

    /**
     * Set the isotropic factors for this scatterer
     *
     * @param U the U factor value
     */
    public void setIsoUFactor(double U) {
        isoUFactor.setValue(U);
    }

    /**
     * Set the isotropic B factor for this scatterer. This method is convenient
     * when values are inputed in Angstrom^2. This will automatically divide by
     * 8*PI^2
     *
     * @param B the B factor
     */
    public void setIsoBFactor(double B) {
        // Uses U = B / (8π²). Example: B = 1.0 Å² gives U ≈ 0.01267 Å².
        isoUFactor.setValue(B / (8 * Math.PI * Math.PI));
    }

    /**
     * Get anisotropic factors for this scatterer
     *
     * @return the AnisoUFactors
     */
    public AnisoUFactors getAnisoUFactors() {
        return anisoUFactors;
    }

    /**
     * Set the anisotropic factors for this scatterer
     *
     * @param anisoUF the anisotropic factors
     */
    public void setAnisoUFactors(AnisoUFactors anisoUF) {
        // Replaces the object that getNodes lists from now on.
        this.anisoUFactors = anisoUF;
    }
}
