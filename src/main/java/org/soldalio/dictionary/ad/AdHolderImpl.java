/*
 * Wraps one Google Mobile Ads banner view and one prepared request. createAd builds and sizes the
 * view and caches a request, and initAD then starts the load and gives the view to the caller's
 * listener for placement. Load results reach that same listener through the view's ad listener.
 * Every other method is a no-op once the view is null, which is the case before createAd and after
 * destroyAd.
 */
package org.soldalio.dictionary.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.soldalio.dictionary.util.ScreenUtil;
import org.soldalio.dictionary.util.Settings;

public class AdHolderImpl implements AdHolder {

    /**
     * Null before createAd and after destroyAd; every public method except createAd and
     * rebuildRequest checks it first.
     */
    private AdView adView;
    /**
     * Cached request, so a change to the non-personalized setting only takes effect after
     * rebuildRequest.
     */
    private AdRequest adRequest;
    /**
     * Set only by initAD, so load events fired before initAD are dropped by the null checks below.
     */
    private AdHolderListener adListener;

    public AdHolderImpl() {

    }

    @Override
    public void createAd(Context context) {
        adView = new AdView(context);

        // Smart banner in portrait, fixed banner in landscape, and leaderboard on any tablet
        // whatever the orientation.
        AdSize adSize = AdSize.SMART_BANNER;

        Configuration configuration = adView.getContext().getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adSize = AdSize.BANNER;
        }

        try {
            adView.setAdSize(ScreenUtil.getInstance().isTablet() ? AdSize.LEADERBOARD : adSize);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        } catch (Exception e) {
        }

        // Forwards the SDK's load outcome to the listener given to initAD; the error code is not
        // passed on.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (adListener != null) {
                    adListener.onAdFailedToLoad();
                }
            }
        });
        // The request must exist before initAD, which loads it.
        rebuildRequest();
    }

    @Override
    public void rebuildRequest() {
        Bundle extras = new Bundle();
        // The "npa" network extra carries the app's non-personalized-ads setting to the AdMob
        // adapter.
        extras.putString("npa", Settings.instance().getNonPersonalizedAdsStr());
        final AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        adRequest = requestBuilder.build();
    }

    @Override
    public void showAdView() {
        if (adView == null) {
            return;
        }
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAdView() {
        if (adView == null) {
            return;
        }
        adView.setVisibility(View.GONE);
    }

    @Override
    public void destroyAd() {
        if (adView == null) {
            return;
        }
        adView.destroy();
        // Clearing the reference turns the other methods into no-ops until createAd builds a new
        // view.
        adView = null;
    }

    @Override
    public void pauseAd() {
        if (adView == null) {
            return;
        }
        adView.pause();
    }

    @Override
    public void resumeAd() {
        if (adView == null) {
            return;
        }
        // A banner hidden with hideAdView stays paused even when the host resumes.
        if (adView.getVisibility() == View.VISIBLE) {
            adView.resume();
        }
    }

    @Override
    public void initAD(AdHolderListener adListener) {
        // Without a view nothing is loaded and the listener is not stored.
        if (adView == null) {
            return;
        }
        this.adListener = adListener;
        try {
            // If loadAd throws, the failure is reported at once, but the view is still passed to
            // addView below.
            adView.loadAd(adRequest);
        } catch (Exception e) {
            if (adListener != null) {
                adListener.onAdFailedToLoad();
            }
        }

        if (adListener != null) {
            adListener.addView(adView);
        }
    }

}
