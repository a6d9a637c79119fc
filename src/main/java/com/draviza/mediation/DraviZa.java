/*
 * DraviZa keeps one adapter per network name in an EnumMap, built from the map the game passes to
 * initialize, and sends each game call to the adapter for its format. Adapters report back through
 * the public on… methods. Each one logs the event with CALogManager and then forwards it, mostly
 * to the listener given by setListener. Before each show, the placeholder and scene index are
 * stored on the adapter so that click and banner log lines can say where the ad appeared. Until
 * initialize has run the map is empty, so requests and shows do nothing and availability checks
 * return false.
 */
package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.inmobi.CAInmobiBannerAd;
import com.draviza.mediation.inmobi.CAInmobiInterstitial;
import com.draviza.mediation.inmobi.CAInmobiRewardedVideo;

import java.util.EnumMap;
import java.util.Map;

/**
 * The game's entry point: creates the adapters, hands each request to the one that serves it and
 * passes their callbacks on to the game's CAAdListener.
 */
public class DraviZa {

    private static DraviZa instance;

    /** Set by the game before initialize. */
    public boolean ChildDirected;

    /**
     * This stays null until setListener is called. Every relay checks it, so events that arrive
     * earlier are only logged.
     */
    private CAAdListener listener;
    /**
     * initialize fills this map. It is package-private so the tests in this package can inspect
     * the adapters. Calling initialize again with the same name replaces that adapter.
     */
    final Map<AdNetworkName, AdNetwork> adNetworks = new EnumMap<>(AdNetworkName.class);

    /**
     * The first call creates the single instance and later calls return it, so the listener and
     * adapters carry over between callers.
     */
    public static DraviZa Instance() {
        if (instance == null) {
            instance = new DraviZa();
        }
        return instance;
    }

    public void setListener(CAAdListener listener) {
        this.listener = listener;
    }

    public void initialize(Activity activity, boolean consent, Map<AdNetworkName, Map<String, String>> adIDs) {
        for (Map.Entry<AdNetworkName, Map<String, String>> entry : adIDs.entrySet()) {
            AdNetworkName name = entry.getKey();
            // Any name other than the two full-screen ones gets the banner adapter. With three
            // enum values, that is INMOBIBANNERAD.
            AdNetwork adNetwork = name == AdNetworkName.INMOBIINTERSTITIAL ? new CAInmobiInterstitial()
                    : name == AdNetworkName.INMOBIREWARDEDVIDEO ? new CAInmobiRewardedVideo() : new CAInmobiBannerAd();
            // The IDs must be in place before initialize. initialize is handed the name as its
            // tag, "inmobi" as the SDK tag, and the consent flag.
            adNetwork.adIDs.putAll(entry.getValue());
            // An adapter whose initialize returns false is dropped. Later calls for its format
            // then find nothing and do nothing.
            if (adNetwork.initialize(name.name(), "inmobi", consent, activity)) {
                adNetworks.put(name, adNetwork);
            }
        }
    }

    /**
     * A format with no adapter is ignored. This includes BANNER, which adNetworkFor never maps.
     */
    public void requestAd(AdFormat adFormat, PlaceholderName placeholder) {
        AdNetwork adNetwork = adNetworkFor(adFormat);
        if (adNetwork != null) {
            adNetwork.requestAd(placeholder);
        }
    }

    /**
     * This is false when the format has no adapter; otherwise the adapter decides.
     */
    public boolean isAdAvailable(AdFormat adFormat, PlaceholderName placeholder) {
        AdNetwork adNetwork = adNetworkFor(adFormat);
        return adNetwork != null && adNetwork.isAdAvailable(placeholder);
    }

    /**
     * It returns false without touching any adapter when the format has none. Otherwise it records
     * where the ad is shown and returns the adapter's own answer.
     */
    public boolean showAd(AdFormat adFormat, PlaceholderName placeholder, int sceneIndex, Activity activity) {
        AdNetwork adNetwork = adNetworkFor(adFormat);
        if (adNetwork == null) {
            return false;
        }
        // This is recorded before showAd so that callbacks raised during or after the show see
        // this placeholder and scene.
        setShownFor(adNetwork, placeholder, sceneIndex);
        return adNetwork.showAd(activity);
    }

