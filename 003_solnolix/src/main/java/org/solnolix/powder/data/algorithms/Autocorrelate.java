package org.solnolix.powder.data.algorithms;

import org.jtransforms.fft.DoubleFFT_1D;

/**
 * The autocorrelation of a pattern's intensities, R(k) = sum of y(i) y(i + k), computed by FFT
 * and scaled so that R(0) = 1. Repeating features of the pattern show as maxima at the lags of
 * their spacing.
 */
public class Autocorrelate extends AbstractPatternOperation {

	public Autocorrelate() {
		setLabel("autocorrelation");
	}

	/**
	 * Point i gets the autocorrelation at lag i points, that is at the x distance x(i) - x(0) for
	 * an even step; applyFilter(Pattern) puts it in a copy of the pattern.
	 */
	@Override
	protected double[] process(double[] x, double[] y) {
		return autocorrelation(y);
	}

	/**
	 * The autocorrelation of y at lags 0 to length - 1, over R(0). The data is padded with zeros
	 * to twice its length, so the circular correlation of the FFT does not wrap around.
	 */
	static double[] autocorrelation(double[] y) {
		int n = y.length;
		int size = 2 * n;
		// interleaved real and imaginary parts
		double[] data = new double[2 * size];
		for (int i = 0; i < n; i++) {
			data[2 * i] = y[i];
		}
		DoubleFFT_1D fft = new DoubleFFT_1D(size);
		fft.complexForward(data);
		for (int k = 0; k < size; k++) {
			data[2 * k] = data[2 * k] * data[2 * k] + data[2 * k + 1] * data[2 * k + 1];
			data[2 * k + 1] = 0;
		}
		fft.complexInverse(data, true);
		double[] r = new double[n];
		double r0 = data[0];
		for (int k = 0; k < n; k++) {
			r[k] = r0 == 0 ? 0 : data[2 * k] / r0;
		}
		return r;
	}
}
