package org.solnolix.powder.texture;

import org.solnolix.core.optimization.Parameter;
import org.solnolix.structure.structure.Cell;
import org.solnolix.structure.structure.Reflection;

/**
 * March-Dollase preferred orientation: P(α) = (r² cos²α + sin²α / r)^(-3/2), with α the angle to
 * the direction. r = 1 is a random powder; r below 1 enhances reflections along the direction
 * (platelets lying flat with that normal), r above 1 those perpendicular to it (needles). P
 * averages to 1 over the sphere for any r.
 */
public class PreferredOrientationModelMarchDollase extends PreferredOrientationModel {

    public static final String MARCH_DOLLASE = "March-Dollase";

    private final Parameter r = new Parameter(this, "r", "Preferred orientation", 1.0);

    public PreferredOrientationModelMarchDollase() {
        setLabel(MARCH_DOLLASE);
        addNode(r);
    }

    @Override
    public String getType() {
        return MARCH_DOLLASE;
    }

    @Override
    public double getTextureValue(Cell cell, Reflection reflection) {
        double cos = getCosAngle(cell, reflection);
        double cos2 = cos * cos;
        double ratio = r.getValue();
        return Math.pow(ratio * ratio * cos2 + (1 - cos2) / ratio, -1.5);
    }
}
