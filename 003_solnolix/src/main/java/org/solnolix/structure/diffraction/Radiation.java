/*
 * Radiation description holding a list of wavelength components, a default component, a source
 * kind and a polarization parameter. An emission preset fills the list with its lines and sets the
 * label. The source setter rebuilds the list with the copper alpha pair for X-ray instead. Removal
 * keeps at least one component and moves the default to the first one when the default is removed.
 * getNodes reparents each component before exposing it alongside the polarization parameter.
 */
package org.solnolix.structure.diffraction;

import java.util.ArrayList;
import java.util.List;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;
import org.solnolix.core.optimization.Parameter;

/**
 * Class to describe a radiation, that is used in Simulated pattern generation.
 * Radiation may contain a single line or it may be described as multiple lines.
 */
public class Radiation extends AbstractBase {

    /*CONSTANTS FOR GENERATION*/
    public static final double MIN_WAVELENGTH = Double.MIN_VALUE;
    public static final double MAX_WAVELENGTH = Double.MAX_VALUE;
    public static final String RADIATION = "Radiation";

    public static final String LAMBDA = "lambda";

    public static enum Source {

        XRAY {
                    @Override
                    public String toString() {
                        return ("X-Ray");
                    }
                };

        /**
         * Declaring toString abstract forces each constant to supply its own display text.
         */
        public abstract String toString();

    }

    public static enum Emission {

        CO_KA {
                    @Override
                    public String toString() {
                        return ("Co-Ka");
                    }

                    @Override
                    public RadiationComponent[] getComponents() {
                        // Alpha-1 comes first, so setLines makes it the default component.
                        RadiationComponent[] components = {
                            RadiationComponent.create(RadiationComponent.Line.CoKa1),
                            RadiationComponent.create(RadiationComponent.Line.CoKa2)
                        };
                        return components;
                    }
                },
        CR_KA {
                    @Override
                    public String toString() {
                        return ("Cr-Ka");
                    }

                    @Override
                    public RadiationComponent[] getComponents() {
                        RadiationComponent[] components = {
                            RadiationComponent.create(RadiationComponent.Line.CrKa1),
                            RadiationComponent.create(RadiationComponent.Line.CrKa2)
                        };
                        return components;
                    }
                },
        CU_KA {
                    @Override
                    public String toString() {
                        return ("Cu-Ka");
                    }

                    @Override
                    public RadiationComponent[] getComponents() {
                        RadiationComponent[] components = {
                            RadiationComponent.create(RadiationComponent.Line.CuKa1),
                            RadiationComponent.create(RadiationComponent.Line.CuKa2)
                        };
                        return components;
                    }
                },
        MO_KA {
                    @Override
                    public String toString() {
                        return ("Mo-Ka");
                    }

                    @Override
                    public RadiationComponent[] getComponents() {
                        RadiationComponent[] components = {
                            RadiationComponent.create(RadiationComponent.Line.MoKa1),
                            RadiationComponent.create(RadiationComponent.Line.MoKa2)
                        };
                        return components;
                    }
                },
        CUSTOM {
                    @Override
                    public String toString() {
                        return ("Custom");
                    }

                    @Override
                    public RadiationComponent[] getComponents() {
                        // Custom starts from the single copper alpha-1 line, which addComponent
                        // can extend.
                        RadiationComponent[] components = {
                            RadiationComponent.create(RadiationComponent.Line.CuKa1)
                        };
                        return components;
                    }
                };

        public abstract String toString();

        /**
         * Every constant returns at least one component, which setLines relies on when it takes
         * index 0.
         */
        public abstract RadiationComponent[] getComponents();

    }

    private Parameter polarization = null;
    private ArrayList<RadiationComponent> components;
    /**
     * While this is in the list, getDefaultComponent returns it directly; otherwise it is reset to
     * the first component.
     */
    private RadiationComponent defaultComponent;
    private Source source = Source.XRAY;

    public Radiation(IBase parent, Emission line) {
        super(parent);
        setLabel(RADIATION);
        components = new ArrayList<>();
        // setLines also relabels the object, so the label ends up as the emission's display name,
        // such as "Cu-Ka", rather than RADIATION.
        setLines(line);
        polarization = new Parameter(this, "K", 0.5);
    }

    public Radiation(IBase parent) {
        this(parent, Emission.CU_KA);
    }

    public void setLines(Emission line) {
        components.clear();
        // getComponents() is evaluated on every pass, building a new array each time.
        for (int nc = 0; nc < line.getComponents().length; nc++) {
            components.add(line.getComponents()[nc]);
        }
        // The default is the preset's first line, for example copper alpha-1 for CU_KA.
        defaultComponent = components.get(0);
        setLabel(line.toString());
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source s) {
        // Setting the same source returns early and keeps the current components.
        if (source == s) {
            return;
        }
        source = s;
        // A change of source discards all current components and, for X-ray, puts back the copper
        // alpha-1 and alpha-2 lines; the label is left as it was.
        components.clear();
        if (source == Source.XRAY) {
            components.add(RadiationComponent.create(RadiationComponent.Line.CuKa1));
            components.add(RadiationComponent.create(RadiationComponent.Line.CuKa2));
        }
        defaultComponent = components.get(0);
    }

    public RadiationComponent getDefaultComponent() {
        // Membership uses RadiationComponent equality.
        if (components.contains(defaultComponent)) {
            return defaultComponent;
        }
        // An empty list gets a default-constructed component, so get(0) below succeeds.
        if (components.size() == 0) {
            components.add(new RadiationComponent());
        }
        defaultComponent = components.get(0);
        return defaultComponent;
    }

    public List<RadiationComponent> getComponents() {
        // Returns the live list, so edits made through it skip the one-component minimum kept by
        // removeComponent.
        return components;
    }

    public void addComponent(RadiationComponent component) {
        components.add(component);
    }

    public void addComponent() {
        int np = components.size();
        // The name is "lambda_" plus the current count; for example, a third component added to a
        // list of two is named lambda_2.
        components.add(new RadiationComponent(LAMBDA + "_" + np, 1.0, 1.0));
    }

    public void removeComponent(int position) {
        // Ignores out-of-range positions and never removes the last remaining component.
        if (this.components.size() < 2 || position < 0 || position >= this.components.size()) {
            return;
        }
        RadiationComponent component = components.remove(position);
        // Identity check: if the default was removed, the new first component takes its place.
        if (component == defaultComponent) {
            defaultComponent = components.get(0);
        }
    }

    public void removeComponent(RadiationComponent component) {
        // Removal by object uses equality; a component that is absent leaves the list unchanged.
        if (this.components.size() < 2) {
            return;
        }
        components.remove(component);
        if (component == defaultComponent) {
            defaultComponent = components.get(0);
        }
    }

    public double getPolarization() {
        return polarization.getValue();
    }

    //GENERAL METHODS
    @Override
    public String getType() {
        // The type is the source's display text, "X-Ray".
        return getSource().toString();
    }

    @Override
    public void setType(String type) {
        try {
            // valueOf matches the constant name XRAY, not the display text from getType. An
            // unknown name prints a message and leaves the source as it was.
            this.setSource(Source.valueOf(type));
        } catch (Exception e) {
            System.out.println("No such radiation type!");
        }
    }

    @Override
    public List<? extends IBase> getNodes() {
        List<IBase> nodes = new ArrayList<>();
        nodes.add(polarization);
        for (RadiationComponent component : components) {
            // Each call sets this radiation as the parent of every component, including ones added
            // through the live list.
            component.setParentNode(this);
            nodes.add(component);
        }
        return nodes;
    }
}
