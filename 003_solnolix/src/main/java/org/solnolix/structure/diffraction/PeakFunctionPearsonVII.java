/*
 * Pearson VII profile with a half-width and an exponent m held as child parameters. Values equal 1
 * at the centre and 0.5 at one half-width away.
 */
package org.solnolix.structure.diffraction;

import org.solnolix.core.optimization.Parameter;

/**
 * Class of peak function based on PearsonVII function.
 */
public class PeakFunctionPearsonVII extends PeakFunction {

    public static final String PEARSON_VII = "Pearson VII";

    public static final String HWHM = "HWHM";
    public static final String M = "m";

    private Parameter hwhm = null;
    private Parameter mP = null;

    public PeakFunctionPearsonVII() {
        super();
        setLabel(PEARSON_VII);
        addNode(hwhm = new Parameter(this, HWHM, 0.01));
        addNode(mP = new Parameter(this, M, 1.0));
    }

    @Override
    public String getType() {
        return PEARSON_VII;
    }

    @Override
    public double[] getValues(double x_k, double[] x) {
        double[] values=new double[x.length];
        double w=hwhm.getValue();
        double m=mP.getValue();
        double x_n=0;
        for(int n=0; n<x.length; n++){
            x_n=(x[n]-x_k);
            // Check at x_n = w: the denominator is (2^(1/m)·w²)^m = 2·w^(2m), giving 0.5. For
            // example, with m=1, w=0.01 and x_n=0.01, the result is 0.0001/0.0002.
            values[n]=Math.pow(w,2*m)/Math.pow(w*w+(Math.pow(2,1/m)-1)*x_n*x_n,m);
        }
        return values;
    }

    @Override
    public double getFWHM(double x_k) {
         // Twice the half-width, whatever the position; the default 0.01 gives 0.02.
         return 2*hwhm.getValue();
    }

}
