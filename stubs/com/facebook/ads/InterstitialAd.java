// Stand-in for the ad network's SDK, which this build cannot have: the load reports success to
// its listener, as a filled ad would, so the screens' ad code runs; show() shows nothing.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad. */
public class InterstitialAd implements Ad {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        loaded = true;
        config.reportLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        boolean wasLoaded = loaded;
        loaded = false;
        return wasLoaded;
    }

    public void destroy() {
        loaded = false;
    }
}
