/*
 * Convolves two sampled curves by FFT and rescales the result so its sum equals the sum of the
 * longer input. The longer array is the signal, placed at the start of a zero-padded buffer. The
 * shorter is the kernel, split around its middle sample and wrapped around index 0 so the output
 * is not shifted. Both are transformed, multiplied point by point as complex numbers and
 * inverse-transformed. The real parts form the result, whose length is the padded power of two, so
 * callers must trim it.
 */
package com.cynerio.diffraction.profile;

import org.jtransforms.fft.DoubleFFT_1D;

public final class Convolver {
    
    public static double[] convolve(double[] y1, double[] y2){
        if (y1.length < y2.length){
            double[] y0 = y1;
            y1 = y2;
            y2 = y0;
        }
        int size = y1.length;
        int size2 = y2.length;
        double area1 = 0.0;
        for (int i=0; i<size; i++){
            area1 += y1[i];
        }
        
        // Find the size for the next power of two
        int maxSize = size + size2;
        // Example: two 100-sample inputs give maxSize 200 and a padded length of 256, enough to
        // hold the full linear convolution without wrap-around.
        int nextPower2 = 2;
        while (nextPower2 < maxSize){
            nextPower2 *= 2;
        }
        
        DoubleFFT_1D fft = new DoubleFFT_1D(nextPower2);
        
        // Fill the arrays
        double[] zt1 = new double[2*nextPower2];
        for (int i=0; i<size; i++){
            zt1[i] = y1[i];
        }
        
        // The array is fft-shifted
        
        double[] zt2 = new double[2*nextPower2];
        for (int i=0; i<size2/2; i++){
            zt2[i] = y2[(size2/2) + i];
            zt2[nextPower2 - (size2/2) + i] = y2[i];
        }        
        
        
        fft.realForwardFull(zt1);
        fft.realForwardFull(zt2);
        
        double[] zt3 = new double[2*nextPower2];
        
        // Calculate the convolution multiplication
        for (int i=0; i<nextPower2; i++){
            // The spectra are stored as interleaved real and imaginary pairs, so this is a complex
            // product per frequency.
            zt3[2*i]   = zt1[2*i]*zt2[2*i]   - zt1[2*i+1]*zt2[2*i+1];
			zt3[2*i+1] = zt1[2*i]*zt2[2*i+1] + zt1[2*i+1]*zt2[2*i];
        }
        
        fft.complexInverse(zt3, true);
        
        double[] result = new double[nextPower2];
        for (int i=0; i<nextPower2; i++){
            result[i] = zt3[2*i];
        }
        
        double total = 0.0;
        for (int i=0; i<nextPower2; i++){
            total = total + result[i];
        }
        // If the raw sum is zero or negative, 1.0 is used in its place when scaling.
        if (total <= 0.0){
            total = 1.0; // Avoid division by zero
        }
        
        for (int i=0; i<nextPower2; i++){
            result[i] = result[i] * (area1/total);
        }

        return result;
    }
}
