/*
 * Binds the search toolbar views, styles them and turns their events into calls. Text changes
 * stream through RxTextView, are compared with lastSearch to drop repeats, and reach
 * onSearchChange, which subclasses override. A menu tap either clears the text or goes to the
 * listener. prepareCustomToolbar runs from the constructor, so its overrides run before subclass
 * constructors and before any listener can be set.
 */
package org.soldalio.dictionary.fragment.dictionary.holder;

import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import org.soldalio.dictionary.util.ColorUtil;

import signification.prenom.francais.R;

/**
 * Wraps the custom search toolbar. Search changes, menu clicks and the keyboard search
 * action go to a listener.
 */
public class SearchDictionaryToolbarHolder {

    @BindView(R.id.toolbarContainer)
    View toolbarContainer;
    @BindView(R.id.menuIconContainer)
    View menuIconContainer;
    @BindView(R.id.menuIcon)
    ImageView menuIcon;
    @BindView(R.id.searchAutoCompleteTextView)
    AutoCompleteTextView searchAutoCompleteTextView;
    @BindView(R.id.customSearchCancelView)
    ImageView customSearchCancelView;
    @BindView(R.id.customSearchIconView)
    ImageView customSearchIconView;
    @BindView(R.id.divider)
    View divider;
    private Listener listener;
    /**
     * Read from resources in prepareCustomToolbar; subclasses use it when they resize the text.
     */
    protected float searchTextSize;
    /**
     * Starts null, so the first text value, even an empty one, passes the filter.
     */
    private String lastSearch;

    public SearchDictionaryToolbarHolder(View rootView) {
        ButterKnife.bind(this, rootView);
        prepareCustomToolbar();
    }

    protected void prepareCustomToolbar() {
        searchTextSize = getDimenPixelSize(R.dimen.dictionary_search_text_size);
        toolbarContainer.setBackgroundResource(getToolBarBackgroundResource());
        ColorUtil.getInstance().setIconColorState(customSearchCancelView);
        ColorUtil.getInstance().setIconColorState(customSearchIconView);
        ColorUtil.getInstance().setIconColorStateBg(divider);
        // textChanges emits the current text on subscribe, so onSearchChange runs once during
        // construction, while no listener is set yet; after that, any value equal to the last one
        // is filtered out.
        RxTextView.textChanges(searchAutoCompleteTextView)
                .map(CharSequence::toString)
                .filter(string -> !string.equals(lastSearch))
                .subscribe(s -> {
                    lastSearch = s;
                    onSearchChange(lastSearch);
                });
        customSearchCancelView.setOnClickListener(view -> clearSearchText());
        menuIconContainer.setOnClickListener(view -> {
            // getSearchText trims, so text made only of spaces counts as empty: the tap goes to
            // the listener and the spaces stay.
            if (!getSearchText().isEmpty()) {
                clearSearchText();
                return;
            }
            if (listener == null) {
                return;
            }
            listener.onMenuClick();
        });
        searchAutoCompleteTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onEditorActionSearch();
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                return true;
            }
            return false;
        });
        // The base shows the back arrow at the search text size; subclasses can replace both after
        // calling super.
        menuIcon.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        searchAutoCompleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchTextSize);
    }

    private void onEditorActionSearch() {
        if (listener == null) {
            return;
        }
        listener.onEditorActionSearch();
    }

    @NonNull
    public String getSearchText() {
        return searchAutoCompleteTextView.getText().toString().trim();
    }

    public void clearSearchText() {
        // Checks the untrimmed text, so spaces alone still get cleared here, and an empty field
        // does not trigger another setText.
        if (searchAutoCompleteTextView.getText().toString().isEmpty()) {
            return;
        }
        setSearchText("");
    }

    public void setSearchText(String text) {
        searchAutoCompleteTextView.setText(text);
        // Moves the cursor to the end of the new text. setText also feeds the change stream, so
        // the new value reaches onSearchChange unless it equals lastSearch.
        searchAutoCompleteTextView.setSelection(searchAutoCompleteTextView.getText().length());
    }

    protected int getDimenPixelSize(@DimenRes int resource) {
        return toolbarContainer.getContext().getResources().getDimensionPixelSize(resource);
    }

    /**
     * Overridable hook. It receives the text as typed, trailing space included, when it differs
     * from the previous value.
     */
    protected void onSearchChange(String changedString) {
        if (listener == null) {
            return;
        }
        listener.onSearchChange(changedString);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @DrawableRes
    protected int getToolBarBackgroundResource() {
        return R.drawable.toolbar_background;
    }

    public interface Listener {
        void onSearchChange(String string);

        void onMenuClick();

        void onEditorActionSearch();
    }
}
