// Stand-in for the Play services text recognizer, which these machines lack.
package com.google.android.gms.vision.a;

import android.graphics.Rect;

/** A block of recognized text and where it stands in the picture. */
public class b {
    private final String text;
    private final Rect box;

    public b(String text, Rect box) {
        this.text = text;
        this.box = box;
    }

    /** The text. */
    public String b() {
        return text;
    }

    /** The bounding box. */
    public Rect c() {
        return box;
    }
}
