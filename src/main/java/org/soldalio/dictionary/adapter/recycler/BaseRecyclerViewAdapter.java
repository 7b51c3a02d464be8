/*
 * Base adapter that sends every row tap to a single position callback and binds each row from
 * getModel. Subclasses supply the holder and the models. Holders bind their views with ButterKnife
 * inside the base constructor and may paint a background there. A nested decoration adds top
 * spacing to the first row of a list or grid.
 */
package org.soldalio.dictionary.adapter.recycler;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import signification.prenom.francais.R;

public abstract class BaseRecyclerViewAdapter<T extends BaseRecyclerViewAdapter.BaseViewHolder> extends RecyclerView.Adapter<T> {

    @FunctionalInterface
    public interface OnItemClickListener{
        void onClick(int adapterPosition);
    }

    protected OnItemClickListener mOnItemClickListener;

    /**
     * A null listener falls back to getOnItemClickListener, which runs inside this constructor,
     * before any subclass fields are initialised.
     */
    public BaseRecyclerViewAdapter(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        if(mOnItemClickListener == null){
            mOnItemClickListener = getOnItemClickListener();
        }
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        T holder = doCreateViewHolder(parent, viewType);
        // The position is read at click time, and clicks are skipped while the holder has no
        // adapter position, for example during removal.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    protected abstract T doCreateViewHolder(ViewGroup parent, int viewType) ;

    protected OnItemClickListener getOnItemClickListener(){ return null; }

    @Override
    public void onBindViewHolder(T holder, int position) {
        // Passes whatever getModel returns, including null, to the holder.
        holder.updateView(getModel(position));
    }

    public abstract Object getModel(int position) ;

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Views are bound before prepareBackground so that an overridden getBackgroundView can
            // return a bound field.
            ButterKnife.bind(this, itemView);
            prepareBackground();
        }

        private void prepareBackground() {
            View backgroundView = getBackgroundView();
            if (backgroundView == null) {
                return;
            }
            backgroundView.setBackgroundResource(getDayBackgroundResId());
        }

        protected int getDayBackgroundResId() {
            return R.drawable.common_note_item_bg;
        }

        public abstract void updateView(final Object model);

        /**
         * Null means no background is painted at construction.
         */
        protected View getBackgroundView(){ return null; }
    }

    public static class ActionTopSpaceDecoration extends RecyclerView.ItemDecoration {

        /**
         * Extra top offset added to the first row's items.
         */
        protected int mTopSpace;
        private int spanCount = 0;

        public ActionTopSpaceDecoration(int topSpace, int spanCount) {
            this.mTopSpace = topSpace;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The parent call zeroes outRect, so each += below adds to zero.
            super.getItemOffsets(outRect, view, parent, state);
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // With spanCount 3, positions 0, 1 and 2 get the space; with spanCount 0, only
            // position 0 does.
            if (itemPosition == 0) {
                outRect.top += mTopSpace;
            } else if(spanCount > 0 && itemPosition < spanCount){
                outRect.top += mTopSpace;
            }
        }
    }
}
