/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: only the members
 * the app calls. No ad server is reached; loads are answered on the main thread from the device's
 * network state.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    /**
     * Does nothing, whereas the real SDK starts itself here.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    /**
     * Answers a load later on the main thread, as the service does: loaded when the device is
     * online, a network error otherwise.
     */
    static void answerLoad(Context context, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                // Being online alone counts as loaded, whereas the real SDK can still return no
                // ad.
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
