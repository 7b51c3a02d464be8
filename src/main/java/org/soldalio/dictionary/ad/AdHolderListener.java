/*
 * Callbacks that let the ad holder place its banner view and report whether the ad loaded.
 */
package org.soldalio.dictionary.ad;

import android.view.View;

public interface AdHolderListener {

    void addView(View view);
    void onAdLoaded();
    void onAdFailedToLoad();
}
