/*
 * Checks how a Keyframe turns its start and end frames into progress values between 0 and 1 of a
 * composition, whether a given progress lies inside that span, and when the keyframe counts as
 * static. Both tests share one composition parsed from inline JSON that spans frames 10 to 70.
 */
package com.airbnb.lottie.keyframe;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {
    // Frames 10 to 70: 60 frames (the parser ends it 0.01 early).
    private final LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
            "{\"v\":\"5.5.0\",\"fr\":30,\"ip\":10,\"op\":70,\"w\":10,\"h\":10,\"layers\":[]}", null)
            .getValue();

    @Test
    public void progressRangeInComposition() {
        // Progress is (frame - 10) / 60, so frame 40 gives 0.5 and frame 70 gives 1; the 1e-3
        // tolerance allows for the duration being a little under 60.
        Keyframe<Float> keyframe = new Keyframe<Float>(composition, 1f, 2f, null, 40f, 70f);
        assertEquals(0.5f, keyframe.getStartProgress(), 1e-3);
        assertEquals(1f, keyframe.getEndProgress(), 1e-3);
        assertTrue(keyframe.containsProgress(0.6f));
        assertFalse(keyframe.containsProgress(1.01f));
        assertFalse(keyframe.containsProgress(0.49f));
        // Built with no interpolator, so isStatic is true; the second test shows that passing an
        // interpolator makes it false.
        assertTrue(keyframe.isStatic());
        assertEquals(1f, keyframe.getStartValueFloat(), 0);
        assertEquals(2f, keyframe.getEndValueFloat(), 0);

        // A null end frame makes the end progress exactly 1, while start frame 25 gives (25 - 10)
        // / 60 = 0.25.
        Keyframe<Integer> open = new Keyframe<Integer>(composition, 3, 4, null, 25f, null);
        assertEquals(0.25f, open.getStartProgress(), 1e-3);
        assertEquals(1f, open.getEndProgress(), 0);
        assertEquals(3, open.getStartValueInt());
        assertEquals(4, open.getEndValueInt());
    }

    @Test
    public void singleValueCoversWholeRangeAndInterpolatorsCount() {
        // The single-value constructor takes no composition and spans the whole range from 0 to 1.
        Keyframe<Float> still = new Keyframe<Float>(5f);
        assertEquals(0f, still.getStartProgress(), 0);
        assertEquals(1f, still.getEndProgress(), 0);
        assertEquals(5f, still.getEndValueFloat(), 0);
        assertFalse(new Keyframe<Float>(composition, 1f, 2f,
                new android.view.animation.LinearInterpolator(), 10f, 20f).isStatic());
    }
}
