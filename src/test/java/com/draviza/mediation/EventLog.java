/*
 * EventLog stands in for the game in the tests and in HostExample. It implements both listener
 * interfaces and turns every callback into its method name followed by its arguments, in arrival
 * order. The tests compare these strings with expected lists, so their exact form is part of what
 * is checked. tap finds a view by its text and clicks it.
 */
package com.draviza.mediation;

import android.view.View;

import com.draviza.mediation.bannerads.CABannerListener;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

import java.util.ArrayList;
import java.util.List;

/** The game's side of the events: prints each and keeps it, for the start and the tests. */
public class EventLog implements CAAdListener, CABannerListener {

    /**
     * Both listener roles share this list, so banner and full-screen events interleave in one
     * order.
     */
    public final List<String> events = new ArrayList<>();

    private void add(String event) {
        System.out.println("game heard: " + event);
        events.add(event);
    }

    /** Taps the first view under root that shows text, as a person would. */
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // If no view under root shows the text, this throws IndexOutOfBoundsException and fails
        // the caller. With several matches, only the first one found is clicked.
        found.get(0).performClick();
    }

    public void onAdLoadSuccess(AdNetworkName adNetwork, AdFormat adFormat) { add("onAdLoadSuccess " + adNetwork + " " + adFormat); }

    public void onAdLoadFailed(AdNetworkName adNetwork, AdFormat adFormat) { add("onAdLoadFailed " + adNetwork + " " + adFormat); }

    public void onAdShowSuccess(AdNetworkName adNetwork, AdFormat adFormat) { add("onAdShowSuccess " + adNetwork + " " + adFormat); }

    public void onAdClosed(AdNetworkName adNetwork, AdFormat adFormat) { add("onAdClosed " + adNetwork + " " + adFormat); }

    public void onAdClick(AdNetworkName adNetwork, AdFormat adFormat) { add("onAdClick " + adNetwork + " " + adFormat); }

    public void onRewardedVideoAdCompleted(AdNetworkName adNetwork) { add("onRewardedVideoAdCompleted " + adNetwork); }

    public void onBannerAdShownEvent() { add("onBannerAdShownEvent"); }

    public void onBannerAdRefreshEvent() { add("onBannerAdRefreshEvent"); }

    public void onBannerAdClickEvent() { add("onBannerAdClickEvent"); }

    public void onBannerAdFailedEvent() { add("onBannerAdFailedEvent"); }
}
