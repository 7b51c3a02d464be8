/*
 * Adapter whose reported item count is kept apart from the models actually loaded, so rows past
 * the loaded list bind with a null model. setModels and clearModels replace the list and reset the
 * count, and addModels appends without changing it. Rows whose holders implement BackgroundHolder
 * get alternating drawables after binding.
 */
package org.soldalio.dictionary.adapter.recycler;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.dictionary.adapter.holder.BackgroundHolder;

import signification.prenom.francais.R;

public abstract class DictionaryDynamicRecyclerViewAdapter<M, T extends BaseRecyclerViewAdapter.BaseViewHolder>
        extends BaseRecyclerViewAdapter<T> {

    /**
     * Stores the caller's list itself, not a copy.
     */
    protected List<M> models;
    /**
     * Count reported to RecyclerView; it can be larger than models.size().
     */
    private int modelsCount;

    public DictionaryDynamicRecyclerViewAdapter(int modelsCount, OnItemClickListener listener) {
        super(listener);
        this.modelsCount = modelsCount;
        models = new ArrayList<>();
    }

    public void clearModels() {
        setModels(null);
    }

    public void setModelsCount(int modelsCount) {
        this.modelsCount = modelsCount;
    }

    public void setModels(List<M> models) {
        if (this.models != null) {
            // Empties the previous list in place, so a list passed in an earlier call is cleared
            // for its owner too.
            this.models.clear();
        }
        if (models == null) {
            this.models = new ArrayList<>();
            this.modelsCount = 0;
        } else {
            this.models = models;
            // The count matches the new list; call setModelsCount afterwards to report more rows
            // than are loaded.
            this.modelsCount = this.models.size();
        }
    }

    @Override
    public M getModel(int position) {
        // Positions past the loaded models give null, so holders draw an empty row.
        if (position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof BackgroundHolder) {
            updateBackground((BackgroundHolder) holder, position);
        }
    }

    protected int getBackgroundResId(int position) {
        // Position 0 gives 1 % 2 = 1, which is not even, so word_selector; position 1 gives
        // word_selector2, and the two alternate from there.
        boolean isOddPosition = ((position + 1) % 2 == 0);
        return isOddPosition ? R.drawable.word_selector2 : R.drawable.word_selector;
    }

    protected void updateBackground(BackgroundHolder holder, int position) {
        holder.updateBackground(getBackgroundResId(position));
    }

    @Override
    public int getItemCount() {
        return modelsCount;
    }

    public int getRealItemCount() {
        return models.size();
    }

    /**
     * The item count is left unchanged, so appended models show only within the current
     * modelsCount.
     */
    public void addModels(List<M> models) {
        this.models.addAll(models);
    }
}
