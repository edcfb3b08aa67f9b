// Small working replacement for the image cropper library, which this build cannot have.
package com.theartofdev.edmodo.cropper;

/** Options of the crop window. */
public class CropImageView {
    /** When the crop window's guidelines show. */
    public enum Guidelines {
        ON
    }
}
