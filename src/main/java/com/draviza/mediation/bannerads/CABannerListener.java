package com.draviza.mediation.bannerads;

/**
 * The game's listener for the banner shown in one CAMediatedBannerView.
 */
public interface CABannerListener {

    void onBannerAdShownEvent();

    void onBannerAdRefreshEvent();

    void onBannerAdClickEvent();

    void onBannerAdFailedEvent();
}
