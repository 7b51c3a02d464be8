/*
 * Lists letters from a fixed list, with one layout, and reports taps by position.
 */
package org.soldalio.dictionary.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.soldalio.dictionary.adapter.holder.LetterViewHolder;
import org.soldalio.dictionary.dao.model.Letter;

import signification.prenom.francais.R;

public class LetterRecyclerViewAdapter extends BaseRecyclerViewAdapter<LetterViewHolder> {

    private List<Letter> models;

    public LetterRecyclerViewAdapter(List<Letter> models, OnItemClickListener listener) {
        super(listener);
        this.models = models;
    }

    @Override
    protected LetterViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource ID itself, so it is inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new LetterViewHolder(view);
    }

    @Override
    public Letter getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Every row shares one layout, whose ID doubles as the view type.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_content_sub_chapter;
    }
}
