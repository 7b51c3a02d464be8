package org.soldalio.dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.dictionary.activity.LaunchActivity;
import org.soldalio.dictionary.activity.MainActivity;
import org.soldalio.dictionary.util.Settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: launches it from the manifest, taps views and waits for the
 * results that arrive from Rx io threads.
 */
public final class AppDriver {

    private AppDriver() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper and lets time pass until the condition holds, for 10 s at most. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            SystemClock.sleep(10);
        }
    }

    /**
     * Waits until no thread runs the app's own code, so that the start-up work that BaseApplication
     * hands to background threads is done.
     */
    public static void waitForBackgroundWork() {
        waitUntil("background work", () -> Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> e.getKey() != Thread.currentThread())
                .noneMatch(e -> runsAppCode(e.getValue())));
    }

    private static boolean runsAppCode(StackTraceElement[] stack) {
        for (StackTraceElement element : stack) {
            if (element.getClassName().startsWith("org.soldalio.dictionary.")) {
                return true;
            }
        }
        return false;
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    public static LaunchActivity launch() {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        waitForBackgroundWork();
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    /** Launches the app as on a first start and opens the main screen the splash forwards to. */
    public static MainActivity start() {
        Settings.instance().setShowSplash(true);
        LaunchActivity launch = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(launch).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Taps the view in its middle, through the touch events a finger sends. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idle();
    }

    /** The texts of the TextViews with the given id in the list's rows, in their order. */
    public static List<String> rowTexts(RecyclerView list, int textViewId) {
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textViewId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    public static <T extends View> T find(Activity activity, int id) {
        idle();
        return activity.findViewById(id);
    }

    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
