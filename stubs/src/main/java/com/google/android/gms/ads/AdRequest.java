/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (see MobileAds): no ad server is reached, so
 * the network extras the app adds, such as the AdMob adapter's "npa", are taken and not kept.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {

        /**
         * Drops the extras, which the real builder keeps in the request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
