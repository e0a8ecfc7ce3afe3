/*
 * Holds one part of a radiation as two Parameter objects, a wavelength and a ratio. Both are
 * registered as child nodes of the AbstractBase tree, and the getters and setters delegate to
 * them. A static factory turns each Line constant into a preset component. Every "Ka1" entry gets
 * ratio 1.0, and every other entry gets 0.5.
 */
package org.solnolix.structure.diffraction;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.optimization.Parameter;

/**
 * This class is a single radiation component of a full radiation. 
 * The component is defined by its wavelength and its contribution (or ratio) to the overall radiation.
 */
public class RadiationComponent extends AbstractBase {

   /**
    * One constant serves as both the base class ID and the type, so getBaseClassID and getType
    * both return "Component".
    */
   public static final String RADIATION_COMPONENT = "Component";
   public static final String WAVELENGTH = "Lambda";
   public static final String RATIO = "Ratio";

   /**
    * The fields keep the same Parameter objects that are passed to addNode. A value changed
    * through the node tree is therefore the value the getters return, and a setter call changes
    * the node.
    */
   private Parameter waveLength;
   private Parameter ratio;

   public RadiationComponent(String label, double wl, double r) {
      super();
      setLabel(label);

      // Each assignment inside addNode does two things: it stores the field and registers that
      // same object as a child node. WAVELENGTH and RATIO become the parameter names.
      addNode(waveLength = new Parameter(this, WAVELENGTH, wl));
      addNode(ratio = new Parameter(this, RATIO, r));
   }

   public RadiationComponent() {
      // The default component is labelled "lambda", with wavelength 1.0 and ratio 1.0.
      this("lambda", 1.0, 1.0);
   }

   public String getBaseClassID() {
      return RADIATION_COMPONENT;
   }

   @Override
   public String getType() {
      return RADIATION_COMPONENT;
   }

   /**
    * Stock of typical RadiationComponents.
    */
   public static enum Line {

      AgKa1, AgKa2, AgKb1,
      CoKa1, CoKa2, CoKb1,
      CrKa1, CrKa2, CrKb1,
      CuKa1, CuKa2, CuKb1,
      FeKa1, FeKa2, FeKb1,
      GeKa1, GeKa2, GeKb1, GeKb2,
      MoKa1, MoKa2, MoKb1, MoKb2,
      NiKa1, NiKa2, NiKb1,
      ZnKa1, ZnKa2, ZnKb1
   }

   /**
    * Each Line constant has its own case giving a label, a wavelength and a ratio. For example,
    * CuKa2 yields label "Cu-Ka2", wavelength 1.544426 and ratio 0.5. Passing null fails at the
    * switch before any case is reached.
    */
   public static RadiationComponent create(Line line) {
      switch (line) {
         case AgKa1:
            return new RadiationComponent("Ag-Ka1", 0.559408, 1.0);
         case AgKa2:
            return new RadiationComponent("Ag-Ka2", 0.563798, 0.5);
         case AgKb1:
            return new RadiationComponent("Ag-Kb1", 0.497069, 0.5);
         case CoKa1:
            return new RadiationComponent("Co-Ka1", 1.788965, 1.0);
         case CoKa2:
            return new RadiationComponent("Co-Ka2", 1.792850, 0.5);
         case CoKb1:
            return new RadiationComponent("Co-Kb1", 1.620790, 0.5);
         case CrKa1:
            return new RadiationComponent("Cr-Ka1", 2.289760, 1.0);
         case CrKa2:
            return new RadiationComponent("Cr-Ka2", 2.293663, 0.5);
         case CrKb1:
            return new RadiationComponent("Cr-Kb1", 2.084920, 0.5);
         case CuKa1:
            return new RadiationComponent("Cu-Ka1", 1.540598, 1.0);
         case CuKa2:
            return new RadiationComponent("Cu-Ka2", 1.544426, 0.5);
         case CuKb1:
            return new RadiationComponent("Cu-Kb1", 1.392250, 0.5);
         case FeKa1:
            return new RadiationComponent("Fe-Ka1", 1.936042, 1.0);
         case FeKa2:
            return new RadiationComponent("Fe-Ka2", 1.939980, 0.5);
         case FeKb1:
            return new RadiationComponent("Fe-Kb1", 1.756610, 0.5);
         case GeKa1:
            return new RadiationComponent("Ge-Ka1", 1.254054, 1.0);
         case GeKa2:
            return new RadiationComponent("Ge-Ka2", 1.258011, 0.5);
         case GeKb1:
            return new RadiationComponent("Ge-Kb1", 1.057300, 0.5);
         case GeKb2:
            return new RadiationComponent("Ge-Kb2", 1.057830, 0.5);
         case MoKa1:
            return new RadiationComponent("Mo-Ka1", 0.709319, 1.0);
         case MoKa2:
            return new RadiationComponent("Mo-Ka2", 0.713609, 0.5);
         case MoKb1:
            return new RadiationComponent("Mo-Kb1", 0.632305, 0.5);
         case MoKb2:
            return new RadiationComponent("Mo-Kb2", 0.632860, 0.5);
         case NiKa1:
            return new RadiationComponent("Ni-Ka1", 1.657910, 1.0);
         case NiKa2:
            return new RadiationComponent("Ni-Ka2", 1.661747, 0.5);
         case NiKb1:
            return new RadiationComponent("Ni-Kb1", 1.500135, 0.5);
         case ZnKa1:
            return new RadiationComponent("Zn-Ka1", 1.435155, 1.0);
         case ZnKa2:
            return new RadiationComponent("Zn-Ka2", 1.439000, 0.5);
         case ZnKb1:
            return new RadiationComponent("Zn-Kb1", 1.295250, 0.5);
         // This branch is reached only for a Line constant that has no case above, and it falls
         // back to the Cu-Ka1 values.
         default:
            return new RadiationComponent("Cu-Ka1", 1.540598, 1.0);
      }
   }

   /**
    * Reads the live parameter value each time, so the result reflects any later setValue on the
    * same Parameter.
    */
   public double getWaveLength() {
      return waveLength.getValue();
   }

   public double getRatio() {
      return ratio.getValue();
   }

   public void setWaveLength(double wl) {
      waveLength.setValue(wl);
   }

   public void setRatio(double r) {
      ratio.setValue(r);
   }
}
