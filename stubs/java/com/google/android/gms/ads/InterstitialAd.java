// Stand-in for the ad SDK's interstitial (an ad service, not rebuilt): it "loads" on the main
// thread and, when shown, shows nothing and closes at once.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails to load here, unlike the real ad, which can take the onAdFailedToLoad path.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdClosed();
        }
    }
}
