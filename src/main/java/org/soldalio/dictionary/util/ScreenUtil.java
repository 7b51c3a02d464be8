/*
 * Provides screen helpers: a cached tablet check on one shared instance, and static methods that
 * close the soft keyboard. isTablet reads the smallest screen width once and reuses the answer.
 * The keyboard helpers go from an activity to its focused view, and from that view to the window
 * token that InputMethodManager needs.
 */
package org.soldalio.dictionary.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.soldalio.dictionary.BaseApplication;

public class ScreenUtil {
    /**
     * Set once the check has run with a context; until then isTabletMode is just its default
     * false.
     */
    private boolean isTabletModeDetermined = false;
    private boolean isTabletMode = false;

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return ScreenUtil.SingletonHelper.INSTANCE;
    }

    public boolean isTablet() {
        // Without a context the answer is false and nothing is cached, so a later call can still
        // detect a tablet.
        if (BaseApplication.getContext() == null) {
            return false;
        }

        if (!isTabletModeDetermined) {
            // A smallest width of 600dp or more counts as a tablet: a 360dp phone stays false,
            // while a 600dp device becomes true. The answer is not recomputed after later
            // configuration changes.
            if (BaseApplication.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600) {
                isTabletMode = true;
            }

            this.isTabletModeDetermined = true;
        }

        return this.isTabletMode;
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Flag 0 asks for the keyboard to be hidden however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Only a focused view can hold the keyboard
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        }
    }

    private static class SingletonHelper {
        private static final ScreenUtil INSTANCE = new ScreenUtil();
    }
}
