/*
 * These tests check DraviZa.initialize against the stub SDK's "InMobiSdk" log. Three adapters
 * sharing one account must start the SDK once, carrying consent and ChildDirected. The SDK must
 * not start at all when the app ID is empty or "-1".
 */
package com.draviza.mediation;

import static com.draviza.mediation.constants.AdNetworkName.INMOBIBANNERAD;
import static com.draviza.mediation.constants.AdNetworkName.INMOBIINTERSTITIAL;
import static com.draviza.mediation.constants.AdNetworkName.INMOBIREWARDEDVIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DraviZaInitializeTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Map<String, String> ids(String appID) {
        return Map.of("appID", appID, "adUnitID", "1001");
    }

    @Test
    public void initializesTheSdkOnceWithConsentAndChildAgeGroup() {
        // ChildDirected is set before initialize because the expected age group BELOW_18 comes
        // from it.
        DraviZa.Instance().ChildDirected = true;
        // Consent false is expected to appear as gdpr_consent_available false in the SDK's init
        // line.
        DraviZa.Instance().initialize(activity, false,
                Map.of(INMOBIINTERSTITIAL, ids("acc"), INMOBIREWARDEDVIDEO, ids("acc"), INMOBIBANNERAD, ids("acc")));

        List<ShadowLog.LogItem> inits = ShadowLog.getLogsForTag("InMobiSdk");
        // With three adapters on one account, the SDK must be started exactly once.
        assertEquals(1, inits.size());
        assertEquals("init account acc, consent {\"gdpr_consent_available\":false,\"gdpr\":\"1\"}, age group BELOW_18",
                inits.get(0).msg);
        assertEquals(3, DraviZa.Instance().adNetworks.size());
        DraviZa.Instance().adNetworks.values().forEach(adNetwork -> assertTrue(adNetwork.isInitialized));
    }

    @Test
    public void emptyOrMinusOneAppIdSetsNothingUp() {
        // An app ID of "", " -1" or "-1" must skip SDK init, and the leading space in " -1" must
        // not matter. The adapters still enter the map, so their initialize returned true, but
        // with isInitialized false.
        DraviZa.Instance().initialize(activity, true,
                Map.of(INMOBIINTERSTITIAL, ids(""), INMOBIREWARDEDVIDEO, ids(" -1"), INMOBIBANNERAD, ids("-1")));

        assertTrue(ShadowLog.getLogsForTag("InMobiSdk").isEmpty());
        assertEquals(3, DraviZa.Instance().adNetworks.size());
        DraviZa.Instance().adNetworks.values().forEach(adNetwork -> assertFalse(adNetwork.isInitialized));
    }
}
