// Stand-in for the Play services text recognizer, which these machines lack: a frame only holds
// its picture.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/** A picture handed to a recognizer. */
public class b {
    final Bitmap bitmap;

    b(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Builds a frame. */
    public static class a_2 {
        private Bitmap bitmap;

        public a_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public b a() {
            return new b(bitmap);
        }
    }
}
