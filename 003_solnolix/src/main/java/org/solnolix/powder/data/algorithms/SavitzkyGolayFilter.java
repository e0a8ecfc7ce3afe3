package org.solnolix.powder.data.algorithms;

/**
 * Savitzky-Golay smoothing: each intensity is replaced by the value at its point of the
 * least-squares polynomial through the points around it, on the assumption of an even x step.
 * Inside the pattern the window is centred on the point; near the ends it is the first or last
 * window, so a polynomial of the filter's order passes unchanged everywhere. The filter can be
 * run several times over.
 */
public class SavitzkyGolayFilter extends AbstractPatternOperation {

	private int basePointsNumber = 5;
	private int iterations = 1;
	private int polynomialDegree = 2;

	/** Creates a filter over 5 points each side, order 2, run once. */
	public SavitzkyGolayFilter() {
		setLabel("Savitzky-Golay smoothing");
	}

	/** Get the number of points on each side of the centre of the window. */
	public int getBasePointsNumber() {
		return basePointsNumber;
	}

	/** Set the number of points on each side of the centre; the window holds twice as many plus one. */
	public void setBasePointsNumber(int basePointsNumber) {
		this.basePointsNumber = basePointsNumber;
	}

	/** Get how many times the filter is run. */
	public int getIterations() {
		return iterations;
	}

	/** Set how many times the filter is run. */
	public void setIterations(int iterations) {
		this.iterations = iterations;
	}

	/** Get the order of the fitted polynomials. */
	public int getPolynomialDegree() {
		return polynomialDegree;
	}

	/** Set the order of the fitted polynomials, at most twice the base points number. */
	public void setPolynomialDegree(int polynomialDegree) {
		this.polynomialDegree = polynomialDegree;
	}

	/**
	 * The smoothed intensities. A pattern shorter than the window is smoothed with a window of its
	 * own length and an order it can hold.
	 */
	@Override
	protected double[] process(double[] x, double[] y) {
		int n = y.length;
		int half = Math.min(basePointsNumber, (n - 1) / 2);
		int degree = Math.min(polynomialDegree, 2 * half);
		int width = 2 * half + 1;
		// Row j of the hat matrix gives the fitted value at window position j from the window's
		// values; its columns are the fits of the unit vectors.
		double[] t = new double[width];
		for (int k = 0; k < width; k++) {
			t[k] = (k - half) / (double) Math.max(half, 1);
		}
		double[][] hat = new double[width][width];
		for (int k = 0; k < width; k++) {
			double[] unit = new double[width];
			unit[k] = 1;
			double[] c = polyFit(t, unit, degree);
			for (int j = 0; j < width; j++) {
				hat[j][k] = polyValue(c, t[j]);
			}
		}
		double[] result = y.clone();
		for (int iteration = 0; iteration < iterations; iteration++) {
			double[] previous = result;
			result = new double[n];
			for (int i = 0; i < n; i++) {
				int start = Math.max(0, Math.min(i - half, n - width));
				for (int k = 0; k < width; k++) {
					result[i] += hat[i - start][k] * previous[start + k];
				}
			}
		}
		return result;
	}
}
