/*
 * Before each call, DraviZa logs the event. It calls only once setListener has given it a
 * listener. Every callback except the reward one names both the network and the format.
 */
package com.draviza.mediation;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

/**
 * The game's listener for full-screen ads and banner clicks.
 */
public interface CAAdListener {

    void onAdLoadSuccess(AdNetworkName adNetwork, AdFormat adFormat);

    void onAdLoadFailed(AdNetworkName adNetwork, AdFormat adFormat);

    void onAdShowSuccess(AdNetworkName adNetwork, AdFormat adFormat);

    void onAdClosed(AdNetworkName adNetwork, AdFormat adFormat);

    void onAdClick(AdNetworkName adNetwork, AdFormat adFormat);

    void onRewardedVideoAdCompleted(AdNetworkName adNetwork);
}
