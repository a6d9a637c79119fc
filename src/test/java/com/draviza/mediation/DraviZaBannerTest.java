/*
 * These tests drive banner display through DraviZa against the InMobi banner stub under
 * Robolectric. What the game hears is recorded in an EventLog that serves as both the CAAdListener
 * and the view's CABannerListener. Each test first calls initialize, which sets the listener and
 * replaces the banner adapter in the shared DraviZa instance. The main looper is advanced by hand
 * to reach the stub's 60-second refresh.
 */
package com.draviza.mediation;

import static android.os.Looper.getMainLooper;
import static com.draviza.mediation.constants.AdNetworkName.INMOBIBANNERAD;
import static com.draviza.mediation.constants.PlaceholderName.Default;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.draviza.mediation.bannerads.CAMediatedBannerView;
import com.draviza.mediation.constants.BannerSize;
import com.inmobi.ads.InMobiBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * xhdpi gives 2 pixels per dp, and the pixel sizes asserted below depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DraviZaBannerTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity and an empty
     * event log.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final EventLog game = new EventLog();

    private void initialize(String adUnitID) {
        DraviZa.Instance().setListener(game);
        // Consent is true and there is one banner entry. The adUnitID is the only thing the tests
        // vary.
        DraviZa.Instance().initialize(activity, true, Map.of(INMOBIBANNERAD, Map.of("appID", "acc", "adUnitID", adUnitID)));
    }

    private CAMediatedBannerView view(BannerSize size) {
        CAMediatedBannerView view = new CAMediatedBannerView(activity);
        view.setBannerListener(game);
        view.setBannerSize(size);
        return view;
    }

    private void show(CAMediatedBannerView view, BannerSize size) {
        // Scene index 4 is what the log assertion in the first test looks for.
        DraviZa.Instance().showBanner(size, Default, 4, activity, view);
    }

    private static void passMinute() {
        // This runs the main-looper tasks due within the next 60 s, which covers one stub refresh.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    @Test
    public void bannerIsShownInTheViewsSizeRefreshedAndClicked() {
        initialize("1001");
        CAMediatedBannerView view = view(BannerSize.MediumRectangle);
        // The call asks for Banner, but the assertions below expect the view's own MediumRectangle
        // size to win.
        show(view, BannerSize.Banner);
        passMinute();
        EventLog.tap(view, "Ad");

        // The expected order is: the fill is shown, the fill a minute later counts as a refresh,
        // and then a tap reaches the game's CAAdListener before the view's listener.
        assertEquals(List.of("onBannerAdShownEvent", "onBannerAdRefreshEvent", "onAdClick INMOBIBANNERAD BANNER",
                "onBannerAdClickEvent"), game.events);
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof InMobiBanner);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getChildAt(0).getLayoutParams();
        // 600 x 500 pixels is the 300 x 250 dp medium rectangle at 2 pixels per dp.
        assertEquals(List.of(600, 500), List.of(params.width, params.height));
        // The banner is expected to sit at the bottom of the view, centred across it.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        // The success log must name the placeholder and scene 4 passed to showBanner.
        assertTrue(ShadowLog.getLogsForTag("DraviZa").stream().anyMatch(line -> line.msg.startsWith("onBannerAdLoadSuccess")
                && line.msg.contains("placeholder Default, scene 4, fail-over false")));
    }

    @Test
    public void destroyedAndReplacedBannersNoLongerRefresh() {
        initialize("1001");
        // The view's size is NONE, so the LargeBanner from the call applies. The 200 pixels
        // checked below are its 100 dp height at xhdpi.
        CAMediatedBannerView view = view(BannerSize.NONE);
        show(view, BannerSize.LargeBanner);
        // The second show replaces the first banner. Only one refresh event after a minute shows
        // that the replaced banner stopped refreshing.
        show(view, BannerSize.LargeBanner);
        passMinute();
        assertEquals(List.of("onBannerAdShownEvent", "onBannerAdShownEvent", "onBannerAdRefreshEvent"), game.events);
        assertEquals(200, view.getChildAt(0).getLayoutParams().height);

        // After destroyBanner, another minute must add no event, and the view must hold no
        // children.
        view.destroyBanner();
        passMinute();
        assertEquals(0, view.getChildCount());
        assertEquals(3, game.events.size());
    }

    @Test
    public void customNoneOrUnfilledBannersFailAndAddNothing() {
        // This covers three failure paths: a view marked custom, NONE on both the view and the
        // call, and the ad unit "banner", expected to go unfilled.
        initialize("1001");
        CAMediatedBannerView custom = view(BannerSize.Banner);
        custom.setCustomBanner(true);
        show(custom, BannerSize.Banner);
        CAMediatedBannerView none = view(BannerSize.NONE);
        show(none, BannerSize.NONE);
        // Initializing again replaces the banner adapter, so only the third show uses the new ad
        // unit.
        initialize("banner");
        CAMediatedBannerView unfilled = view(BannerSize.Banner);
        show(unfilled, BannerSize.Banner);

        assertEquals(List.of("onBannerAdFailedEvent", "onBannerAdFailedEvent", "onBannerAdFailedEvent"), game.events);
        assertEquals(0, custom.getChildCount() + none.getChildCount() + unfilled.getChildCount());
    }
}
