/*
 * Exercises the name page reached through AppDriver.openName. It covers the toolbar title and
 * description, copy to the clipboard, share through a chooser, zoom stepping between small, normal
 * and large, and the toolbar's navigation button back to the list. It covers the favourite star on
 * a row and on the page, and how the choice is kept as JSON in preferences. It also covers a tap
 * on the description's link, made at real screen coordinates, that opens a dialog of texts, and
 * the interstitial ad the page holds on the fifth visit. Robolectric shadows read back toasts,
 * started intents, dialogs and drawable resource ids.
 */
package org.soldalio.dictionary;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.dictionary.activity.MainActivity;
import org.soldalio.dictionary.fragment.dictionary.WordDictionaryFragment;
import org.soldalio.dictionary.service.WordFavorites;
import org.soldalio.dictionary.util.Settings;

import signification.prenom.francais.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.soldalio.dictionary.AppDriver.back;
import static org.soldalio.dictionary.AppDriver.findText;
import static org.soldalio.dictionary.AppDriver.openName;
import static org.soldalio.dictionary.AppDriver.shown;
import static org.soldalio.dictionary.AppDriver.tap;
import static org.soldalio.dictionary.AppDriver.type;
import static org.soldalio.dictionary.AppDriver.waitUntil;

/**
 * The name page, favourites from a row and from the page, linked texts and the full-screen ad.
 */
@RunWith(RobolectricTestRunner.class)
public class WordPageTest {

    @Test
    public void namePageShowsTheNameCopiesSharesAndZoomsWithinItsBounds() {
        MainActivity main = AppDriver.start().get();
        openName(main, "Hélène");
        View page = main.getWindow().getDecorView();

        Toolbar toolbar = shown(page, R.id.toolbar);
        assertEquals("Hélène", toolbar.getTitle().toString());
        TextView description = shown(page, R.id.descriptionTextView);
        String text = description.getText().toString();
        // The text is passed as the failure message, so a failed match prints the whole
        // description.
        assertTrue(text, text.contains("« éclat du soleil »"));

        tap(shown(page, R.id.copyWordView));
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        // Copy puts the full description text on the clipboard and shows the success toast.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.dictionary_copy_success), ShadowToast.getTextOfLatestToast());

        tap(shown(page, R.id.shareWordView));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share starts a chooser whose wrapped intent carries the same description as its extra
        // text.
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        float normal = description.getTextSize();
        View zoomOn = shown(page, R.id.zoomOnWordView);
        View zoomOff = shown(page, R.id.zoomOffWordView);
        // Zoom moves one step at a time and stops at each end: normal, then large, then large
        // again; off gives normal, then small, then small again; one tap on from small gives
        // normal.
        tap(zoomOn);
        float large = description.getTextSize();
        assertTrue(large > normal);
        tap(zoomOn);
        assertEquals(Settings.ZoomSize.LARGE, Settings.instance().getWordZoomSize());
        assertEquals(large, description.getTextSize(), 0.01);
        tap(zoomOff);
        assertEquals(normal, description.getTextSize(), 0.01);
        tap(zoomOff);
        float small = description.getTextSize();
        assertTrue(small < normal);
        tap(zoomOff);
        assertEquals(Settings.ZoomSize.SMALL, Settings.instance().getWordZoomSize());
        assertEquals(small, description.getTextSize(), 0.01);
        tap(zoomOn);
        assertEquals(Settings.ZoomSize.NORMAL, Settings.instance().getWordZoomSize());

        // The toolbar's navigation button returns to the list, still holding Hélène, and the
        // description is gone.
        tap(navigationButton(toolbar));
        AppDriver.shadowIdle();
        RecyclerView list = shown(page, R.id.wordRecyclerView);
        assertNotNull(findText(list, "Hélène"));
        assertNotNull(shown(page, R.id.toolbarContainer));
        assertNull(shown(page, R.id.descriptionTextView));
    }

