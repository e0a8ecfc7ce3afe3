package org.solnolix.structure.structure;

/**
 * The transformation that places the local coordinates of a component in the coordinates of its
 * container. Only its switch is used (StructureEditor.buildFragment, behind a toolbar item that
 * stays disabled).
 */
@Deprecated
public class CoordinatesTransformation {

    private boolean enabled = false;

    public void enable(boolean enabled) {
        this.enabled = enabled;
    }
}
