/*
 * Word list built on the dynamic adapter, which starts with zero items. It passes its favourites
 * listener into each holder and pushes the show-star flag into each holder before the row is
 * bound. Rows get alternating backgrounds by position.
 */
package org.soldalio.dictionary.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.soldalio.dictionary.adapter.holder.WordViewHolder;
import org.soldalio.dictionary.dao.model.Word;
import org.soldalio.dictionary.fragment.dictionary.listener.OnFavoriteListener;

import signification.prenom.francais.R;

public class WordRecyclerViewAdapter extends DictionaryDynamicRecyclerViewAdapter<Word, WordViewHolder> {

    private OnFavoriteListener onFavoriteListener;

    private boolean showFavoritesButton;

    public WordRecyclerViewAdapter(OnItemClickListener listener, OnFavoriteListener onFavoriteListener) {
        // No rows until setModels or setModelsCount supplies a count.
        super(0, listener);
        this.onFavoriteListener = onFavoriteListener;
        showFavoritesButton = true;
    }

    /**
     * Only affects rows bound after the call; nothing here asks for a rebind.
     */
    public void setShowFavoritesButton(boolean showFavoritesButton) {
        this.showFavoritesButton = showFavoritesButton;
    }

    @Override
    protected WordViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View holderView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        return new WordViewHolder(holderView, onFavoriteListener);
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position, List<Object> payloads) {
        // The payload overload runs before the plain one, so the flag is set before updateView
        // reads it.
        holder.setShowFavoritesButton(showFavoritesButton);
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Same alternation as the base getBackgroundResId, for example position 2 gives
        // word_selector.
        boolean isOddPosition = ((position + 1) % 2 == 0);
        holder.updateBackground(isOddPosition ? R.drawable.word_selector2 : R.drawable.word_selector);
    }

    private int getLayoutResId() {
        return R.layout.item_word;
    }
}
