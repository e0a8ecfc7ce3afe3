/*
 * Editor composite showing where a structure component sits and how it is oriented. The
 * constructor only builds widgets: three parameter editors for fractional coordinates, three
 * read-only decimal fields for Cartesian coordinates, an equivalent-positions button, and an
 * orientation group with three parameter editors for angles. setStructure must then be called to
 * bind the editors to the component's named parameters and fill the Cartesian fields; it also
 * hides the orientation group when the component has no rotation. Each editable field is paired
 * with a listener that broadcasts STRUCTURE_MODIFIED, and the button listener reads the
 * package-visible structureComponent field at click time.
 */
package com.cynerio.gui.render;

import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.solnolix.core.optimization.Optimizations;
import org.solnolix.structure.structure.StructureComponent;

import com.cynerio.gui.analysis.ParameterEditorComposite;
import com.cynerio.gui.controls.DecimalField;

public final class PositionEditor extends Composite {
  private GridData layoutData = null;
  /**
   * Package-visible so EquivalentPositionsButtonListener can read it; null until setStructure
   * runs, which that listener checks before opening its dialog.
   */
  StructureComponent structureComponent = null;
  private Group orientationGroup;
  /**
   * Kept as a field so setStructure can set exclude on it when the component has no rotation.
   */
  private GridData orientationData;
  /**
   * Editable fields bound to the component's fractional coordinate parameters and its three angle
   * parameters; each reports changes to its own listener class.
   */
  private ParameterEditorComposite xFractionalField, yFractionalField, zFractionalField;
  /**
   * Display-only Cartesian coordinates; being private, they are only written by setStructure and
   * are not refreshed here when a fractional field changes.
   */
  private DecimalField xCartesianField, yCartesianField, zCartesianField;
  private ParameterEditorComposite alpha1Field, alpha2Field, alpha3Field;

