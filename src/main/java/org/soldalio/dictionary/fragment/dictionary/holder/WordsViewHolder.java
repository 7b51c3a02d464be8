/*
 * Shows a RecyclerView of words with an empty-state view and feeds it from a streamed search. The
 * constructor binds the view fields and then configures the list. onNewSearchText cancels any
 * earlier load and empties the adapter. It then subscribes to WordDataService.getAllWordModels on
 * the io scheduler and handles each WordSearchModel chunk on the main thread. Every chunk sizes
 * the adapter to the chunk's total and appends its words. Row clicks go to the registered
 * Listener, and favorite taps toggle the word in the WordFavorites singleton and redraw that row.
 */
package org.soldalio.dictionary.fragment.dictionary.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.soldalio.dictionary.adapter.recycler.WordRecyclerViewAdapter;
import org.soldalio.dictionary.dao.model.Word;
import org.soldalio.dictionary.model.dictionary.WordSearchModel;
import org.soldalio.dictionary.service.WordFavorites;
import org.soldalio.dictionary.service.db.dictionary.WordDataService;

public class WordsViewHolder {

    private final CompositeDisposable disposables;

    View wordsContainer;

    RecyclerView wordRecyclerView;

    View noEntriesView;

    private WordRecyclerViewAdapter adapter;

    private Listener listener;

    public interface Listener {

        void onWordClick(Word model);
    }

    public WordsViewHolder(View view) {
        disposables = new CompositeDisposable();
        // Binding must run before initWordsList, because that method reads wordRecyclerView, and
        // getContext reads wordsContainer.
        ButterKnife.bind(this, view);
        initWordsList();
    }

    private void initWordsList() {
        wordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        hideNoEntries();
        // The adapter reports a position, and the word is looked up from it; positions whose model
        // is null are ignored, so the listener only ever receives a non-null word.
        adapter = new WordRecyclerViewAdapter(position -> {

            final Word model = adapter.getModel(position);
            if (model == null) {
                return;
            }
            onWordClick(model);

        }, (letterId, wordId, position) -> updateFavorite(letterId, wordId, position));

        wordRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void onWordClick(Word word) {
        if (listener == null) {
            return;
        }
        listener.onWordClick(word);
    }

    private void updateFavorite(final long letterId, final long wordId, int position) {

        final Word word = adapter.getModel(position);
        if (word == null) {
            return;
        }

        // selectWord adds the word if it is absent and removes it otherwise; only the toggled row
        // is redrawn.
        WordFavorites.instance().selectWord(letterId, wordId);
        adapter.notifyItemChanged(position);
    }

    private Context getContext() {
        return wordsContainer.getContext();
    }

    public void show() {
        wordsContainer.setVisibility(View.VISIBLE);
    }

    public void hide() {
        wordsContainer.setVisibility(View.GONE);
        // Hiding also cancels loading and empties the adapter, so a later show() displays an empty
        // list until a new search runs.
        clearDisposables();
    }

    private void showNoEntries() {
        noEntriesView.setVisibility(View.VISIBLE);
    }

    private void hideNoEntries() {
        noEntriesView.setVisibility(View.GONE);
    }


    public void onNewSearchText(long letterId, String text) {
        // Disposing the previous subscription first keeps chunks from an older query from being
        // appended to the new results.
        clearDisposables();
        adapter.clearModels();

        addDisposable(WordDataService.getAllWordModels(letterId, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onModelsPart,
                        e -> showNoEntries(),
                        this::onFinishLoading
                ));
    }

    /**
     * Runs on completion; if nothing was loaded, the empty view appears. The error path shows it
     * directly.
     */
    private void onFinishLoading() {
        if (adapter != null && adapter.getItemCount() < 1) {
            showNoEntries();
        }
    }

    private void onModelsPart(WordSearchModel model) {
        if (model.getAllCount() > 0) {
            hideNoEntries();
            adapter.setShowFavoritesButton(true);
        }
        // The adapter is resized to the announced total only when its item count differs, so later
        // chunks with the same total skip the full refresh.
        if (adapter.getItemCount() != model.getAllCount()) {
            adapter.setModelsCount(model.getAllCount());
            adapter.notifyDataSetChanged();
        }

        // The real count is read before appending, so the notified range covers just this chunk.
        // Example: with a real count of 50 and a 70-word chunk, it notifies 50 to 119.
        int startIndex = adapter.getRealItemCount();
        adapter.addModels(model.getWords());

        try {
            adapter.notifyItemRangeChanged(startIndex, model.getWords().size());
        } catch (Exception e) {
            // A failed range notification is only logged, and the chunk stays appended.
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    protected void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    /**
     * Models are cleared and the list refreshed before disposing. CompositeDisposable.clear
     * disposes every subscription but keeps the container usable for the next search.
     */
    private void clearDisposables() {
        adapter.clearModels();
        adapter.notifyDataSetChanged();
        this.disposables.clear();
    }

    public void update() {
        adapter.notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * True only when exactly one word is loaded and its id is 0; a null adapter, any other count
     * or a null model gives false.
     */
    public boolean isComplexSearch() {
        if (adapter == null) {
            return false;
        }
        if (adapter.getRealItemCount() != 1) {
            return false;
        }
        final Word model = adapter.getModel(0);
        if (model == null) {
            return false;
        }
        return model.getId() == 0;
    }

    /**
     * May return null, as the null checks in the click handlers expect.
     */
    public Word getModel(int position) {
        return adapter.getModel(position);
    }
}
