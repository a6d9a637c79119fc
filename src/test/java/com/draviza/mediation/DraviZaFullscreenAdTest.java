/*
 * These tests play interstitial and rewarded ads end to end through DraviZa with the InMobi stub.
 * They tap the stub's on-screen "Ad" and "Close" views, then check the game's event order and that
 * a shown ad is used up. A third test covers ad units that fail and ones that keep any request
 * from going out.
 */
package com.draviza.mediation;

import static com.draviza.mediation.constants.AdFormat.INTERSTITIAL;
import static com.draviza.mediation.constants.AdFormat.REWARDED;
import static com.draviza.mediation.constants.AdNetworkName.INMOBIINTERSTITIAL;
import static com.draviza.mediation.constants.AdNetworkName.INMOBIREWARDEDVIDEO;
import static com.draviza.mediation.constants.PlaceholderName.Default;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.RequestState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DraviZaFullscreenAdTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final EventLog game = new EventLog();

    private void initialize(String adUnitID) {
        DraviZa.Instance().setListener(game);
        // The same IDs serve both full-screen adapters.
        Map<String, String> ids = Map.of("appID", "acc", "adUnitID", adUnitID);
        DraviZa.Instance().initialize(activity, true, Map.of(INMOBIINTERSTITIAL, ids, INMOBIREWARDEDVIDEO, ids));
    }

    /** Requests, shows, taps and closes an ad of the format as the game does, and returns what it heard. */
    private List<String> play(AdFormat format) {
        // Each play starts from a fresh initialize, so the ad is requested anew.
        initialize("1001");
        DraviZa.Instance().requestAd(format, Default);
        // The stub answers load at once, so the ad is available right after requestAd without
        // idling the looper.
        assertTrue(DraviZa.Instance().isAdAvailable(format, Default));
        assertTrue(DraviZa.Instance().showAd(format, Default, 3, activity));
        // The stub lays its ad over the activity's content view, so the taps search there.
        View screen = activity.findViewById(android.R.id.content);
        EventLog.tap(screen, "Ad");
        EventLog.tap(screen, "Close");

        // One show uses the ad up: after it the ad is no longer available and a second show
        // returns false.
        assertFalse(DraviZa.Instance().isAdAvailable(format, Default));
        assertFalse(DraviZa.Instance().showAd(format, Default, 3, activity));
        // The click log line must carry the scene index 3 that showAd recorded.
        assertTrue(ShadowLog.getLogsForTag("DraviZa").stream()
                .anyMatch(line -> line.msg.startsWith("onAdClick") && line.msg.contains("placeholder Default, scene 3")));
        return game.events;
    }

    @Test
    public void interstitialIsShownClickedAndClosedWithoutReward() {
        // The stub's show also raises onRewardsUnlocked, yet no reward event is expected for an
        // interstitial.
        assertEquals(List.of("onAdLoadSuccess INMOBIINTERSTITIAL INTERSTITIAL", "onAdShowSuccess INMOBIINTERSTITIAL INTERSTITIAL",
                "onAdClick INMOBIINTERSTITIAL INTERSTITIAL", "onAdClosed INMOBIINTERSTITIAL INTERSTITIAL"), play(INTERSTITIAL));
    }

    @Test
    public void rewardedVideoIsShownRewardedClickedAndClosed() {
        // The reward comes before the click because the stub raises it during show, before any
        // tap.
        assertEquals(List.of("onAdLoadSuccess INMOBIREWARDEDVIDEO REWARDED", "onAdShowSuccess INMOBIREWARDEDVIDEO REWARDED",
                "onRewardedVideoAdCompleted INMOBIREWARDEDVIDEO", "onAdClick INMOBIREWARDEDVIDEO REWARDED",
                "onAdClosed INMOBIREWARDEDVIDEO REWARDED"), play(REWARDED));
    }

    @Test
    public void nonNumericAdUnitFailsAndEmptyOrMinusOneRequestsNothing() {
        // A non-numeric ad unit is expected to fail both loads and leave each adapter's state at
        // Failed.
        initialize("video");
        DraviZa.Instance().requestAd(INTERSTITIAL, Default);
        DraviZa.Instance().requestAd(REWARDED, Default);
        assertEquals(List.of("onAdLoadFailed INMOBIINTERSTITIAL INTERSTITIAL", "onAdLoadFailed INMOBIREWARDEDVIDEO REWARDED"), game.events);
        DraviZa.Instance().adNetworks.values().forEach(adNetwork -> assertEquals(RequestState.Failed, adNetwork.isAdLoaded));

        // Both "" and "-1" must make requestAd send nothing. The shared log stays at the two
        // events from above, and isAdLoaded stays null.
        for (String adUnitID : new String[] {"", "-1"}) {
            initialize(adUnitID);
            DraviZa.Instance().requestAd(INTERSTITIAL, Default);
            DraviZa.Instance().requestAd(REWARDED, Default);
            assertEquals(2, game.events.size());
            DraviZa.Instance().adNetworks.values().forEach(adNetwork -> assertNull(adNetwork.isAdLoaded));
        }
    }
}
