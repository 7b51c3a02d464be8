/*
 * Stand-in for the Consent SDK, which no registry reachable here serves. No consent server is
 * reached, so the status stays unknown and the request location is unknown too; the answer comes
 * later on the main thread, as the service answers asynchronously.
 */
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Always answers UNKNOWN and ignores publisherIds, where the real SDK queries a server.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Always true, unlike the real location check.
        return true;
    }
}
