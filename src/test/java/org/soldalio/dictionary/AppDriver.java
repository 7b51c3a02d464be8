/*
 * Drives the app in Robolectric tests: it starts activities, finds views on screen, sends key and
 * touch events and waits for results. Work posted to the main looper runs only when idle() or
 * idleFor runs it, while Rx io threads run for real, so waitUntil alternates idling the looper
 * with short wall-clock sleeps until a condition holds. Helpers build on each other: start uses
 * launch, and openName uses type, shown, findText and tap. Every lookup idles first, so pending UI
 * work is applied before views are read.
 */
package org.soldalio.dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.soldalio.dictionary.activity.LaunchActivity;
import org.soldalio.dictionary.activity.MainActivity;
import org.soldalio.dictionary.util.Settings;

import signification.prenom.francais.R;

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
        // Runs every main-looper task already due, without moving the fake clock forward; delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the fake clock pass a short while, as between a user's taps. */
    public static void shadowIdle() {
        // 400 ms of fake time runs delayed tasks due within that span, such as the 350 ms one that
        // start waits for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Idles the main looper, letting background threads run, until the condition holds, for 10 s at most. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is on the wall clock, since the fake clock does not advance while
        // background threads work.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition, so a condition that holds on the last try still
            // passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    /**
     * Waits until no thread runs the app's own code, so that the start-up work that BaseApplication
     * hands to background threads is done.
     */
    public static void waitForBackgroundWork() {
        // Repeats the check five times with 10 ms pauses, so work that starts just after one quiet
        // snapshot is still waited for.
        for (int quiet = 0; quiet < 5; quiet++) {
            waitUntil("background work", () -> Thread.getAllStackTraces().entrySet().stream()
                    .filter(e -> e.getKey() != Thread.currentThread())
                    .noneMatch(e -> runsAppCode(e.getValue())));
            sleep(10);
        }
    }

    /** Sleeps on the wall clock, which Robolectric's SystemClock.sleep does not advance. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean runsAppCode(StackTraceElement[] stack) {
        for (StackTraceElement element : stack) {
            // Matches by package prefix, so test classes in the same package count too.
            if (element.getClassName().startsWith("org.soldalio.dictionary.")) {
                return true;
            }
        }
        return false;
    }

    /** Starts the launcher activity of the manifest, as the home screen does, past its splash delay. */
    public static LaunchActivity launch() {
        // Taken from the package manager, so the test uses the launcher intent the manifest
        // declares.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        waitForBackgroundWork();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return launch;
    }

    /** The stored settings. */
    public static SharedPreferences settingsPreferences() {
        // Opened by name in private mode; tests set up and check stored values directly through
        // it.
        return context().getSharedPreferences("by.soldalio.dictionary.model.Settings$Param_preference", Context.MODE_PRIVATE);
    }

    /** The stored favourites. */
    public static SharedPreferences favoritesPreferences() {
        return context().getSharedPreferences("by.soldalio.dictionary.model.FavoritesData$Param_preference", Context.MODE_PRIVATE);
    }

    /**
     * Launches the app as on a first start and opens the main screen the splash forwards to, then
     * waits as a user looks at it (the screen registers its back handling again after 350 ms).
     */
    public static ActivityController<MainActivity> start() {
        // Turns the splash on, so the launch goes the first-start way.
        Settings.instance().setShowSplash(true);
        LaunchActivity launch = launch();
        // Robolectric records the started activity's intent without building it, so the intent is
        // taken here and built by hand.
        Intent next = shadowOf(launch).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowIdle();
        return main;
    }

    /** Types the text into the search field of the screen on top. */
    public static void type(Activity activity, String text) {
        TextView search = shown(activity.getWindow().getDecorView(), R.id.searchAutoCompleteTextView);
        search.setText(text);
        idle();
    }

    /** Presses and releases the back key, then lets the screen settle as a user waits. */
    public static void back(Activity activity) {
        // Both halves are sent, since back handling may act on the key release.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowIdle();
    }

    /** Waits until the list shows the names, in this order, from its first row. */
    public static void waitForNames(RecyclerView list, String... names) {
        List<String> expected = Arrays.asList(names);
        // Compares only the rows laid out as children of the list, so names scrolled out of view
        // are not seen.
        waitUntil("names " + expected, () -> rowTexts(list, R.id.nameTextView).equals(expected));
    }

    /** Searches for the name on the main screen and opens its page. */
    public static void openName(Activity main, String name) {
        type(main, name + " ");
        RecyclerView words = shown(main.getWindow().getDecorView(), R.id.wordRecyclerView);
        waitUntil(name + " listed", () -> findText(words, name) != null);
        // Looked up again rather than reused, since the row view may change between the wait and
        // the tap.
        tap(findText(words, name));
        waitUntil(name + " page", () -> {
            TextView description = shown(main.getWindow().getDecorView(), R.id.descriptionTextView);
            // Waits for text, not only for the view, so the page's content has been filled in.
            return description != null && description.getText().length() > 0;
        });
    }

    /** The shown view with this id: the one whose fragment is not hidden. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View root, int id) {
        idle();
        // isShown requires the view and all its ancestors to be visible, which filters out views
        // in hidden fragments; the result is null when none matches.
        return (T) find(root, view -> view.getId() == id && view.isShown());
    }

    /** Taps the middle of the view through its window, as a finger does. */
    public static void tap(View view) {
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates, so the event goes to the root view. Example: a view at (100, 40)
        // sized 200 by 60 is tapped at (200, 70).
        tapAt(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    public static void tapAt(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The up event is stamped 50 ms after the down, both sharing one down time, as a real
        // tap's pair does.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts of the TextViews with the given id in the list's rows, in their order. */
    public static List<String> rowTexts(RecyclerView list, int textViewId) {
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must hold a TextView with that id, or this throws.
            TextView text = list.getChildAt(i).findViewById(textViewId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    public static View findText(View root, String text) {
        // Exact match on the whole text; returns null when no view matches.
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /** The first view of the tree, depth first, that matches. */
    private static View find(View root, Predicate<View> matches) {
        // The root is tested before its children, so an outer match wins over an inner one.
        if (matches.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
