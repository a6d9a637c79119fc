/*
 * Adapts InMobi rewarded ads to DraviZa's rewarded mediation, using the SDK's InMobiInterstitial
 * class for the video. initialize starts the shared SDK once and keeps the activity. requestAd
 * then builds and loads a new ad for the adUnitID placement and sets isAdLoaded to Requested,
 * which becomes Completed or Failed when the SDK answers. The listener reports each event to
 * DraviZa as INMOBIREWARDEDVIDEO with the REWARDED format and turns the SDK's reward unlock into a
 * completed-video event.
 */
package com.draviza.mediation.inmobi;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class CAInmobiRewardedVideo extends AdNetwork {


    private Activity                    activity;
    private InMobiInterstitial          interstitialAd;

    public CAInmobiRewardedVideo() {
    }


    /**
     * A missing or "-1" appID still returns true but leaves isInitialized false and the activity
     * unset. Only the first valid call stores the activity that requestAd later uses.
     */
    @Override
    public boolean   initialize(String adNetworkTag,String adSdkTag, boolean consent, Activity activity) {
        if(TextUtils.isEmpty(adIDs.get("appID")) || adIDs.get("appID").trim().equals("-1")){
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("appID"));
            isInitialized = false;
            return true;
        }
        CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(), "initialize", "called ", adIDs.get("appID"));

        if(!isInitialized) {
            CAInmobi.Instance().initialize(activity,adIDs.get("appID"),consent);
            CAInmobi.Instance().setUserConsent( consent);
            this.activity = activity;
            isInitialized = true;
        }

        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholder) {
        // When the adUnitID is missing or "-1", the method returns before touching isAdLoaded, so
        // no load starts.
        if ( TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(), "requestAd", "Failed to call requestAd", adIDs.get("appID"));
            return;
        }
        isAdLoaded = RequestState.Requested;

        long placementId = 0;
        try {
            placementId = Long.parseLong(adIDs.get("adUnitID"));
        }catch (Exception e) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(), "requestAd", "called ", "Unable To Parse Interstitial Video Plcement " );
        }
        // Each call replaces the previous ad object, so readiness and showing always refer to the
        // latest request.
        interstitialAd = new InMobiInterstitial(activity, placementId, eventListener);
        interstitialAd.load();
    }

    @Override
    public boolean showAd(Activity activity) {

        // Returns false when nothing was requested yet or the load is still pending or has failed.
        if(interstitialAd != null && interstitialAd.isReady()){
            interstitialAd.show();
            return true;
        }
        return false;

    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholder) {
        // The placeholder is ignored, because readiness is decided by the SDK's isReady on the
        // latest ad.
        return interstitialAd != null ? interstitialAd.isReady(): false;
    }


    /**
     * One listener serves every ad created by requestAd and writes the adapter's isAdLoaded state
     * directly.
     */
    private InterstitialAdEventListener eventListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            isAdLoaded      = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.INMOBIREWARDEDVIDEO,AdFormat.REWARDED);
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", inMobiAdRequestStatus.getMessage() );
            isAdLoaded      = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.INMOBIREWARDEDVIDEO,AdFormat.REWARDED);

        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            DraviZa.Instance().onAdShowSuccess(AdNetworkName.INMOBIREWARDEDVIDEO,AdFormat.REWARDED);
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            DraviZa.Instance().onAdClosed(AdNetworkName.INMOBIREWARDEDVIDEO,AdFormat.REWARDED);
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            DraviZa.Instance().onAdClick(AdNetworkName.INMOBIREWARDEDVIDEO, AdFormat.REWARDED);
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            // Rewards are reported here, apart from onAdDismissed, so DraviZa learns of completion
            // separately from the ad closing.
            DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.INMOBIREWARDEDVIDEO);
        }
    };
}
