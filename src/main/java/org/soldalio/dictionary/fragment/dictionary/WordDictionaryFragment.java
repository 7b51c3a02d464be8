/*
 * Shows one dictionary entry whose id and name arrive as fragment arguments. The name is shown in
 * the toolbar at once, the entry loads asynchronously, and onWordLoad then fills the description,
 * applies the stored zoom level and draws the favorite icon. The loaded Word is the state the
 * favorite action needs, so favorite taps do nothing until it arrives, while copy and share use
 * whatever text the description view holds at that moment. Zoom buttons step through a stored
 * three-level text size, links in the description open a dialog of related texts, and a
 * full-screen ad is shown once it loads, if ads are enabled.
 */
package org.soldalio.dictionary.fragment.dictionary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import org.soldalio.dictionary.dao.model.Text;
import org.soldalio.dictionary.dao.model.Word;
import org.soldalio.dictionary.dialog.DictionaryDialog;
import org.soldalio.dictionary.fragment.BaseFragment;
import org.soldalio.dictionary.model.Link;
import org.soldalio.dictionary.service.WordFavorites;
import org.soldalio.dictionary.service.db.DaoServiceFactory;
import org.soldalio.dictionary.service.db.dictionary.TextDBService;
import org.soldalio.dictionary.service.db.dictionary.WordDataService;
import org.soldalio.dictionary.util.AppUtil;
import org.soldalio.dictionary.util.ColorUtil;
import org.soldalio.dictionary.util.RxUtil;
import org.soldalio.dictionary.util.Settings;
import org.soldalio.dictionary.view.MarkerSpanTextView;

import signification.prenom.francais.R;

public class WordDictionaryFragment extends BaseFragment {

