/*
 * Extends the search toolbar with a favorites button, and swaps the left icon and the text size
 * depending on whether the search box is empty. The base constructor calls prepareCustomToolbar,
 * so the override here runs before this class's constructor body. These fields have no
 * initializers that would reset them afterwards.
 */
package org.soldalio.dictionary.fragment.dictionary.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import org.soldalio.dictionary.util.ColorUtil;

import signification.prenom.francais.R;

public class MainDictionaryToolbarHolder extends SearchDictionaryToolbarHolder {

    private Listener listener;
    private float searchHintTextSize;
    @BindView(R.id.favoritesIconContainer)
    View favoritesIconContainer;
    @BindView(R.id.favoritesIcon)
    ImageView favoritesIcon;

    public MainDictionaryToolbarHolder(View rootView) {
        // The base constructor binds the views of both classes and then runs prepareCustomToolbar,
        // which resolves to the override below.
        super(rootView);
    }

    @Override
    protected void prepareCustomToolbar() {
        super.prepareCustomToolbar();
        searchHintTextSize = getDimenPixelSize(R.dimen.dictionary_search_hint_text_size);
        ColorUtil.getInstance().setIconColorState(favoritesIcon);
        favoritesIconContainer.setOnClickListener(view -> {
            if (listener == null) {
                return;
            }
            listener.onFavoritesClick();
        });
        // Repeats the empty-text styling now that searchHintTextSize is known; the earlier call,
        // triggered by the initial text emission during base setup, ran while the size was still
        // 0.
        updateMenuIcon("");
    }

    @Override
    protected void onSearchChange(String changedString) {
        updateMenuIcon(changedString);
        if (listener == null) {
            return;
        }
        listener.onSearchChange(changedString);
    }

    private void updateMenuIcon(String changedString) {
        // Empty text shows the launcher icon and the hint text size; any text shows the back arrow
        // and the search text size, which matches a menu tap that clears the text.
        if (changedString.length() == 0) {
            menuIcon.setImageResource(R.mipmap.ic_launcher);
            searchAutoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchHintTextSize);
        } else {
            menuIcon.setImageResource(R.drawable.ic_arrow_back_white_24dp);
            searchAutoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchTextSize);
        }
    }

    public void setListener(Listener listener) {
        // The base class and this class both keep the listener: the base delivers menu and
        // keyboard events, while this class delivers favorites clicks and search changes.
        super.setListener(listener);
        this.listener = listener;
    }

    public interface Listener extends SearchDictionaryToolbarHolder.Listener {
        void onFavoritesClick();
    }
}
