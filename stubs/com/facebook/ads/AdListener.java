// Stand-in for the ad network's SDK, which this build cannot have: no ad is fetched or shown.
package com.facebook.ads;

/** Callbacks of a banner ad. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
