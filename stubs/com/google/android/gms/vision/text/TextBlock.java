// Stand-in for the Play services text recognizer, which these machines lack.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

/** A block of recognized text and where it stands in the picture. */
public class TextBlock {
    private final String text;
    private final Rect box;

    public TextBlock(String text, Rect box) {
        this.text = text;
        this.box = box;
    }

    /** The text. */
    public String getValue() {
        return text;
    }

    /** The bounding box. */
    public Rect getBoundingBox() {
        return box;
    }
}
