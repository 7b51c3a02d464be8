/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (see MobileAds): the banner sizes the app picks,
 * by their height in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(50);
    public static final AdSize LEADERBOARD = new AdSize(90);
    /**
     * Fixed at 50 dp, whereas the real size follows the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
