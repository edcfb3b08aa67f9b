// Stand-in for the ad network's SDK, which this build cannot have: a blank banner whose load
// reports success to its listener, as a filled ad would, so the screens' ad code runs.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: a blank view of the banner's height. */
public class AdView extends View implements Ad {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        config.reportLoaded(this);
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
