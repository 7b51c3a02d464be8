/*
 * Stand-in for the AdMob mediation adapter (see com.google.android.gms.ads.MobileAds): the class
 * that keys the "npa" network extras.
 */
package com.google.ads.mediation.admob;

/**
 * Empty here, whereas the real adapter implements mediation.
 */
public final class AdMobAdapter {
}
