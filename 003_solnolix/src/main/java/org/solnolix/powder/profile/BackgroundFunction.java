package org.solnolix.powder.profile;

import org.solnolix.core.base.AbstractBase;
import org.solnolix.core.utils.DoublePair;

/**
 * Background of a calculated pattern: a smooth function of the position, defined over the
 * domain of the pattern it is added to.
 */
public abstract class BackgroundFunction extends AbstractBase {

    public static final String BACKGROUND_FUNCTION = "BackgroundFunction";

    /**
     * Every background type reports this id, matching BackgroundFunctionFactory.getBaseClassID.
     */
    @Override
    public String getBaseClassID() {
        return BACKGROUND_FUNCTION;
    }

    /**
     * Sets the range the function is defined over; the model sets it to the pattern's domain
     * before asking for values.
     *
     * @param domain lowest and highest position
     */
    public abstract void setDomain(DoublePair domain);

    /**
     * @param x position
     * @return background intensity at x
     */
    public abstract double value(double x);
}
