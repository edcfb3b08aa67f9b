package com.airbnb.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * Holds a start and end value over a frame span. c() and d() give that span as a progress range,
 * cached after the first call.
 */
public class Keyframe<T> {
    public final T startValue;
    public T endValue;
    public final float startFrame;
    public Float endFrame;
    public final Interpolator interpolator;
    public final Interpolator d;
    public final Interpolator e;
    // Sentinel values mark cached values that are not computed yet.
    private float k = -3987645.8f;
    private float l = -3987645.8f;
    private int m = 784923401;
    private int n = 784923401;
    private float o = Float.MIN_VALUE;
    private float p = Float.MIN_VALUE;
    private final LottieComposition j;
    public PointF h_2 = null;
    public PointF i = null;

    public Keyframe(T startValue) {
        this.j = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.d = null;
        this.e = null;
        // With no j, c() returns 0 and d() returns 1, so this single-value keyframe covers the
        // whole progress range.
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public Keyframe(LottieComposition j, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.j = j;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.d = null;
        this.e = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(LottieComposition j, T startValue, T endValue, Interpolator d,
                    Interpolator e, float startFrame, Float endFrame) {
        this.j = j;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.d = d;
        this.e = e;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    protected Keyframe(
            LottieComposition j,
            T startValue,
            T endValue,
            Interpolator interpolator,
            Interpolator d,
            Interpolator e,
            float startFrame,
            Float endFrame) {
        this.j = j;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.d = d;
        this.e = e;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * The range is half-open, so a value equal to d() belongs to the next keyframe and not to this
     * one too.
     */
    public boolean a(float value) {
        return value >= c() && value < d();
    }

    public float c() {
        if (j == null) {
            return 0f;
        }
        // Example: startFrame 30, j.getStartFrame() 0 and j.getDurationFrames() 60 give 0.5.
        if (o == Float.MIN_VALUE) {
            o = (startFrame - j.getStartFrame()) / j.getDurationFrames();
        }
        return o;
    }

    public float d() {
        if (j == null) {
            return 1f;
        }
        if (p == Float.MIN_VALUE) {
            // A null endFrame stretches this keyframe to the end of the progress range.
            if (endFrame == null) {
                p = 1f;
            } else {
                // Example: startFrame 30, endFrame 60 and j.getDurationFrames() 60 add 0.5 to c(),
                // so p is 1.0 when c() is 0.5.
                float startToEndProgress = (endFrame - startFrame) / j.getDurationFrames();
                p = c() + startToEndProgress;
            }
        }
        return p;
    }

    /**
     * True only when none of the three interpolators is set.
     */
    public boolean e() {
        return interpolator == null && d == null && e == null;
    }

    /**
     * Valid only when T is Float; any other type throws ClassCastException on the first call.
     */
    public float f() {
        if (k == -3987645.8f) {
            k = (Float) startValue;
        }
        return k;
    }

    public float g() {
        if (l == -3987645.8f) {
            l = (Float) endValue;
        }
        return l;
    }

    /**
     * Valid only when T is Integer; h() and i() otherwise throw ClassCastException.
     */
    public int h() {
        if (m == 784923401) {
            m = (Integer) startValue;
        }
        return m;
    }

    public int i() {
        if (n == 784923401) {
            n = (Integer) endValue;
        }
        return n;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
                + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
