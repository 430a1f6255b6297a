/*
 * Construction alone does the work: the listener is attached before loadAd so the load callback
 * cannot be missed. onAdLoaded checks Helper.isActivityAlive because loading ends later, possibly
 * after the activity has finished or been destroyed.
 */
package com.ralvotor.whitelabel.other.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvotor.whitelabel.other.helper.Helper;

/**
 * Loads an interstitial and shows it once loaded; finishOnClose ends the activity when it closes.
 */
public class AdLoader {

    public AdLoader(final Activity activity, final boolean finishOnClose) {
        final InterstitialAd interstitialAd = new InterstitialAd();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (Helper.isActivityAlive(activity)) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                if (finishOnClose) {
                    activity.finish();
                }
            }
        });
        interstitialAd.loadAd();
    }
}
