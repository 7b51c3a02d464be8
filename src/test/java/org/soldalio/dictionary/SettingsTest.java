/*
 * Checks the preferences that Settings writes on pause and reads on the next start: the text size,
 * the count of name visits and the ads flag. It also checks that a name page opened before restore
 * keeps the saved size, and that full-screen ads fall on every fifth visit. Settings.instance() is
 * shared by the whole process, so the tests set its state directly between app starts.
 */
package org.soldalio.dictionary;

import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.soldalio.dictionary.activity.MainActivity;
import org.soldalio.dictionary.util.Settings;

import signification.prenom.francais.R;

import static org.junit.Assert.assertEquals;
import static org.soldalio.dictionary.AppDriver.openName;
import static org.soldalio.dictionary.AppDriver.shown;
import static org.soldalio.dictionary.AppDriver.tap;

/**
 * Settings saved on pause and restored on the next start, and the every-fifth-visit rule they
 * feed.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void textSizeVisitsAndAdsFlagAreSavedOnPauseAndRestoredOnTheNextStart() {
        ActivityController<MainActivity> controller = AppDriver.start();
        MainActivity main = controller.get();
        openName(main, "Léa");
        // One zoom-in tap from normal gives the large size, which is kept for the comparison after
        // the restart.
        tap(shown(main.getWindow().getDecorView(), R.id.zoomOnWordView));
        float large = ((TextView) shown(main.getWindow().getDecorView(), R.id.descriptionTextView)).getTextSize();

        controller.pause();
        SharedPreferences saved = AppDriver.settingsPreferences();
        assertEquals("LARGE", saved.getString("text_size", ""));
        // Opening one name counts one visit, and the ads flag is stored as 1.
        assertEquals(1, saved.getInt("wordVisits", 0));
        assertEquals(1, saved.getInt("nonPersonalizedAds", 0));
        controller.stop().destroy();

        // Setting SMALL in memory before the second start proves that the start reads LARGE back
        // from preferences instead of keeping the in-memory value.
        Settings.instance().setWordZoomSize(Settings.ZoomSize.SMALL);
        main = AppDriver.start().get();
        assertEquals(Settings.ZoomSize.LARGE, Settings.instance().getWordZoomSize());
        openName(main, "Léon");
        assertEquals(large, ((TextView) shown(main.getWindow().getDecorView(), R.id.descriptionTextView)).getTextSize(), 0.01);
        // The second opened name already shows as 2 in the saved preferences, with no pause after
        // this start.
        assertEquals(2, saved.getInt("wordVisits", 0));
    }

    @Test
    public void aNameOpenedBeforeTheRestoreKeepsTheSavedTextSize() {
        MainActivity main = AppDriver.start().get();
        Settings settings = Settings.instance();
        settings.setWordZoomSize(Settings.ZoomSize.LARGE);
        settings.save();
        settings.setWordZoomSize(null); // as in a new process until restore has run

        openName(main, "Léa");
        settings.restore();
        // Restore must bring back the saved LARGE even though a page was opened while the size was
        // null.
        assertEquals(Settings.ZoomSize.LARGE, settings.getWordZoomSize());
    }

    @Test
    public void fullScreenAdsComeOnEveryFifthVisit() {
        AppDriver.waitForBackgroundWork();
        Settings settings = Settings.instance();
        settings.restore();
        StringBuilder shown = new StringBuilder();
        for (int visit = 0; visit <= 10; visit++) {
            shown.append(settings.isShowFullScreenAds() ? 'x' : '.');
            settings.incWordVisits();
        }
        // Starting from the restored count, visits 0, 5 and 10 show an ad and the ones between do
        // not.
        assertEquals("x....x....x", shown.toString());
    }
}
