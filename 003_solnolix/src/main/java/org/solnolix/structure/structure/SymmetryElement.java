/*
 * Abstract source of symmetry operations, each subclass supplying its own list.
 */
package org.solnolix.structure.structure;

import java.util.List;

public abstract class SymmetryElement {

    public SymmetryElement() {
    }

    abstract public List<SymmetryOperation> getOperations();
}
