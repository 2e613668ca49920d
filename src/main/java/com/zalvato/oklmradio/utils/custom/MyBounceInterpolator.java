package com.zalvato.oklmradio.utils.custom;

import android.view.animation.Interpolator;

/**
 * Damped bounce: the value overshoots 1 and swings around it, each swing smaller than the last.
 */
public class MyBounceInterpolator implements Interpolator {

    private double mAmplitude;
    private double mFrequency;

    /**
     * @param amplitude Decay of the swings; the smaller, the sooner they fade
     * @param frequency Number of swings
     */
    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
