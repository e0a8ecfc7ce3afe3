package org.solnolix.core.optimization;

import java.util.List;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.DecompositionSolver;
import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularValueDecomposition;
import org.apache.commons.math3.util.FastMath;

/**
 * Levenberg-Marquardt damped least squares on an {@link OptimizationContext}. It minimizes
 * chi2 = |r|^2 with residuals r_i = sqrt(w_i) (calc_i - target_i), taking the Jacobian J by
 * forward differences through the context. Each step solves (J'J + mu I) d = -J'r; the damping mu
 * shrinks after a step that lowers chi2 as the linear model predicts and grows after a step that
 * does not lower it (the update of Madsen, Nielsen and Tingleff, "Methods for non-linear least
 * squares problems", 2004). The fit has converged when
 * <ul>
 * <li>an accepted step lowers chi2 by less than the cost relative tolerance times chi2,</li>
 * <li>a step is shorter than the parameter relative tolerance times the parameter vector, or</li>
 * <li>the residuals are orthogonal to every Jacobian column within the orthogonality tolerance
 * (the cosine of their angle).</li>
 * </ul>
 * Each accepted step is an iteration, reported to the context. At the end the parameters hold the
 * best values and their standard deviations (sigma) from the covariance of the fit.
 */
public class LevenbergMarquardt extends OptimizationAlgorithm {

    public final static String LEVENBERG_MARQUARDT = "Levenberg-Marquardt";

    /**
     * Relative step of the forward differences, applied to max(|value|, 1).
     */
    private static final double DIFF_STEP = 1e-7;

    /**
     * Starting damping, relative to the largest diagonal element of J'J.
     */
    private static final double INITIAL_DAMPING = 1e-3;

    private double costRelativeTolerance = 1e-8;
    private double parRelativeTolerance = 1e-8;
    private double orthoTolerance = 1e-8;

    public LevenbergMarquardt() {
        setIterations(100);
    }

    @Override
    public String getName() {
        return LEVENBERG_MARQUARDT;
    }

    /**
     * @return the relative reduction of chi2 below which the fit has converged
     */
    public double getCostRelativeTolerance() {
        return costRelativeTolerance;
    }

    public void setCostRelativeTolerance(double tolerance) {
        this.costRelativeTolerance = tolerance;
    }

    /**
     * @return the relative change of the parameters below which the fit has converged
     */
    public double getParRelativeTolerance() {
        return parRelativeTolerance;
    }

    public void setParRelativeTolerance(double tolerance) {
        this.parRelativeTolerance = tolerance;
    }

    /**
     * @return the cosine between the residuals and the Jacobian columns below which the fit has
     * converged
     */
    public double getOrthoTolerance() {
        return orthoTolerance;
    }

    public void setOrthoTolerance(double tolerance) {
        this.orthoTolerance = tolerance;
    }

