// Stand-in for the Play services text recognizer, which these machines lack: it reads no pixels.
// Whoever drives the app puts into visibleBlocks the text that the camera sees, and detection
// returns those blocks.
package com.google.android.gms.vision.a;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/** A text recognizer. */
public class c {
    /** The text blocks in view. */
    public static final List<b> visibleBlocks = new ArrayList<b>();

    /** True while the recognizer can run. */
    public boolean b() {
        return true;
    }

    /** Detects the text blocks of a frame, keyed 0..n-1. */
    public SparseArray<b> a(com.google.android.gms.vision.b frame) {
        SparseArray<b> blocks = new SparseArray<b>();
        for (int i = 0; i < visibleBlocks.size(); i++) {
            blocks.put(i, visibleBlocks.get(i));
        }
        return blocks;
    }

    /** Releases the recognizer. */
    public void a() {
    }

    /** Builds a recognizer. */
    public static class a_2 {
        public a_2(Context context) {
        }

        public c a() {
            return new c();
        }
    }
}
