// Stand-in for the push notification service's SDK, which this build cannot have: the set-up
// chain is taken and remembered, and no push connection is made.
package com.onesignal;

import android.content.Context;

/** Entry point of the push service. */
public class bs {
    /** How notifications show while the app is in front. */
    public enum n {
        Notification
    }

    static Builder builder;

    /** Starts the set-up for the given context. */
    public static Builder b(Context context) {
        return new Builder(context);
    }

    /** The set-up chain. */
    public static class Builder {
        final Context context;
        n displayOption;
        boolean unsubscribeWhenDisabled;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(n displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder a(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
            return this;
        }

        /** Ends the set-up. */
        public void a() {
            builder = this;
        }
    }
}
