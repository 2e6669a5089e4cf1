/*
 * Supplies a bouncing progress curve to Android's view animations, with the settling speed and
 * number of bounces set by the constructor.
 */
package com.brirovo.coolguru.ui.custom;

import android.view.animation.Interpolator;

/**
 * Damped oscillation that settles at 1: the smaller the amplitude, the sooner it settles; the
 * frequency sets how many bounces there are.
 */
public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude;
    private double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 this is 1 − 1·cos 0 = 0. The cosine swings the value above and below 1 while
        // the exponential shrinks each swing.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
