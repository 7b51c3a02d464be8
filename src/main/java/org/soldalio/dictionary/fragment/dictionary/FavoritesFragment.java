/*
 * Lists the user's favourite words and filters them by the text typed in its own search toolbar,
 * which replaces the hidden shared toolbar. Words arrive as a stream of WordSearchModel parts
 * built on an IO thread. Each part sets the adapter's total count and appends its words on the
 * main thread, and completion with no items shows the empty view. A new search disposes the
 * running stream and clears the adapter before starting another. Tapping a row opens
 * WordDictionaryFragment, and tapping its favourite control passes the ids to
 * WordFavorites.selectWord and redraws that row.
 */
package org.soldalio.dictionary.fragment.dictionary;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.soldalio.dictionary.adapter.recycler.WordRecyclerViewAdapter;
import org.soldalio.dictionary.dao.model.Word;
import org.soldalio.dictionary.fragment.BaseFragment;
import org.soldalio.dictionary.fragment.dictionary.holder.SearchDictionaryToolbarHolder;
import org.soldalio.dictionary.model.dictionary.WordSearchModel;
import org.soldalio.dictionary.service.WordFavorites;
import org.soldalio.dictionary.util.Settings;

import signification.prenom.francais.R;

public class FavoritesFragment extends BaseFragment {

    @BindView(R.id.toolbarContainer)
    View toolbarContainer;
    @BindView(R.id.noEntriesView)
    View noEntriesView;
    @BindView(R.id.wordsRecyclerView)
    RecyclerView wordsRecyclerView;

    private WordRecyclerViewAdapter adapter;
    private SearchDictionaryToolbarHolder toolbarHolder;
    /**
     * The load that is running now. onSearch disposes it so results of an older query stop
     * arriving.
     */
    private Disposable modelsDisposable;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_favorites_list;
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        // The host goes to OVERLAP mode and its toolbar is hidden, because the search toolbar in
        // toolbarContainer takes its place.
        setToolbarShadowVisibility(false);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected void initActions() {
        prepareCustomToolbar();
        wordsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view stays visible until a part with a positive total count arrives.
        showNoEntries();
        adapter = new WordRecyclerViewAdapter(this::onItemClick, this::updateFavorite);
        wordsRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        loadAllModels();
    }

    /*
     * Toolbar
     */

    private void prepareCustomToolbar() {
        // Created once per fragment instance, while the listener is set again on every call.
        if (toolbarHolder == null) {
            toolbarHolder = new SearchDictionaryToolbarHolder(toolbarContainer);
        }
        toolbarHolder.setListener(new SearchDictionaryToolbarHolder.Listener() {
            @Override
            public void onSearchChange(String text) {
                onSearch(text);
            }

            @Override
            public void onEditorActionSearch() {
            }

            @Override
            public void onMenuClick() {
                getActivity().onBackPressed();
            }
        });
        updateBackPressedListener();
        // Posted on toolbarContainer, so the second call runs on the main thread 350 ms later and
        // sets the listener again.
        toolbarContainer.postDelayed(() -> updateBackPressedListener(), 350);
    }

    private void updateBackPressedListener() {
        if (!isDetached() && getActivity() != null) {
            if (mNavigationHandler != null) {
                // This listener returns false in every case, unlike MainDictionaryFragment's,
                // which returns true after clearing its search.
                mNavigationHandler.setBackPressedListener(() -> false);
            }
        }
    }

    /*
     * Actions
     */

    private void onItemClick(int modelPosition) {
        Word word = adapter.getModel(modelPosition);
        // Covers positions for which the adapter holds no word.
        if (word == null) {
            return;
        }

        onWordClick(word);
    }

    private void onWordClick(Word model) {
        hideKeyBoard();
        Bundle args = new Bundle();
        // Uses the same argument keys as MainDictionaryFragment uses when it opens the word
        // screen.
        args.putLong("wordId", model.getId());
        args.putString("wordName", model.getName());
        Settings.instance().incWordVisits();
        mNavigationHandler.openFragment(WordDictionaryFragment.class, true, args);
    }

    private void updateFavorite(long wordId, long letterId, int modelPosition) {
        Word model = adapter.getModel(modelPosition);
        if (model == null) {
            return;
        }
        WordFavorites.instance().selectWord(wordId, letterId);
        // Redraws only the touched row instead of the whole list.
        adapter.notifyItemChanged(modelPosition);
    }

    /*
     * Items
     */

    private void loadAllModels() {
        loadModels(WordFavorites.instance().getFavoritesModels());
    }

    /**
     * Streams the parts into the list. The subscription is kept so that the next search can
     * dispose it.
     */
    private void loadModels(Observable<WordSearchModel> models) {
        // The query runs on the IO scheduler, and callbacks come back on the main thread because
        // they change views. An error shows the empty view, and completion runs
        // onLoadAllCompleted.
        modelsDisposable = models
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onModelsPart, throwable -> showNoEntries(), () -> onLoadAllCompleted());
        // Also registered with the base class so onDestroyView clears it along with any other
        // subscription.
        addDisposable(modelsDisposable);
    }

    private void onModelsPart(WordSearchModel wordSearchModel) {
        // Example: a first part with total 12 and 5 words resizes the adapter from 0 to 12 and
        // refreshes it. The start is 0, so rows 0 to 4 are notified. A second part of 5 words
        // skips the resize, starts at 5 and notifies rows 5 to 9.
        if (wordSearchModel.getAllCount() > 0) {
            hideNoEntries();
        }
        if (adapter.getItemCount() != wordSearchModel.getAllCount()) {
            adapter.setModelsCount(wordSearchModel.getAllCount());
            adapter.notifyDataSetChanged();
        }
        // Read before addModels, so the notified range begins where the new words are placed.
        int startPosition = adapter.getRealItemCount();
        adapter.addModels(wordSearchModel.getWords());
        try {
            adapter.notifyItemRangeChanged(startPosition, wordSearchModel.getWords().size());
        } catch (Exception e) {
            // A failed range notification is only logged, so the stream keeps delivering the later
            // parts.
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    public void onSearch(String text) {
        // The previous load is disposed and the list cleared first, so old and new results never
        // mix. Empty text reloads all favourites.
        if (modelsDisposable != null) {
            modelsDisposable.dispose();
        }
        // Clearing happens before both branches, so an empty query also starts from an empty list.
        adapter.clearModels();

        if (text.isEmpty()) {
            loadAllModels();
            return;
        }

        loadModels(WordFavorites.instance().searchModels(text));
    }

    private void onLoadAllCompleted() {
        // Parts whose total is 0 never hide the empty view, and this check shows it again when
        // nothing was loaded.
        if (adapter.getItemCount() < 1) {
            showNoEntries();
        }
    }

    private void showNoEntries() {
        noEntriesView.setVisibility(View.VISIBLE);
    }

    private void hideNoEntries() {
        noEntriesView.setVisibility(View.GONE);
    }

    /*
     * Global listeners
     */

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        // The adapter is null until initActions has run. Otherwise every row is redrawn on return.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