    /**
     * One shared Settings object supplies the ad switch and the stored zoom level, and zoomChange
     * writes the new level back to it.
     */
    private Settings settings = Settings.instance();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.descriptionTextView)
    MarkerSpanTextView descriptionTextView;
    @BindView(R.id.favoriteWordView)
    View favoriteView;
    @BindView(R.id.copyWordView)
    View copyView;
    @BindView(R.id.shareWordView)
    View shareView;
    @BindView(R.id.zoomOnWordView)
    View zoomOnView;
    @BindView(R.id.zoomOffWordView)
    View zoomOffView;
    @BindView(R.id.favoriteImageView)
    ImageView favoriteImageView;
    /**
     * Stays null when ads are off or there is no network, which is why showInterstitialAd checks
     * for null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Null until onWordLoad receives a non-null entry; changeFavorite and updateFavoriteIcon do
     * nothing while it is null.
     */
    private Word word;

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // The shared toolbar is hidden and overlap mode is set because this screen draws its own
        // toolbar, which initActions binds.
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected void initActions() {
        initInterstitialAd();
        prepareToolbar(toolbar);
        mNavigationHandler.bindCustomToolbar(toolbar);
        // Click listeners are attached before the arguments check, so the buttons respond even
        // without arguments; each handler guards against its own missing state.
        favoriteView.setOnClickListener(view -> changeFavorite());
        copyView.setOnClickListener(view -> copy());
        shareView.setOnClickListener(view -> share());
        zoomOnView.setOnClickListener(view -> zoomChange(true));
        zoomOffView.setOnClickListener(view -> zoomChange(false));

        if (getArguments() == null) {
            return;
        }
        // Missing arguments fall back to an empty name and id 0, and both are still passed to the
        // lookup.
        String wordName = getArguments().getString("wordName", "");
        // The plain name is shown right away and is later replaced by the white styled name from
        // the loaded entry.
        toolbar.setTitle(wordName);
        // The subscription is registered with addDisposable and its result goes to onWordLoad; a
        // null result leaves the screen with only the argument title.
        addDisposable(WordDataService.getWordByIdObservable(
                getArguments().getLong("wordId", 0),
                wordName)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::onWordLoad));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_word_dictionary;
    }

    private void onWordLoad(Word wordParam) {
        if (wordParam == null) {
            return;
        }
        this.word = wordParam;
        // SPAN_INCLUSIVE_INCLUSIVE over the full length colors the whole title white.
        Spannable spannable = new SpannableString(word.getName());
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        toolbar.setTitle(spannable);
        // The description is parsed as HTML and wrapped in a SpannableString, and link taps in it
        // are routed to onLinkClick.
        descriptionTextView.setText(new SpannableString(Html.fromHtml(word.getDescription())));
        descriptionTextView.setSimpleListener(this::onLinkClick);
        // Zoom is applied after the text is set, from the stored level, so each entry opens at the
        // size last chosen.
        setZoomSize(settings.getWordZoomSize());
        updateFavoriteIcon();
    }

    private void initInterstitialAd() {
        // Both the settings switch and network availability must pass before any ad is requested.
        if (!settings.isShowFullScreenAds()) {
            return;
        }
        if (!AppUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The ad is shown as soon as it finishes loading, through showInterstitialAd, which checks
        // the setting and the loaded state again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });
    }

    private void showInterstitialAd() {
        if (!settings.isShowFullScreenAds()) {
            return;
        }
        if (interstitialAd == null) {
            return;
        }
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void changeFavorite() {
        if (word == null) {
            return;
        }
        // The icon is then redrawn from isInFavorites instead of being assumed, so it shows
        // whatever WordFavorites recorded for this letter id and word id pair.
        WordFavorites.instance().selectWord(word.getLetterId(), word.getId());
        updateFavoriteIcon();
    }

    private void updateFavoriteIcon() {
        if (word == null) {
            return;
        }
        boolean isFavorite = WordFavorites.instance().isInFavorites(word.getLetterId(), word.getId());
        favoriteImageView.setImageResource(isFavorite ? R.drawable.ic_star_24dp : R.drawable.ic_star_border_24dp);
        // The tint is applied after the image is swapped, so it covers whichever star drawable was
        // just set.
        ColorUtil.getInstance().setIconColorState(favoriteImageView, R.color.white);
    }

    private void copy() {
        if (getActivity() == null) {
            return;
        }
        try {
            // toString drops the spans, so the plain text of the rendered description is copied,
            // not the raw HTML.
            String text = descriptionTextView.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // A missing clipboard service ends silently with neither toast; any exception during
            // the copy shows the error toast instead of the success one.
            if (clipboard == null) {
                return;
            }
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(getContext(), getString(R.string.dictionary_copy_success), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.dictionary_copy_error), Toast.LENGTH_LONG).show();
        }
    }

    private void share() {
        if (getActivity() == null) {
            return;
        }
        String text = descriptionTextView.getText().toString();
        // A plain-text ACTION_SEND sent through a chooser lets the user pick the receiving app;
        // the text is the rendered description.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.dictionary_share_text)));
    }

    @SuppressWarnings("ConstantConditions")
    private void zoomChange(boolean on) {
        // Moves one level per click and stops at the ends: NORMAL with on gives LARGE, LARGE with
        // on stays LARGE, NORMAL with off gives SMALL, SMALL with off stays SMALL.
        Settings.ZoomSize zoomSize = null;
        switch (settings.getWordZoomSize()) {
            case SMALL:
                zoomSize = on ? Settings.ZoomSize.NORMAL : Settings.ZoomSize.SMALL;
                break;
            case NORMAL:
                zoomSize = on ? Settings.ZoomSize.LARGE : Settings.ZoomSize.SMALL;
                break;
            case LARGE:
                zoomSize = on ? Settings.ZoomSize.LARGE : Settings.ZoomSize.NORMAL;
                break;
        }
        // At either end the level is unchanged, so nothing is restyled or saved.
        if (zoomSize == settings.getWordZoomSize()) {
            return;
        }
        // The new level is applied to the view first and then saved, so the next entry opened also
        // uses it.
        setZoomSize(zoomSize);
        settings.setWordZoomSize(zoomSize);
    }

    private void setZoomSize(Settings.ZoomSize wordZoomSize) {
        // NORMAL has no case of its own and keeps this Medium default.
        int textAppearance = android.R.style.TextAppearance_Medium;
        switch (wordZoomSize) {
            case LARGE:
                textAppearance = android.R.style.TextAppearance_Large;
                break;
            case SMALL:
                textAppearance = android.R.style.TextAppearance_Small;
                break;
        }
        descriptionTextView.setTextAppearance(getActivity(), textAppearance);
        // The text appearance styles can carry their own color, so the content color is set again
        // after every size change.
        ColorUtil.getInstance().setTextColor(descriptionTextView, R.color.content_button_text);
    }

    private void onLinkClick(Link link) {
        // Loads the texts tied to the tapped link and shows them in a dialog titled with
        // link.getRWord(); the subscription is registered with addDisposable.
        addDisposable(DaoServiceFactory
                .getInstance()
                .getService(TextDBService.class)
                .loadTextModels(link)
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(texts -> showDictionaryDialog(link.getRWord(), texts)));
    }

    private void showDictionaryDialog(String word, List<Text> texts) {
        DictionaryDialog.show(getContext(), word, texts);
    }
}
