// Stand-in for the ad network's SDK, which this build cannot have: no ad is fetched or shown.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** How an ad is loaded: whom to tell. */
public class LoadAdConfig {
    private final AdListener listener;

    LoadAdConfig(AdListener listener) {
        this.listener = listener;
    }

    /** Tells the listener on the main thread that the ad loaded, as a filled ad would. */
    void reportLoaded(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public static class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
