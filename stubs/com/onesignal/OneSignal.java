// Stand-in for the push notification service's SDK, which this build cannot have: the set-up
// chain is taken and no push connection is made.
package com.onesignal;

import android.content.Context;

/** Entry point of the push service. */
public class OneSignal {
    /** How notifications show while the app is in front. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    /** Starts the set-up for the given context. */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** The set-up chain. */
    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /** Ends the set-up. */
        public void init() {
        }
    }
}
