/*
 * Wraps an array of profile values with a fixed label. subtractMinimum() shifts the values in
 * place so the smallest becomes 0.
 */
package com.cynerio.diffraction.profile;

public final class ProfileData {
    
    public double[] values;
    private String label;
    
    public ProfileData(double[] values){
        label = "Profile";
        this.values = values;
    }

    public final void subtractMinimum(){
        double hMax = Double.MIN_VALUE;
        double hMin = Double.MAX_VALUE;
        for (int i=0; i<values.length; i++){
            if (values[i] > hMax){
                hMax = values[i];
            }
            if (values[i] < hMin){
                hMin = values[i];
            }
        }
        // The held array itself is changed, so any other holder of it sees the shift; an empty
        // array is left as it is.
        for (int i=0; i<values.length; i++){
            values[i] = values[i] - hMin;
        }
    }
    
}
