/*
 * Base for filters that select a set of Parameter nodes from the node tree given to apply; all of
 * them share one base class ID.
 */
package org.solnolix.core.optimization;

import java.util.Set;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.base.IBase;

public abstract class ParameterFilter extends AbstractBase {


    public static final String PARAMETER_FILTER = "ParameterFilter";


    @Override
    public String getBaseClassID() {
        return PARAMETER_FILTER;
    }


    public abstract Set<Parameter> apply(IBase root);


}
