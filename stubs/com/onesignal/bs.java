// Stand-in for the push notification service's SDK, which this build cannot have: the set-up
// chain is taken and no push connection is made.
package com.onesignal;

import android.content.Context;

/** Entry point of the push service. */
public class bs {
    /** How notifications show while the app is in front. */
    public enum n {
        Notification
    }

    /** Starts the set-up for the given context. */
    public static Builder b(Context context) {
        return new Builder();
    }

    /** The set-up chain. */
    public static class Builder {
        public Builder a(n displayOption) {
            return this;
        }

        public Builder a(boolean unsubscribeWhenDisabled) {
            return this;
        }

        /** Ends the set-up. */
        public void a() {
        }
    }
}
