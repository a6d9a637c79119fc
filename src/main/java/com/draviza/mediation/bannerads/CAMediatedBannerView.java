/*
 * The view holds the game's settings for one banner slot: its size, the custom flag and the
 * listener. It also holds the current Banner, which it destroys before a replacement or when
 * cleared.
 */
package com.draviza.mediation.bannerads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.draviza.mediation.constants.BannerSize;

/**
 * The view the game places for a banner. It holds one Banner at a time.
 */
public class CAMediatedBannerView extends RelativeLayout {

    /**
     * The size stays NONE until the game sets one.
     */
    private BannerSize bannerSize = BannerSize.NONE;
    private boolean customBanner;
    private CABannerListener bannerListener;
    /**
     * Only setBanner and destroyBanner change this field, and each destroys the banner held
     * before.
     */
    private Banner banner;

    public CAMediatedBannerView(Context context) {
        super(context);
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public boolean isCustomBanner() {
        return customBanner;
    }

    public void setCustomBanner(boolean customBanner) {
        this.customBanner = customBanner;
    }

    public CABannerListener getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(CABannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /** An older banner is destroyed first. */
    public void setBanner(Banner banner) {
        if (this.banner != null) {
            this.banner.destroy();
        }
        this.banner = banner;
    }

    /**
     * Clearing the field stops a second call from destroying the same banner twice. Child views
     * are removed even when no banner is held.
     */
    public void destroyBanner() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        removeAllViews();
    }
}
