// Stand-in for the Play services text recognizer, which these machines lack: it reads no pixels.
// Whoever drives the app puts into visibleBlocks the text that the camera sees, and detection
// returns those blocks.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.util.ArrayList;
import java.util.List;

/** A text recognizer. */
public class TextRecognizer {
    /** The text blocks in view. */
    public static final List<TextBlock> visibleBlocks = new ArrayList<TextBlock>();

    /** True while the recognizer can run. */
    public boolean isOperational() {
        return true;
    }

    /** Detects the text blocks of a frame, keyed 0..n-1. */
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<TextBlock>();
        for (int i = 0; i < visibleBlocks.size(); i++) {
            blocks.put(i, visibleBlocks.get(i));
        }
        return blocks;
    }

    /** Releases the recognizer. */
    public void release() {
    }

    /** Builds a recognizer. */
    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