    @Override
    public OptimizationResults minimize(OptimizationContext context) {

        setCurrentIteration(0);
        context.updateContext(new OptimizationResults(OptimizationResults.EventType.OPTIMIZATION_STARTED,
                "Starting Levenberg-Marquardt..."));

        List<Parameter> parameters = context.getOptimizableParameters();
        if (parameters.isEmpty()) {
            OptimizationResults results = new OptimizationResults(OptimizationResults.EventType.OPTIMIZATION_FINISHED,
                    "No optimizable parameters\n");
            context.updateContext(results);
            return results;
        }
        double[] target = context.getTargetValues();
        double[] sqrtW = context.getWeights();
        for (int i = 0; i < sqrtW.length; i++) sqrtW[i] = FastMath.sqrt(sqrtW[i]);

        RealVector x = new ArrayRealVector(context.getParameterValues());
        RealMatrix jacobian = new Array2DRowRealMatrix(sqrtW.length, x.getDimension());
        RealVector r = evaluate(context, x, target, sqrtW, jacobian);
        double chi2 = r.dotProduct(r);
        // Set on the first pass from the scale of J'J.
        double mu = -1;
        double nu = 2;

        OptimizationResults.EventType end = OptimizationResults.EventType.OPTIMIZATION_FINISHED;
        String message = "Maximum number of iterations reached";
        iterations:
        while (getCurrentIteration() < getIterations()) {
            RealMatrix a = jacobian.transpose().multiply(jacobian);
            RealVector g = jacobian.preMultiply(r);
            double cosine = 0;
            double maxDiagonal = 0;
            for (int np = 0; np < x.getDimension(); np++) {
                double norm = FastMath.sqrt(a.getEntry(np, np) * chi2);
                if (norm > 0) cosine = FastMath.max(cosine, FastMath.abs(g.getEntry(np)) / norm);
                maxDiagonal = FastMath.max(maxDiagonal, a.getEntry(np, np));
            }
            if (!Double.isFinite(chi2)) {
                message = "Calculated values are not finite";
                break;
            }
            if (chi2 == 0) {
                message = "Exact fit";
                break;
            }
            if (cosine <= orthoTolerance) {
                message = "Converged: residuals orthogonal to the Jacobian";
                break;
            }
            if (mu < 0) mu = INITIAL_DAMPING * maxDiagonal;

            // Damped steps until one lowers chi2.
            while (true) {
                if (context.hasStopRequested()) {
                    end = OptimizationResults.EventType.OPTIMIZATION_INTERRUPTED;
                    message = "Optimization stopped by the user";
                    break iterations;
                }
                RealMatrix damped = a.add(MatrixUtils.createRealIdentityMatrix(x.getDimension()).scalarMultiply(mu));
                RealVector step = new LUDecomposition(damped, 0.0).getSolver().solve(g.mapMultiply(-1));
                // Also ends the search when the damping has overflowed and the step is not finite.
                if (!(step.getNorm() > parRelativeTolerance * (x.getNorm() + parRelativeTolerance))) {
                    message = "Converged: parameter change below tolerance";
                    break iterations;
                }
                RealVector xNew = x.add(step);
                context.setParameterValues(xNew.toArray());
                RealVector rNew = residuals(context.getCalculatedValues(), target, sqrtW);
                double reduction = chi2 - rNew.dotProduct(rNew);
                // Ratio of the actual to the predicted reduction, d'(mu d - g).
                double rho = reduction / step.dotProduct(step.mapMultiply(mu).subtract(g));
                if (rho > 0) {
                    mu *= FastMath.max(1.0 / 3, 1 - FastMath.pow(2 * rho - 1, 3));
                    nu = 2;
                    x = xNew;
                    r = evaluate(context, x, target, sqrtW, jacobian);
                    chi2 = r.dotProduct(r);
                    setCurrentIteration(getCurrentIteration() + 1);
                    context.updateContext(new OptimizationResults(OptimizationResults.EventType.EVALUATION_PERFORMED,
                            "Iteration " + getCurrentIteration() + ", chi2 = " + chi2));
                    if (reduction <= costRelativeTolerance * (chi2 + reduction)) {
                        message = "Converged: chi2 reduction below tolerance";
                        break iterations;
                    }
                    break;
                }
                mu *= nu;
                nu *= 2;
            }
        }

        context.setParameterValues(x.toArray());
        setSigmas(context, parameters, jacobian, chi2, x.toArray());

        OptimizationResults results = new OptimizationResults(end, message + " after " + getCurrentIteration()
                + " iterations, chi2 = " + chi2 + "\n");
        results.addParameterValues(parameters);
        context.updateContext(results);
        return results;
    }

    private static RealVector residuals(double[] calc, double[] target, double[] sqrtW) {
        RealVector r = new ArrayRealVector(calc.length);
        for (int i = 0; i < calc.length; i++) r.setEntry(i, sqrtW[i] * (calc[i] - target[i]));
        return r;
    }

    /**
     * Residuals at x, with the forward-difference Jacobian written into jacobian. The point itself
     * is evaluated last, so the context is left at it.
     */
    private static RealVector evaluate(OptimizationContext context, RealVector x, double[] target, double[] sqrtW,
            RealMatrix jacobian) {
        double[] point = x.toArray();
        double[] steps = new double[point.length];
        double[][] shifted = new double[point.length][];
        for (int np = 0; np < point.length; np++) {
            steps[np] = DIFF_STEP * FastMath.max(FastMath.abs(point[np]), 1.0);
            point[np] += steps[np];
            context.setParameterValues(point);
            shifted[np] = context.getCalculatedValues().clone();
            point[np] = x.getEntry(np);
        }
        context.setParameterValues(point);
        double[] calc = context.getCalculatedValues();
        for (int np = 0; np < point.length; np++) {
            for (int i = 0; i < calc.length; i++) {
                jacobian.setEntry(i, np, sqrtW[i] * (shifted[np][i] - calc[i]) / steps[np]);
            }
        }
        return residuals(calc, target, sqrtW);
    }

    /**
     * Sigma of each parameter: the square root of the diagonal of (J'J)^-1, scaled by the reduced
     * chi2 when there are more values than parameters. Moving the solver variable by its sigma and
     * reading the parameter back converts it through any mapping the context applies (such as
     * parameter limits). A singular J'J leaves the sigmas at 0.
     */
    private static void setSigmas(OptimizationContext context, List<Parameter> parameters, RealMatrix jacobian,
            double chi2, double[] point) {
        int n = jacobian.getRowDimension();
        DecompositionSolver solver = new SingularValueDecomposition(jacobian.transpose().multiply(jacobian)).getSolver();
        RealMatrix covariance = solver.isNonSingular() ? solver.getInverse() : null;
        double scale = n > point.length ? chi2 / (n - point.length) : 1.0;
        double[] x = point.clone();
        for (int np = 0; np < point.length; np++) {
            double sigma = covariance != null ? FastMath.sqrt(scale * covariance.getEntry(np, np)) : 0.0;
            double value = parameters.get(np).getValue();
            x[np] = point[np] + sigma;
            context.setParameterValues(x);
            double shifted = parameters.get(np).getValue();
            x[np] = point[np];
            context.setParameterValues(point);
            parameters.get(np).setSigma(FastMath.abs(shifted - value));
        }
    }
}
