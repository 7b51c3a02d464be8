/*
 * Main dictionary screen with two modes, a letter index and a word result list, switched by the
 * text in its own search toolbar. Empty text shows the letters. Any other text shows words
 * searched with that text and the letter id LetterCache returns for it. Tapping a letter puts its
 * upper-cased name into the search field. While words are shown, a back press clears the search
 * instead of leaving. Before a word screen or the favourites opens, the back-press listener is
 * removed and the keyboard is hidden. On return, the toolbar listener and the back-press listener
 * are installed again.
 */
package org.soldalio.dictionary.fragment.dictionary;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import org.soldalio.dictionary.dao.model.Word;
import org.soldalio.dictionary.fragment.BaseFragment;
import org.soldalio.dictionary.fragment.dictionary.holder.LettersViewHolder;
import org.soldalio.dictionary.fragment.dictionary.holder.MainDictionaryToolbarHolder;
import org.soldalio.dictionary.fragment.dictionary.holder.WordsViewHolder;
import org.soldalio.dictionary.service.db.dictionary.cache.LetterCache;
import org.soldalio.dictionary.util.ScreenUtil;
import org.soldalio.dictionary.util.Settings;

import signification.prenom.francais.R;

public class MainDictionaryFragment extends BaseFragment {

    @BindView(R.id.toolbarContainer)
    View toolbarContainer;
    @BindView(R.id.letterContainer)
    View letterContainer;
    @BindView(R.id.wordsContainer)
    View wordsContainer;

    private MainDictionaryToolbarHolder toolbarHolder;
    private LettersViewHolder lettersHolder;
    private WordsViewHolder wordsHolder;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_main_dictionary;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected void initActions() {
        // Keeps the soft keyboard closed when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        prepareCustomToolbar();
        initLettersView();
        initWordsView();
        // The screen starts in letter mode whatever text the toolbar holds.
        setLetterView();
    }

    /*
     * Toolbar
     */

    private void prepareCustomToolbar() {
        if (toolbarHolder == null) {
            toolbarHolder = new MainDictionaryToolbarHolder(toolbarContainer);
        }
        toolbarHolder.setListener(new MainDictionaryToolbarHolder.Listener() {
            @Override
            public void onSearchChange(String text) {
                if (text.isEmpty()) {
                    setLetterView();
                } else {
                    setWordsView(text);
                }
            }

            @Override
            public void onEditorActionSearch() {
                if (wordsHolder.isComplexSearch()) {
                    // Enter opens the first result only when the words holder reports a complex
                    // search.
                    onClickWord(wordsHolder.getModel(0));
                }
            }

            @Override
            public void onFavoritesClick() {
                openFavorites();
            }

            @Override
            public void onMenuClick() {
            }
        });
        updateBackPressedListener();
        // Sets the listener again 350 ms later on the main thread, as FavoritesFragment does.
        toolbarContainer.postDelayed(() -> updateBackPressedListener(), 350);
    }

    private void updateBackPressedListener() {
        if (!isDetached() && getActivity() != null) {
            if (mNavigationHandler == null) {
                // Restores the handler nulled by onDestroyView. The host activity must implement
                // NavigationHandler, or this cast throws.
                mNavigationHandler = (NavigationHandler) getActivity();
            }
            mNavigationHandler.setBackPressedListener(() -> {
                // In word mode, a back press clears the search and returns true. In letter mode it
                // returns false.
                if (letterContainer.getVisibility() != View.VISIBLE) {
                    toolbarHolder.clearSearchText();
                    return true;
                }
                return false;
            });
        }
    }

    /*
     * Menu actions
     */

    private void openFavorites() {
        // Removes this fragment's listener so back presses on the favourites screen do not reach a
        // lambda bound to these views.
        clearBackPressedListener();
        mNavigationHandler.openFragment(FavoritesFragment.class, true, null);
    }

    /*
     * Global listeners
     */

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        // Reinstalls the back-press listener that clearBackPressedListener removed before
        // navigating away.
        prepareCustomToolbar();
        // Results are refreshed only in word mode, since the letter view has no per-word state to
        // update.
        if (wordsContainer.getVisibility() == View.VISIBLE) {
            wordsHolder.update();
        }
    }

    private void clearBackPressedListener() {
        mNavigationHandler.setBackPressedListener(null);
        ScreenUtil.hideKeyboard(getActivity());
    }

    /*
     * Letters view
     */

    private void initLettersView() {
        lettersHolder = new LettersViewHolder(letterContainer);
        lettersHolder.setListener(letter -> toolbarHolder.setSearchText(letter.getName().toUpperCase()));
    }

    /*
     * Words view
     */

    private void initWordsView() {
        wordsHolder = new WordsViewHolder(wordsContainer);
        wordsHolder.setListener(word -> onClickWord(word));
    }

    private void onClickWord(Word word) {
        Bundle args = new Bundle();
        args.putLong("wordId", word.getId());
        args.putString("wordName", word.getName());
        clearBackPressedListener();
        Settings.instance().incWordVisits();
        mNavigationHandler.openFragment(WordDictionaryFragment.class, true, args);
    }

    /*
     * Actions
     */

    private void setLetterView() {
        lettersHolder.show();
        wordsHolder.hide();
    }

    private void setWordsView(String text) {
        // The letter id comes from the whole search text and is passed along with that text to the
        // words holder.
        long letterId = LetterCache.getInstance().getModelIdByLetter(text);
        lettersHolder.hide();
        wordsHolder.show();
        wordsHolder.onNewSearchText(letterId, text);
    }

}
