// Stand-in for the ad network's SDK, which this build cannot have: no ad is fetched or shown.
package com.facebook.ads;

/** Callbacks of a full-screen ad. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
