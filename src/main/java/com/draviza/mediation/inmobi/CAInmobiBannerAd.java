/*
 * Adapts InMobi banner ads to DraviZa's banner mediation. initialize starts the shared SDK through
 * CAInmobi. showBanner picks a supported size, and a new BannerLoader creates the InMobiBanner,
 * lays it out in pixels and loads it. The loader's listener reports load results and clicks to
 * DraviZa and to the view's listener. After the first success it hands the view a Banner holding
 * the loader, which destroyBanner later receives to free the ad. Each loader copies the adapter's
 * scene, placeholder and failover fields when it is made and writes them back in its callbacks, so
 * a later request cannot change what they report.
 */
package com.draviza.mediation.inmobi;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.bannerads.Banner;
import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

public class CAInmobiBannerAd extends AdNetwork {

    private BannerAdEventListener bannerEventListener;

    public CAInmobiBannerAd() {
    }

    /**
     * A missing appID, or one that is "-1" after trimming (so " -1 " counts), leaves isInitialized
     * false but still returns true. Otherwise only the first call reaches CAInmobi, which itself
     * ignores repeat calls.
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
            isInitialized = true;
        }

        return true;
    }

    /**
     * Custom banner sizes are rejected. A size set on the view wins, and bannerSize is used only
     * when the view's size is NONE. An unsupported size reports a load failure to DraviZa
     * instead of loading.
     */
    @Override
    public void  showBanner(BannerSize bannerSize, Activity activity, CAMediatedBannerView mediatedBannerView) {

        CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(), "showBanner", "called ", "");

        // The loader is built before the size checks so it copies the adapter's request state as
        // it is at this call.
        BannerLoader bannerLoader = new BannerLoader(activity, mediatedBannerView);

