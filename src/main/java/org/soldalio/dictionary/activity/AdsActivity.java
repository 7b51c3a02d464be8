/*
 * Base activity that adds a banner ad strip under the fragment navigation and forwards lifecycle
 * events to the ad holder. The first showAD call does not display anything: it calls initAD, which
 * gives the holder a listener and marks the ad as initialised. When an ad loads, showAD makes the
 * containers visible; when loading fails, the strip is hidden and another load is tried one minute
 * later. The consent check stores a non-personalized flag in Settings and rebuilds the request
 * whenever that flag changes. Settings are restored in onCreate and saved in onPause.
 */
package org.soldalio.dictionary.activity;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

import org.soldalio.dictionary.Constants;
import org.soldalio.dictionary.ad.AdHolder;
import org.soldalio.dictionary.ad.AdHolderCreator;
import org.soldalio.dictionary.ad.AdHolderListener;
import org.soldalio.dictionary.util.AppUtil;
import org.soldalio.dictionary.util.Settings;

import signification.prenom.francais.R;

public abstract class AdsActivity extends LeftMenuActivity {

    private RelativeLayout adContainer;
    private AdHolder adHolder;
    private View adRootContainer;
    private boolean initAd = false;
    protected Settings settings = Settings.instance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, because the base class inflates the content view
        // there.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        settings.restore();
        initMobileAds();
        // These lookups must come after super.onCreate, which sets the layout that contains them.
        adRootContainer = findViewById(R.id.adRootContainer);
        adContainer = findViewById(R.id.adContainer);
        AdHolderCreator.createAdHolder(this);
        // The net effect is that checkAD starts the first load, and hideAD keeps the strip hidden
        // until onAdLoaded calls showAD.
        mapViewsObservable();
    }

    private void initMobileAds() {
        if (!AppUtil.isNetworkAvailable(this)) {
            return;
        }

        try {
            MobileAds.initialize(this, getString(R.string.admob_app_id));
        } catch (Exception e) {
        }
    }

    private void mapViewsObservable() {
        adHolder = AdHolderCreator.getAdHolder(this);
        checkAD();
        if (!AppUtil.isNetworkAvailable(this) && adHolder != null) {
            adContainer.setVisibility(View.GONE);
            adHolder.hideAdView();
        }
        hideAD();
    }

    /**
     * Requests the consent info and stores whether non-personalized ads are needed
     * (request location in EEA or unknown). Rebuilds the ad request when that changes.
     */
    protected void checkRequestLocationInEeaOrUnknown() {
        if (!AppUtil.isNetworkAvailable(this)) {
            return;
        }
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(Constants.PUBLISHER_IDS, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // 1 means the request location is in the EEA or unknown, so non-personalized ads
                // are used; otherwise 0.
                int nonPersonalized = ConsentInformation.getInstance(AdsActivity.this).isRequestLocationInEeaOrUnknown() ? 1 : 0;
                // The request is rebuilt only when the flag changes, for example stored 0 and now
                // 1: 1 is saved, rebuildRequest runs and initAD loads again.
                if (nonPersonalized != settings.getNonPersonalizedAds()) {
                    settings.setNonPersonalizedAds(nonPersonalized);
                    rebuildAdRequest();

                }
                checkAD();
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });

    }

    private void rebuildAdRequest() {
        if (adHolder != null) {
            adHolder.rebuildRequest();
            initAD();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkAD();
        if (adHolder != null) {
            adHolder.resumeAd();
        }

    }

    @Override
    protected void onPause() {
        // Settings are persisted before the activity may be stopped or killed.
        settings.save();
        if (adHolder != null) {
            adHolder.pauseAd();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adHolder != null) {
            adHolder.destroyAd();
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Overridable hook; by default it just tries to show the ad.
     */
    protected void checkAD() {
        showAD();
    }

    public void hideAD() {
        if (isFinishing()) {
            return;
        }
        if (adHolder != null) {
            adHolder.hideAdView();
        }
        adContainer.setVisibility(View.GONE);
    }

    public void showAD() {
        if (isFinishing()) {
            return;
        }

        if (!AppUtil.isNetworkAvailable(this) || isFinishing()) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        // The first call after creation only starts loading. The containers become visible on a
        // later call, such as the one made from onAdLoaded.
        if (!initAd) {
            initAD();
            return;
        }
        if (adContainer == null) {
            return;
        }
        try {
            adRootContainer.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            adHolder.showAdView();
        } catch (Exception e) {
        }
    }

    protected void initAD() {
        if (adHolder == null) {
            return;
        }
        // The holder is always initialised on the main thread; a call from another thread is
        // posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            adHolderInitAD();
        } else {
            runOnUiThread(() -> adHolderInitAD());
        }
    }

    private void adHolderInitAD() {
        adHolder.initAD(new AdHolderListener() {
            @Override
            public void onAdLoaded() {
                showAD();
            }

            @Override
            public void onAdFailedToLoad() {
                hideAD();
                onAdReLoad();
            }

            @Override
            public void addView(View adView) {
                // Keeps a single ad view in the container, so retried loads do not stack
                // duplicates.
                if (adContainer.getChildCount() > 0) {
                    return;
                }
                adContainer.addView(adView);
            }
        });
        // Set after the holder call, so later showAD calls take the display path instead of
        // loading again.
        initAd = true;
    }

    private void onAdReLoad() {
        if (!isFinishing() && adContainer != null) {
            // The retry runs after 60000 ms, one minute. Finishing is checked again inside the
            // delayed task because the activity may end while it waits.
            adContainer.postDelayed(() -> {
                if (!AdsActivity.this.isFinishing() && adContainer != null) {
                    initAD();
                }
            }, 60000);
        }
    }
}