  public PositionEditor(Composite parent, int style) {
    // As in the other panels, the style argument is ignored and SWT.NONE is used.
    super(parent, SWT.NONE);
    setLayout(new GridLayout(1, false));

    Group positionGroup = new Group(this, SWT.NONE);
    positionGroup.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
    positionGroup.setText("Position");
    positionGroup.setLayout(new GridLayout());
    
      Composite positionsComposite = new Composite(positionGroup, SWT.NONE);
       {
        GridData composite_1LData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        positionsComposite.setLayoutData(composite_1LData);
        // Two columns put the Fractional and Cartesian groups side by side.
        GridLayout composite_1Layout = new GridLayout(2, false);
        positionsComposite.setLayout(composite_1Layout);

        {
          Group fractionalPositionGroup = new Group(positionsComposite, SWT.NONE);
           {
            GridData computeInputGroupLData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
            fractionalPositionGroup.setLayoutData(computeInputGroupLData);
            fractionalPositionGroup.setSize(231, 106);
            GridLayout computeInputGroupLayout = new GridLayout();
            // Two columns hold label/editor pairs, so each axis takes one row, X, Y, Z from top to
            // bottom.
            computeInputGroupLayout.numColumns = 2;
            fractionalPositionGroup.setLayout(computeInputGroupLayout);
          }
          fractionalPositionGroup.setText("Fractional");

          {
            Label xParamLabel = new Label(fractionalPositionGroup, SWT.CENTER);
            {
              GridData xParamLabelLData = new GridData();
              // -1 is SWT.DEFAULT, letting the label take its preferred size.
              xParamLabelLData.heightHint = -1;
              xParamLabelLData.widthHint = -1;
              xParamLabelLData.horizontalAlignment = SWT.CENTER;
              xParamLabel.setLayoutData(xParamLabelLData);
            }
            xParamLabel.setText("X");
          }
          {
            xFractionalField = new ParameterEditorComposite(fractionalPositionGroup, SWT.NONE);
            // The handler broadcasts STRUCTURE_MODIFIED whenever this editor reports a new value;
            // the same pattern is repeated for Y and Z.
            xFractionalField.setValueHandler(new XFractionalListener(this));
            GridData xSpinnerEditorLData = new GridData(SWT.FILL, SWT.CENTER, true, false);
            xFractionalField.setLayoutData(xSpinnerEditorLData);
          }

          {
            Label yParamLabel = new Label(fractionalPositionGroup, SWT.CENTER);
            {
              GridData yParamLabelLData = new GridData(SWT.CENTER, SWT.CENTER, false, false);
              yParamLabel.setLayoutData(yParamLabelLData);
            }
            yParamLabel.setAlignment(SWT.CENTER);
            yParamLabel.setText("Y");
          }
          {
            yFractionalField = new ParameterEditorComposite(fractionalPositionGroup, SWT.NONE);
            yFractionalField.setValueHandler(new YFractionalListener(this));
            GridData yFractionalFieldLayoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
            yFractionalField.setLayoutData(yFractionalFieldLayoutData);
          }


          {
            Label zParamLabel = new Label(fractionalPositionGroup, SWT.CENTER);
            zParamLabel.setAlignment(SWT.CENTER);
            {
              GridData zParamLabelLData = new GridData();
              zParamLabelLData.heightHint = -1;
              zParamLabelLData.widthHint = -1;
              zParamLabel.setLayoutData(zParamLabelLData);
            }
            zParamLabel.setText("Z");
          }
          {
            zFractionalField = new ParameterEditorComposite(fractionalPositionGroup, SWT.NONE);
            zFractionalField.setValueHandler(new ZFractionalListener(this));
            GridData zFractionalFieldLayoutData = new GridData(SWT.FILL, SWT.CENTER, true, false);
            zFractionalField.setLayoutData(zFractionalFieldLayoutData);
          }


        }

        {
          Group cartesianPositionGroup = new Group(positionsComposite, SWT.NONE);
          GridData group_1LData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
          cartesianPositionGroup.setLayoutData(group_1LData);
          cartesianPositionGroup.setSize(168, 106);
          cartesianPositionGroup.setText("Cartesian");
          GridLayout cartesianPositionGroupLayout = new GridLayout();
          cartesianPositionGroupLayout.numColumns = 2;
          cartesianPositionGroup.setLayout(cartesianPositionGroupLayout);

          {
            Label label = new Label(cartesianPositionGroup, SWT.NONE);
            label.setAlignment(SWT.CENTER);
            GridData label_1LData = new GridData();
            label_1LData.heightHint = -1;
            label_1LData.widthHint = -1;
            label.setLayoutData(label_1LData);
            label.setText("X");
          }
          {
            // The same "0.0000" pattern is used for the equivalent-positions table.
            xCartesianField = new DecimalField(cartesianPositionGroup, "0.0000");
            // Read-only and with no value handler: these fields only mirror
            // getCoordinatesOrthogonal as read in setStructure.
            xCartesianField.getTextField().setEditable(false);
            GridData groupCartesianPositionLData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
            xCartesianField.setLayoutData(groupCartesianPositionLData);
          }

          {
            Label labelZ = new Label(cartesianPositionGroup, SWT.NONE);
            labelZ.setAlignment(SWT.CENTER);
            GridData label_1LData = new GridData();
            label_1LData.heightHint = -1;
            label_1LData.widthHint = -1;
            labelZ.setLayoutData(label_1LData);
            labelZ.setText("Y");
          }
          {
            yCartesianField = new DecimalField(cartesianPositionGroup, "0.0000");
            yCartesianField.getTextField().setEditable(false);
            GridData groupCartesianPositionLData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
            yCartesianField.setLayoutData(groupCartesianPositionLData);
          }

          {
            Label label = new Label(cartesianPositionGroup, SWT.CENTER);
            label.setAlignment(SWT.CENTER);
            {
              GridData label_1LData = new GridData(SWT.CENTER, SWT.CENTER, false, false);
              label.setLayoutData(label_1LData);
            }
            label.setText("Z");
          }
          {
            zCartesianField = new DecimalField(cartesianPositionGroup, "0.0000");
            zCartesianField.getTextField().setEditable(false);
            GridData groupCartesianPositionLData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
            zCartesianField.setLayoutData(groupCartesianPositionLData);
          }
        }
      }

    
      {
        // Added to positionGroup after positionsComposite, so in that single-column layout the
        // button sits below both coordinate groups.
        Button equivalentPositionsButton = new Button(positionGroup, SWT.NONE);
        // The listener keeps this editor and reads structureComponent only when clicked, so it
        // uses whichever component was set last.
        equivalentPositionsButton.addSelectionListener(new EquivalentPositionsButtonListener(this));
        GridData generateEquivientPositionsButtonLData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        equivalentPositionsButton.setLayoutData(generateEquivientPositionsButtonLData);
        equivalentPositionsButton.setText("Equivalent positions...");
      }

    
    orientationGroup = new Group(this, SWT.NONE);
    // Three columns: the Cartesian angle group, the rotation-matrix group, and the empty filler
    // label added at the end of the constructor.
    GridLayout propertyGroupLayout = new GridLayout(3, false);
    orientationGroup.setLayout(propertyGroupLayout);
    // Stored so setStructure can exclude the whole group from layout.
    orientationData = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
    orientationGroup.setLayoutData(orientationData);
    orientationGroup.setText("Orientation");
    
      Group orientationCartesian = new Group(orientationGroup, SWT.NONE);
       {
        GridLayout groupCartesianLayout = new GridLayout(2, false);
        orientationCartesian.setLayout(groupCartesianLayout);
        GridData groupCartesianLData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        orientationCartesian.setLayoutData(groupCartesianLData);
        orientationCartesian.setText("Cartesian");
        
          Label labelAlpha1 = new Label(orientationCartesian, SWT.NONE);
          labelAlpha1.setText("\u03B11");
          
            alpha1Field = new ParameterEditorComposite(orientationCartesian, SWT.NONE);
            alpha1Field.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            alpha1Field.setValueHandler(new Alpha1Listener(this));

          
          Label labelAlpha2 = new Label(orientationCartesian, SWT.NONE);
          labelAlpha2.setText("\u03B12");
          
            alpha2Field = new ParameterEditorComposite(orientationCartesian, SWT.NONE);
            alpha2Field.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            alpha2Field.setValueHandler(new Alpha2Listener(this));

          
          Label labelAlpha3 = new Label(orientationCartesian, SWT.NONE);
          labelAlpha3.setText("\u03B13");
          
            alpha3Field = new ParameterEditorComposite(orientationCartesian, SWT.NONE);
            alpha3Field.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
            alpha3Field.setValueHandler(new Alpha3Listener(this));

        }
      
      // No widgets are added to this group in this class; its GridData lets it grab spare space in
      // both directions.
      Group orientationRotationMatrix = new Group(orientationGroup, SWT.NONE);
       {
        GridLayout completePropertyListGroupLayout = new GridLayout(1, false);
        orientationRotationMatrix.setLayout(completePropertyListGroupLayout);
        GridData completePropertyListGroupLData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        orientationRotationMatrix.setLayoutData(completePropertyListGroupLData);}

    // Empty filler for the third column of the orientation group
    new Label(orientationGroup, SWT.NONE);
  }

