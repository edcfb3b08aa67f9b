// Stand-in for the ad network's SDK, which this build cannot have: no ad is fetched or shown.
package com.facebook.ads;

/** An ad, as handed to the listeners. */
public interface Ad {
}
