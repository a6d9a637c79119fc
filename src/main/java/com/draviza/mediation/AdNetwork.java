/*
 * Base class for one network's adapter. DraviZa copies the game's IDs into adIDs, calls initialize
 * once, then routes requests, availability checks, shows and banner calls to it. Each body here
 * does nothing or reports that no ad is there.
 */
package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad network's adapter. A format the network doesn't serve keeps the plain bodies here.
 */
public abstract class AdNetwork {

    /**
     * DraviZa.initialize copies the game's IDs for this network into this map before it calls
     * initialize.
     */
    protected Map<String, String> adIDs = new HashMap<>();
    protected boolean isInitialized;
    protected RequestState isAdLoaded;
    /**
     * DraviZa sets this field, shownForPlaceholder and isFailOver just before each show, and reads
     * them back into its click and banner log lines.
     */
    protected int shownForSceneIndex;
    protected PlaceholderName shownForPlaceholder;
    protected boolean isFailOver;

    /**
     * DraviZa keeps the adapter only when this returns true.
     */
    public abstract boolean initialize(String adNetworkTag, String adSdkTag, boolean consent, Activity activity);

    public void requestAd(PlaceholderName placeholder) {
    }

    public boolean showAd(Activity activity) {
        return false;
    }

    public boolean isAdAvailable(PlaceholderName placeholder) {
        return false;
    }

    public void showBanner(BannerSize bannerSize, Activity activity, CAMediatedBannerView mediatedBannerView) {
    }

    public void destroyBanner(Object ad) {
    }
}