        if(mediatedBannerView.isCustomBanner()){
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", "custom banner size not supported " );
            DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.INMOBIBANNERAD,activity,mediatedBannerView);
            return ;
        }

        if(mediatedBannerView.getBannerSize() == BannerSize.NONE) {
            if(!isSizeSupported(bannerSize)){
                DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.INMOBIBANNERAD,activity,mediatedBannerView);
                return;
            }
            bannerLoader.loadBanner(getBannerDimensions(bannerSize));
        }else{

            if(!isSizeSupported(mediatedBannerView.getBannerSize())){
                DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.INMOBIBANNERAD,activity,mediatedBannerView);
                return ;
            }
            bannerLoader.loadBanner(getBannerDimensions(mediatedBannerView.getBannerSize()));
        }

    }

    @Override
    public void destroyBanner(Object ad) {
        // ad is the BannerLoader that onAdLoadSucceeded wrapped in a Banner, so the cast holds for
        // banners this adapter made.
        if(ad != null)
            ((BannerLoader)ad).destroyBannerView();
    }

    /**
     * Accepts exactly five sizes; any other is logged with its name and rejected, which showBanner
     * turns into a load failure.
     */
    private boolean isSizeSupported(BannerSize bannerSize){
        switch (bannerSize) {
            case Banner:
                return true;
            case LargeBanner:
                return true;
            case MediumRectangle:
                return true;
            case Leaderboard:
                return true;
            case IABBanner:
                return true;
            default:
                CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", "banner size not supported " + bannerSize.name() );
                return false;
        }
    }


    /**
     * Returns sizes in dp, for example MediumRectangle as 300x250. The 0x0 default is not reached
     * from showBanner, because every size passed here has already passed isSizeSupported.
     */
    private BannerDimensions getBannerDimensions(BannerSize bannerSize){
        switch (bannerSize) {
            case Banner:
                return new BannerDimensions(320,50);
            case LargeBanner:
                return new BannerDimensions(320,100);
            case MediumRectangle:
                return new BannerDimensions(300,250);
            case Leaderboard:
                return new BannerDimensions(728,90);
            case IABBanner:
                return new BannerDimensions(468,60);
            default:
                return new BannerDimensions(0,0);
        }
    }


    /**
     * One loader exists per showBanner call and owns a single InMobiBanner, plus the view it fills
     * and the adapter state copied at creation.
     */
    private class BannerLoader{

        private  InMobiBanner inMobiBanner;
        private Activity activity;
        private CAMediatedBannerView mediatedBannerView;
        /**
         * Tells the first successful load, which attaches the banner, apart from later successes
         * on the same banner, which count as refreshes.
         */
        private boolean hasLoaded =false;
        private int savedSceneIndex;
        private PlaceholderName savedPlaceholder;
        private boolean savedFailOver;

        public BannerLoader(Activity activity, CAMediatedBannerView mediatedBannerView){
            this.activity = activity;
            this.mediatedBannerView = mediatedBannerView;


            // These copies are what restoreState writes back, tying the callbacks to the request
            // that created this loader.
            savedSceneIndex =  CAInmobiBannerAd.this.shownForSceneIndex;
            savedPlaceholder = CAInmobiBannerAd.this.shownForPlaceholder;
            savedFailOver = CAInmobiBannerAd.this.isFailOver;


        }

        /**
         * Setting the field to null makes a second call do nothing instead of destroying the
         * banner twice.
         */
        private void destroyBannerView(){
            if(inMobiBanner != null) {
                inMobiBanner.destroy();
                inMobiBanner = null;
            }
        }

        /**
         * Runs first in the success and click callbacks, so DraviZa reads this banner's request
         * state rather than whatever is current on the adapter.
         */
        private void restoreState(){
            CAInmobiBannerAd.this.shownForSceneIndex = savedSceneIndex;
            CAInmobiBannerAd.this.shownForPlaceholder = savedPlaceholder;
            CAInmobiBannerAd.this.isFailOver = savedFailOver;

        }

        public void loadBanner(BannerDimensions bannerSize) {

            long placementId = 0;
            try {
                placementId = Long.parseLong(adIDs.get("adUnitID"));
            }catch (Exception e) {
                CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(), "requestAd", "called ", "Unable To Parse Interstitial Video Plcement " );
            }
            inMobiBanner = new InMobiBanner(activity, placementId);
            applyLayout(inMobiBanner,bannerSize);

            // The listener is stored in the adapter's field, so each new load replaces the
            // previous reference. It still closes over this loader's own activity and view.
            bannerEventListener = new BannerAdEventListener() {
                @Override
                public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(), "onAdLoadFailed Callback", "Failed to load ad with error", inMobiAdRequestStatus.getMessage() );
                    DraviZa.Instance().onBannerAdLoadFailed(AdNetworkName.INMOBIBANNERAD,activity,mediatedBannerView);
                }

                @Override
                public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                    restoreState();
                    DraviZa.Instance().onBannerAdLoadSuccess(AdNetworkName.INMOBIBANNERAD,mediatedBannerView);

                    // On a repeat success the banner is already in the view, so only the refresh
                    // event is sent and the view is left as it is.
                    if(hasLoaded){
                        if(mediatedBannerView.getBannerListener() != null)
                            mediatedBannerView.getBannerListener().onBannerAdRefreshEvent();
                    }else {
                        // The Banner pairs this adapter with this loader so that DraviZa can later
                        // pass the loader back to destroyBanner.
                        mediatedBannerView.setBanner(new Banner(CAInmobiBannerAd.this,BannerLoader.this));

                        if(mediatedBannerView != null) {
                            // Clears any earlier ad views so the view holds only this banner.
                            mediatedBannerView.removeAllViews();
                            mediatedBannerView.addView(inMobiBanner);
                            if(mediatedBannerView.getBannerListener() != null)
                                mediatedBannerView.getBannerListener().onBannerAdShownEvent();
                        }

                        hasLoaded = true;
                    }
                }

                @Override
                public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {

                    // State is restored before onAdClick, so the click is credited to this
                    // banner's scene and placeholder.
                    restoreState();
                    DraviZa.Instance().onAdClick(AdNetworkName.INMOBIBANNERAD, AdFormat.BANNER);
                    if(mediatedBannerView.getBannerListener() != null)
                        mediatedBannerView.getBannerListener().onBannerAdClickEvent();


                }


            };
            inMobiBanner.setListener(bannerEventListener);
            inMobiBanner.load();
        }

        /* Applies layout to the AdView. */
        private void applyLayout(InMobiBanner adView, BannerDimensions bannerSize) {
            // The dp sizes are scaled by screen density. For example, 320x50 becomes 640x100 at
            // density 2.0 and 480x75 at density 1.5.
            int width = toPixels(bannerSize.getWidth());
            int height = toPixels(bannerSize.getHeight());

            RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(width, height);
            // These rules pin the banner to the bottom center of its parent, and they only apply
            // when the parent is a RelativeLayout.
            bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adView.setLayoutParams(bannerLayoutParams);
        }

        /** Converts density-independent pixels to pixels. */
        private int toPixels(int dimensionsInDp) {
            // The product is rounded to the nearest pixel; for example, 50 dp at density 2.625 is
            // 131.25, which gives 131.
            return Math.round(
                    dimensionsInDp * (activity.getResources().getDisplayMetrics().density));
        }

    }


    /**
     * An immutable width and height pair in dp, consumed by applyLayout.
     */
    private class BannerDimensions{

        private int width;
        private int height;

        public BannerDimensions(int width, int height){
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

}
