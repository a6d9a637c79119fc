// Stand-in for the InMobi SDK, whose ads come from InMobi's servers, which can't be reached here.
package com.inmobi.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public final class InMobiSdk {

    public enum AgeGroup { BELOW_18 }

    private static AgeGroup ageGroup;
    private static boolean initialized;

    public static void setAgeGroup(AgeGroup group) {
        ageGroup = group;
    }

    public static void init(Context context, String accountId, JSONObject consent) {
        initialized = !TextUtils.isEmpty(accountId);
        Log.i("InMobiSdk", "init account " + accountId + ", consent " + consent + ", age group " + ageGroup);
    }

    /** Read by the stand-in's loads. */
    public static boolean isSDKInitialized() {
        return initialized;
    }
}
