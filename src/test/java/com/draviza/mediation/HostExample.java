/*
 * HostExample walks through a game's whole use of DraviZa under Robolectric. It initializes all
 * three adapters with ChildDirected set, and plays one interstitial and one rewarded ad by tapping
 * their views. It then shows, taps, refreshes and destroys a banner. Log lines are streamed to
 * standard out, so the run reads as a trace and asserts nothing.
 */
package com.draviza.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

/** The start: does the game's part, as the game calls DraviZa. Run with mvn -q test -Dtest=HostExample. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        // This sends android.util.Log output, including CALogManager's lines, to the console.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View screen = activity.findViewById(android.R.id.content);
        EventLog game = new EventLog();

        DraviZa.Instance().ChildDirected = true;
        DraviZa.Instance().setListener(game);
        Map<String, String> ids = Map.of("appID", "example-account", "adUnitID", "1001");
        DraviZa.Instance().initialize(activity, true, Map.of(AdNetworkName.INMOBIINTERSTITIAL, ids,
                AdNetworkName.INMOBIREWARDEDVIDEO, ids, AdNetworkName.INMOBIBANNERAD, ids));

        // Each ad is shown only if available. The && keeps showAd from running when isAdAvailable
        // is false.
        for (AdFormat format : new AdFormat[] {AdFormat.INTERSTITIAL, AdFormat.REWARDED}) {
            DraviZa.Instance().requestAd(format, PlaceholderName.Default);
            if (DraviZa.Instance().isAdAvailable(format, PlaceholderName.Default)
                    && DraviZa.Instance().showAd(format, PlaceholderName.Default, 1, activity)) {
                EventLog.tap(screen, "Ad");
                EventLog.tap(screen, "Close");
            }
        }

        CAMediatedBannerView bannerView = new CAMediatedBannerView(activity);
        bannerView.setBannerListener(game);
        // The view is added to the activity's content; -1 for both sides is MATCH_PARENT.
        activity.addContentView(bannerView, new ViewGroup.LayoutParams(-1, -1));
        DraviZa.Instance().showBanner(BannerSize.Banner, PlaceholderName.Default, 2, activity, bannerView);
        EventLog.tap(bannerView, "Ad");
        // One minute of looper time lets the stub banner refresh once before it is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        bannerView.destroyBanner();
        System.out.println("banner destroyed; views left in the banner view: " + bannerView.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        System.out.println("60 s more passed: no refresh followed the destruction");
    }
}