    /**
     * Returns the toolbar's first ImageButton child as its navigation button, and fails the test
     * if there is none.
     */
    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void starsOnARowAndOnThePageToggleAFavoriteThatIsKept() {
        MainActivity main = AppDriver.start().get();
        type(main, "Marie");
        RecyclerView words = main.findViewById(R.id.wordRecyclerView);
        waitUntil("Marie listed", () -> findText(words, "Marie") != null);

        tap(rowStar(words, "Marie"));
        assertStar(rowStar(words, "Marie"), R.drawable.ic_star_24dp);
        String saved = favoritesPreference();
        // The stored value must be a JSON object with one key of digits mapping to a one-element
        // array of digits: a letter id and the starred word id.
        assertTrue(saved, saved.matches("\\{\"\\d+\":\\[\\d+\\]\\}"));

        // Reloading favourites from preferences before opening the page shows that the page reads
        // the saved value.
        WordFavorites.instance().restore();
        openName(main, "Marie");
        View page = main.getWindow().getDecorView();
        assertStar(shown(page, R.id.favoriteImageView), R.drawable.ic_star_24dp);
        tap(shown(page, R.id.favoriteWordView));
        assertStar(shown(page, R.id.favoriteImageView), R.drawable.ic_star_border_24dp);
        // Unstarring on the page keeps the letter key and leaves its array empty.
        assertEquals(saved.replaceAll("\\[\\d+\\]", "[]"), favoritesPreference());

        back(main);
        // Back on the list, the row's star reflects the change made on the page.
        assertStar(rowStar(words, "Marie"), R.drawable.ic_star_border_24dp);
    }

    private static ImageView rowStar(RecyclerView words, String name) {
        // Runs pending work first, so the rows searched are those shown after the last change.
        AppDriver.shadowIdle();
        return ((View) findText(words, name).getParent()).findViewById(R.id.favoritesImageView);
    }

    private static void assertStar(ImageView star, int drawable) {
        // getCreatedFromResId names the drawable resource that the star's image was built from.
        assertEquals(drawable, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    private static String favoritesPreference() {
        return AppDriver.favoritesPreferences().getString("favorites", "");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is laid out for real, so a tap lands on its letter
    public void tappingALinkListsItsTextsInADialogThatOkAndCloseDismiss() {
        MainActivity main = AppDriver.start().get();
        openName(main, "Marie");
        TextView description = shown(main.getWindow().getDecorView(), R.id.descriptionTextView);

        // Offset 2 taps the third character of the link's text.
        Dialog dialog = tapLink(description, 2);
        assertEquals("Marie", ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
        List<String> texts = AppDriver.rowTexts(dialog.findViewById(R.id.textRecyclerView), R.id.contentTextView);
        assertEquals(Arrays.asList(
                "27. auprès d'une vierge fiancée à un homme de la maison de David, nommé Joseph. Le nom de la vierge était Marie.",
                "30. L'ange lui dit : Ne crains point, Marie ; car tu as trouvé grâce devant Dieu."), texts);
        tap(dialog.findViewById(R.id.okButton));
        assertFalse(dialog.isShowing());

        // a tap on the same letter leaves the selection where it is, so the next one is elsewhere
        dialog = tapLink(description, 6);
        tap(dialog.findViewById(R.id.closeView));
        assertFalse(dialog.isShowing());
        // Back from the page returns to the list with Marie in it.
        back(main);
        assertNotNull(findText(shown(main.getWindow().getDecorView(), R.id.wordRecyclerView), "Marie"));
    }

    /** Taps a letter of the description's link, as a finger on the screen does. */
    private static Dialog tapLink(TextView description, int letter) {
        // Runs pending work first, so the layout used for the coordinates matches the current
        // text.
        AppDriver.shadowIdle();
        // The dialog recorded before the tap is kept so the wait below can tell a new dialog from
        // an old one that is still the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) description.getText();
        // Only the first URLSpan in the description is tapped.
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        int offset = text.getSpanStart(link) + letter;
        Layout layout = description.getLayout();
        int line = layout.getLineForOffset(offset);
        int[] at = new int[2];
        description.getLocationInWindow(at);
        // x is the view's window position plus its total left padding plus the letter's horizontal
        // offset in the layout. y uses the middle of the letter's line: a line from 40 to 60 px
        // gives 50 px below the top of the text.
        float x = at[0] + description.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = at[1] + description.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        AppDriver.tapAt(description.getRootView(), x, y);
        waitUntil("the texts dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void everyFifthNameVisitLoadsAndShowsAFullScreenAd() throws Exception {
        MainActivity main = AppDriver.start().get();
        String[] names = {"Paul", "Rose", "Simon", "Yves", "Zoé"};
        // Visits count from 1, so the fifth opened name is the one on which the every-fifth rule
        // applies.
        for (int visit = 1; visit <= names.length; visit++) {
            openName(main, names[visit - 1]);
            List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
            // interstitialAd is private, so it is read by reflection from the last fragment, which
            // is the name page just opened.
            Field field = WordDictionaryFragment.class.getDeclaredField("interstitialAd");
            field.setAccessible(true);
            InterstitialAd ad = (InterstitialAd) field.get(fragments.get(fragments.size() - 1));
            // The first four pages hold no ad object, and the fifth holds one that has already
            // loaded.
            if (visit < 5) {
                assertNull("visit " + visit, ad);
            } else {
                assertTrue(ad.isLoaded());
            }
            back(main);
        }
    }
}
