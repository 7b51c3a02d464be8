/*
 * Lists text entries from a fixed list using one layout. It passes a null listener, so the base
 * falls back to a null default and taps do nothing.
 */
package org.soldalio.dictionary.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.soldalio.dictionary.adapter.holder.TextViewHolder;
import org.soldalio.dictionary.dao.model.Text;

import signification.prenom.francais.R;

public class TextRecyclerViewAdapter extends BaseRecyclerViewAdapter<TextViewHolder> {

    private List<Text> models;

    public TextRecyclerViewAdapter(List<Text> models) {
        super(null);
        this.models = models;
    }

    @Override
    protected TextViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the item layout's resource ID, inflated as is.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public Text getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * A single view type, encoded as the layout ID.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_text;
    }
}
