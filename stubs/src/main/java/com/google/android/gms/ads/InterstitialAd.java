/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (see MobileAds): a load is marked loaded
 * when it is answered, later on the main thread; show() shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The listener is read when the answer comes, so one set after loadAd still hears it.
        MobileAds.answerLoad(context, new AdListener() {
            // Only a successful load is passed on; a failed load never reaches adListener, unlike
            // the real SDK.
            @Override
            public void onAdLoaded() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows nothing.
     */
    public void show() {
    }
}
