/*
 * Holds user preferences and an ad counter on one shared instance, backed by a private
 * SharedPreferences file. init starts a thread that runs restore to load the text size, the
 * non-personalized ads value and the word visit count. save writes all three back with commit. The
 * ads setter and the visit counter save at once, while setWordZoomSize only changes memory and
 * needs an explicit save.
 */
package org.soldalio.dictionary.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.soldalio.dictionary.BaseApplication;

public class Settings {

    /**
     * Kept only in memory and never written to preferences, so each process start begins with
     * true.
     */
    private boolean showSplash = true; // run splash screen

    public enum ZoomSize {
        SMALL, NORMAL, LARGE;

        /**
         * Maps a stored name back to a constant; null or an unknown name makes valueOf throw, and
         * the catch turns that into NORMAL.
         */
        public static ZoomSize toZoomSize(String s)
        {
            try {
                return valueOf(s);
            } catch (Exception ex) {
                return NORMAL;
            }
        }
    }

    private ZoomSize wordZoomSize;
    /**
     * Restored with a default of 1 when nothing is stored, and written back as is with no range
     * check.
     */
    private int nonPersonalizedAds;
    /**
     * Restored with a default of 0, and saved after every increment so the count carries across
     * sessions.
     */
    private int wordVisits;

    private Settings() {
        // ignored
    }

    public static Settings instance() {
        return Settings.SingletonHelper.INSTANCE;
    }

    /**
     * restore runs on a background thread, so getters can still return defaults or zero just
     * after init.
     */
    public void init() {
        new Thread(() -> {
            try {
                restore();
            } catch (Exception ignored) {
                // ignored
            }
        }).start();
    }

    public void restore() {
        if (BaseApplication.getContext() == null) {
            return;
        }

        // The file name must match the one in save, or restored values will not see saved ones.
        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences("by.soldalio.dictionary.model.Settings$Param_preference", Context.MODE_PRIVATE);
        if (prefer == null) {
            return;
        }
        // restore can also be called directly, and it overwrites whatever the setters put in
        // memory.
        this.wordZoomSize = ZoomSize.toZoomSize(prefer.getString("text_size", ZoomSize.NORMAL.toString()));
        this.nonPersonalizedAds = prefer.getInt("nonPersonalizedAds", 1);
        this.wordVisits = prefer.getInt("wordVisits", 0);
    }

    public void save() {
        if (BaseApplication.getContext() == null) {
            return;
        }

        SharedPreferences prefer = BaseApplication.getContext().getSharedPreferences("by.soldalio.dictionary.model.Settings$Param_preference", Context.MODE_PRIVATE);
        if (prefer == null) {
            return;
        }
        SharedPreferences.Editor ed = prefer.edit();
        if (ed == null) {
            return;
        }
        // Before restore has run the size is null, and the stored one is kept.
        if (wordZoomSize != null) {
            ed.putString("text_size", wordZoomSize.toString());
        }
        ed.putInt("nonPersonalizedAds", this.nonPersonalizedAds);
        ed.putInt("wordVisits", this.wordVisits);
        // commit writes synchronously on the calling thread, so the values are stored before save
        // returns.
        ed.commit();
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public ZoomSize getWordZoomSize() {
        // Before restore has run a name page opens at NORMAL.
        return wordZoomSize == null ? ZoomSize.NORMAL : wordZoomSize;
    }

    public void setWordZoomSize(ZoomSize wordZoomSize) {
        this.wordZoomSize = wordZoomSize;
    }

    public int getNonPersonalizedAds() {
        return nonPersonalizedAds;
    }

    public String getNonPersonalizedAdsStr() {
        return Integer.toString(nonPersonalizedAds);
    }

    public void setNonPersonalizedAds(int nonPersonalizedAds) {
        this.nonPersonalizedAds = nonPersonalizedAds;
        save();
    }

    public void incWordVisits() {
        this.wordVisits++;
        save();
    }

    public boolean isShowFullScreenAds() {
        // True when the count is a multiple of five, including zero: 0, 5 and 10 give true, and 1
        // to 4 give false. Called after incWordVisits, it fires on the 5th, 10th and later
        // multiples.
        return this.wordVisits % 5 == 0;
    }


    private static class SingletonHelper {
        private static final Settings INSTANCE = new Settings();
    }
}
