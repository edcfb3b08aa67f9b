// Small working replacement for the image cropper library, which this build cannot have: its
// crop screen keeps the whole image, the crop window's default.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Starts the crop screen and reads its result. */
public class CropImage {
    /** Request code of the crop screen. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** Result code when the image could not be cropped. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_ERROR = "crop_error";

    /** Starts building a crop of the image at uri. */
    public static Builder activity(Uri uri) {
        return new Builder(uri);
    }

    /** The crop screen's result, or null when it returned none. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static class Builder {
        private final Uri source;

        Builder(Uri source) {
            this.source = source;
        }

        /** The crop window's guidelines; the whole image is kept whatever they are. */
        public Builder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /** Opens the crop screen; its result comes back to activity under request code 203. */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image. */
        public Uri getUri() {
            return uri;
        }

        /** Why cropping failed. */
        public Exception getError() {
            return error;
        }
    }
}
