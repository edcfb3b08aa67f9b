// Stand-in for the Play services text recognizer, which these machines lack: a frame only holds
// its picture.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/** A picture handed to a recognizer. */
public class Frame {
    final Bitmap bitmap;

    Frame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Builds a frame. */
    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return new Frame(bitmap);
        }
    }
}
