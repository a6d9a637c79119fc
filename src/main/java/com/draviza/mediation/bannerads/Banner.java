package com.draviza.mediation.bannerads;

import com.draviza.mediation.AdNetwork;

/**
 * A banner shown in a CAMediatedBannerView: the network's own ad object, handed back to the
 * network that made it when the banner is destroyed.
 */
public class Banner {

    private final AdNetwork adNetwork;
    private final Object ad;

    public Banner(AdNetwork adNetwork, Object ad) {
        this.adNetwork = adNetwork;
        this.ad = ad;
    }

    public void destroy() {
        adNetwork.destroyBanner(ad);
    }
}
