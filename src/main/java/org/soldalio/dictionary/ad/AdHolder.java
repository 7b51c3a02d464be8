/*
 * Contract for one banner ad's lifecycle: create the view, build a request, hand the view to a
 * listener while loading, then show, hide, pause, resume or destroy it.
 */
package org.soldalio.dictionary.ad;

import android.content.Context;

public interface AdHolder {

    void pauseAd();

    void resumeAd();

    void destroyAd();

    void createAd(Context context);

    void rebuildRequest();

    void showAdView();

    void hideAdView();

    void initAD(AdHolderListener listener);

}
