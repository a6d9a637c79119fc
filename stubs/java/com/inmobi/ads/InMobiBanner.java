// Stand-in for the InMobi SDK, whose ads come from InMobi's servers, which can't be reached here.
// Its banner is a solid area with the word "Ad", refreshed 60 s after each fill.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

public class InMobiBanner extends RelativeLayout {

    private static final long REFRESH_MILLIS = 60_000;

    private final long placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::load;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onAdClicked(this, new HashMap<>()));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** Answers at once; after a fill the next load follows 60 s later, until destroy(). */
    public void load() {
        String error = !InMobiSdk.isSDKInitialized() ? "SDK not initialized"
                : placementId <= 0 ? "Invalid placement id" : null;
        if (error != null) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus(error));
            return;
        }
        handler.postDelayed(refresh, REFRESH_MILLIS);
        listener.onAdLoadSucceeded(this);
    }

    public void destroy() {
        handler.removeCallbacks(refresh);
    }
}
