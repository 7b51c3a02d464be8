/*
 * Checks with Robolectric how MainActivity's banner reacts to connectivity and how the stored
 * nonPersonalizedAds setting changes. Each test first waits for the app's background start-up
 * work. It then swaps the shadow ConnectivityManager's active network to simulate online, offline
 * or disconnected states, and reads the banner container and the settings.
 */
package org.soldalio.dictionary;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.soldalio.dictionary.activity.MainActivity;
import org.soldalio.dictionary.util.Settings;

import signification.prenom.francais.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner ad and the consent answer on MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * online is the active network captured before any test changes it, so a test can restore it.
     */
    private ConnectivityManager connectivity;
    private NetworkInfo online;

    @Before
    public void setUp() {
        // Waits first, so start-up threads do not run while a test changes connectivity.
        AppDriver.waitForBackgroundWork();
        connectivity = AppDriver.context().getSystemService(ConnectivityManager.class);
        online = connectivity.getActiveNetworkInfo();
    }

    @Test
    public void bannerIsShownOnceLoadedHiddenAfterAFailureAndRetriedAMinuteLater() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ViewGroup banner = controller.get().findViewById(R.id.adContainer);
        // The container already holds the ad view right after create, before any load.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // the connection drops while the first load is under way
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.start().resume().visible();
        AppDriver.idle();
        assertEquals(View.GONE, banner.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // 59 s after the failure the retry has not run; after 2 s more, 61 s in all, the banner
        // shows, so the retry falls between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        // The retry reuses the one ad view instead of adding a second.
        assertEquals(1, banner.getChildCount());

        controller.pause().stop().destroy();
    }

    @Test
    public void consentAnswerTurnsOnNonPersonalizedAds() {
        // Starts from 0, so the assertions can see the activity's setup change it to 1, both in
        // Settings and in the stored file.
        AppDriver.settingsPreferences().edit().putInt("nonPersonalizedAds", 0).commit();

        Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.idle();

        assertEquals(1, Settings.instance().getNonPersonalizedAds());
        assertEquals(1, AppDriver.settingsPreferences().getInt("nonPersonalizedAds", 0));
    }

    @Test
    public void offlineTheBannerStaysHiddenAndConsentIsNotAsked() {
        AppDriver.settingsPreferences().edit().putInt("nonPersonalizedAds", 0).commit();
        // A network that exists but is disconnected, unlike the null network of the first test,
        // must also count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle();

        ViewGroup banner = main.findViewById(R.id.adContainer);
        assertEquals(View.GONE, banner.getVisibility());
        // No ad view is added at all when offline, and the setting stays 0 because consent was not
        // asked.
        assertEquals(0, banner.getChildCount());
        assertEquals(0, Settings.instance().getNonPersonalizedAds());
    }
}
