/*
 * Runs LevenbergMarquardt for up to 500 iterations on the Beale test problem and prints the
 * optimizable parameters before and after. It then applies the logistic mapping used by
 * setActualValue and feeds the result through the log-ratio inverse used by getBoundedValue.
 */
package org.solnolix.core.optimization;

import org.apache.commons.math3.util.FastMath;

public class LMTest {


    static final double min_value = -1.e-8;
    static final double max_value = 1.e-8;


    public static void main(String[] args) {

        //SETS PROBLEM TO TEST
        OptimizationContext problem = new TestProblemBeale();

        for (Parameter parameter : problem.getOptimizableParameters()) {
            System.out.println(parameter);
        }

        LevenbergMarquardt lm = new LevenbergMarquardt();
        lm.setIterations(500);
        lm.minimize(problem);

        for (Parameter parameter : problem.getOptimizableParameters()) {
            System.out.println(parameter);
        }

        //SETS BOUNDED REGION
        double lo = -100;
        double hi = 1.e12;
        double x = -89;

        // With bounds -100 and 1e12 and x = -89, the term added to lo is far below a double's
        // precision near -100. The result therefore equals lo, the log ratio is log(0), and the
        // check prints -Infinity instead of -89.
        double x_bounded = lo + (hi - lo) / (1 + FastMath.exp(-x));
        double x_bounded_min = hi / (1 + FastMath.exp(-x));
        double x_bounded_max = lo + (-lo) / (1 + FastMath.exp(-x));
        System.out.println("(lo + (hi - lo) / (1 + FastMath.exp(-x))) = " + x_bounded);
        System.out.println("FastMath.log((x_conv - lo) / (hi - x_conv)) = " + FastMath.log((x_bounded - lo) / (hi - x_bounded)));


    }

}
