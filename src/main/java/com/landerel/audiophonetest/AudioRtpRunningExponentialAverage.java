/*
 * Keeps an exponentially weighted average in a public double, with NaN meaning no sample yet; the
 * first add stores its value unchanged.
 */
package com.landerel.audiophonetest;

/**
 * RunningExponentialAverage calculates exponential average.
 */
public class AudioRtpRunningExponentialAverage {
    public double value = Double.NaN;

    public AudioRtpRunningExponentialAverage() {
        value = Double.NaN;
    }

    public AudioRtpRunningExponentialAverage(double initialValue) {
        value = initialValue;
    }

    /**
     * Example: value 10, add(20, 0.25) gives 20·0.25 + 10·0.75 = 12.5.
     */
    public void add(double newValue, double multiplier) {
        if (Double.isNaN(value))
            value = newValue;
        else
            value = newValue * multiplier + value * (1D - multiplier);
    }

    public boolean isEmpty() {
        return Double.isNaN(value);
    }

    public double get() {
        return value;
    }
}
