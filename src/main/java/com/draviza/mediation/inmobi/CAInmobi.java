/*
 * Starts the InMobi SDK for the banner, interstitial and rewarded adapters through one lazily
 * created shared instance. initialize packs the consent flag into a JSON object with gdpr set to
 * "1", sets the under-18 age group when DraviZa is in child-directed mode, then calls
 * InMobiSdk.init and records the activity.
 */
package com.draviza.mediation.inmobi;

import android.app.Activity;

import com.draviza.mediation.DraviZa;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class CAInmobi {

    private static  CAInmobi instance;
    private Activity activity;
    private boolean initialized = false;
    private boolean userConsent = true;

    public static CAInmobi Instance() {

            if (instance == null) {
                instance = new CAInmobi();
            }
            return instance;

    }


    /**
     * Only the first call takes effect, so later calls with another appID or consent value return
     * without touching the SDK.
     */
    public void initialize(Activity activity, String appID, Boolean userConsent) {

        if(!initialized) {


            JSONObject consentObject = new JSONObject();
            try {
                consentObject.put("gdpr_consent_available", userConsent);
                consentObject.put("gdpr", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (DraviZa.Instance().ChildDirected){
                InMobiSdk.setAgeGroup(InMobiSdk.AgeGroup.BELOW_18);
            }

            InMobiSdk.init(activity, appID, consentObject);
            this.activity = activity;
            initialized = true;
        }
    }


    public void setUserConsent(boolean userConsent){
        this.userConsent = userConsent;
    }


}