  /**
   * Binds the editor to a component and fills every field from it. The component must not be null:
   * at the latest, getCoordinatesOrthogonal fails on it. This must run before the fields or the
   * equivalent-positions button are used.
   */
  public final void setStructure(StructureComponent structure) {
    this.structureComponent = structure;

    // Parameters are looked up by exact name, so these strings must match the names the
    // component's parameters carry.
    xFractionalField.setParameter(Optimizations.getParameterByName(structureComponent, "X (fract.)"), "");
    yFractionalField.setParameter(Optimizations.getParameterByName(structureComponent, "Y (fract.)"), "");
    zFractionalField.setParameter(Optimizations.getParameterByName(structureComponent, "Z (fract.)"), "");

    // The Cartesian coordinates are read once here.
    Vector3D coords = this.structureComponent.getCoordinatesOrthogonal();
    xCartesianField.setValue(coords.getX());
    yCartesianField.setValue(coords.getY());
    zCartesianField.setValue(coords.getZ());
    
    if (structure.hasRotation()) {
      // Only a rotating component binds the angle editors; for any other component they are left
      // unbound.
      alpha1Field.setParameter(Optimizations.getParameterByName(structureComponent, "alpha1"), "");
      alpha2Field.setParameter(Optimizations.getParameterByName(structureComponent, "alpha2"), "");
      alpha3Field.setParameter(Optimizations.getParameterByName(structureComponent, "alpha3"), "");
    } else {
      // exclude drops the group from the grid computation and setVisible hides it; both are
      // needed, since an invisible but included group would still take up space.
      orientationData.exclude = true;
      orientationGroup.setVisible(false);
      // Packing the parent resizes it to its preferred size now that the group no longer counts,
      // removing the blank area it would have left.
      orientationGroup.getParent().pack();
    }
  }
  
  @Override
  protected final void checkSubclass() {
    // Disable the check that prevents subclassing of SWT components
  }
}
