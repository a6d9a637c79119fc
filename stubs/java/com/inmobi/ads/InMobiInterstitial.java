// Stand-in for the InMobi SDK, whose ads come from InMobi's servers, which can't be reached here.
// Its ad is a plain full-screen view laid over the activity.
package com.inmobi.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

public class InMobiInterstitial {

    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Answers at once: the stand-in fills every valid request. */
    public void load() {
        // The real SDK loads over the network and reports later, but this stub calls the listener
        // before load returns.
        String error = !InMobiSdk.isSDKInitialized() ? "SDK not initialized"
                : placementId <= 0 ? "Invalid placement id" : null;
        ready = error == null;
        if (ready) {
            listener.onAdLoadSucceeded(this);
        } else {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus(error));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Activity activity = (Activity) context;
        FrameLayout adView = new FrameLayout(activity);
        adView.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));

        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onAdClicked(this, new HashMap<>()));
        adView.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            ((ViewGroup) adView.getParent()).removeView(adView);
            listener.onAdDismissed(this);
        });
        adView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This stub raises onRewardsUnlocked on every show, even for interstitials. The real SDK
        // unlocks rewards only for rewarded placements.
        listener.onAdDisplayed(this);
        // The stand-in's ad plays in no time.
        listener.onRewardsUnlocked(this, new HashMap<>());
    }
}