    /**
     * Banners bypass adNetworkFor and go straight to INMOBIBANNERAD. Without that adapter nothing
     * happens, and the view's listener is not told either.
     */
    public void showBanner(BannerSize bannerSize, PlaceholderName placeholder, int sceneIndex, Activity activity, CAMediatedBannerView mediatedBannerView) {
        AdNetwork adNetwork = adNetworks.get(AdNetworkName.INMOBIBANNERAD);
        if (adNetwork != null) {
            setShownFor(adNetwork, placeholder, sceneIndex);
            adNetwork.showBanner(bannerSize, activity, mediatedBannerView);
        }
    }

    /**
     * Only INTERSTITIAL and REWARDED map to an adapter. BANNER gives null.
     */
    private AdNetwork adNetworkFor(AdFormat adFormat) {
        switch (adFormat) {
            case INTERSTITIAL:
                return adNetworks.get(AdNetworkName.INMOBIINTERSTITIAL);
            case REWARDED:
                return adNetworks.get(AdNetworkName.INMOBIREWARDEDVIDEO);
            default:
                return null;
        }
    }

    private void setShownFor(AdNetwork adNetwork, PlaceholderName placeholder, int sceneIndex) {
        adNetwork.shownForPlaceholder = placeholder;
        adNetwork.shownForSceneIndex = sceneIndex;
        // Each show starts with the fail-over flag cleared.
        adNetwork.isFailOver = false;
    }

    /**
     * Each relay below logs first and then forwards the event only if a listener is set.
     */
    public void onAdLoadSuccess(AdNetworkName adNetwork, AdFormat adFormat) {
        log("onAdLoadSuccess", adNetwork + " " + adFormat);
        if (listener != null) {
            listener.onAdLoadSuccess(adNetwork, adFormat);
        }
    }

    public void onAdLoadFailed(AdNetworkName adNetwork, AdFormat adFormat) {
        log("onAdLoadFailed", adNetwork + " " + adFormat);
        if (listener != null) {
            listener.onAdLoadFailed(adNetwork, adFormat);
        }
    }

    public void onAdShowSuccess(AdNetworkName adNetwork, AdFormat adFormat) {
        log("onAdShowSuccess", adNetwork + " " + adFormat);
        if (listener != null) {
            listener.onAdShowSuccess(adNetwork, adFormat);
        }
    }

    public void onAdClosed(AdNetworkName adNetwork, AdFormat adFormat) {
        log("onAdClosed", adNetwork + " " + adFormat);
        if (listener != null) {
            listener.onAdClosed(adNetwork, adFormat);
        }
    }

    /**
     * The click log line also reports where the ad was shown, read from the adapter stored under
     * this name.
     */
    public void onAdClick(AdNetworkName adNetwork, AdFormat adFormat) {
        log("onAdClick", adNetwork + " " + adFormat + " " + shownFor(adNetwork));
        if (listener != null) {
            listener.onAdClick(adNetwork, adFormat);
        }
    }

    public void onRewardedVideoAdCompleted(AdNetworkName adNetwork) {
        log("onRewardedVideoAdCompleted", adNetwork.name());
        if (listener != null) {
            listener.onRewardedVideoAdCompleted(adNetwork);
        }
    }

    public void onBannerAdLoadSuccess(AdNetworkName adNetwork, CAMediatedBannerView mediatedBannerView) {
        // A banner fill is only logged. Neither listener hears of it from here.
        log("onBannerAdLoadSuccess", adNetwork + " " + shownFor(adNetwork));
    }

    /** There is no other banner network to fall over to, so the view's listener hears of it. */
    public void onBannerAdLoadFailed(AdNetworkName adNetwork, Activity activity, CAMediatedBannerView mediatedBannerView) {
        // Nothing reaches CAAdListener here. If the view has no banner listener, the failure is
        // only logged.
        log("onBannerAdLoadFailed", adNetwork.name());
        if (mediatedBannerView.getBannerListener() != null) {
            mediatedBannerView.getBannerListener().onBannerAdFailedEvent();
        }
    }

    /**
     * This reads the adapter's last recorded show. For example, after showBanner(..., Default, 4,
     * ...) it gives "placeholder Default, scene 4, fail-over false". The name must already be in
     * adNetworks.
     */
    private String shownFor(AdNetworkName name) {
        AdNetwork adNetwork = adNetworks.get(name);
        return "placeholder " + adNetwork.shownForPlaceholder + ", scene " + adNetwork.shownForSceneIndex
                + ", fail-over " + adNetwork.isFailOver;
    }

    private void log(String method, String value) {
        // Every line is tagged with this class's simple name, "DraviZa", which the tests filter
        // the log on.
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), method, "called", value);
    }
}
