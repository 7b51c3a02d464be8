/*
 * Holds the letter picker. The constructor binds the container and the grid, then fills the grid
 * from the cached letter list. Taps are turned into Letter objects and handed to a listener that
 * can be set at any time after construction, while show and hide toggle the whole container.
 */
package org.soldalio.dictionary.fragment.dictionary.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.soldalio.dictionary.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.dictionary.adapter.recycler.LetterRecyclerViewAdapter;
import org.soldalio.dictionary.dao.model.Letter;
import org.soldalio.dictionary.service.db.dictionary.cache.LetterCache;

import signification.prenom.francais.R;

public class LettersViewHolder {

    private LetterRecyclerViewAdapter letterAdapter;
    private Listener listener;
    @BindView(R.id.letterContainer)
    View letterContainer;
    @BindView(R.id.letterRecyclerView)
    RecyclerView letterRecyclerView;

    public LettersViewHolder(View rootView) {
        // Binding must come first, because initLetterList and getContext read the bound views.
        ButterKnife.bind(this, rootView);
        initLetterList();
    }

    private void initLetterList() {
        // The same column count feeds both the layout manager and the spacing decoration, so both
        // work with five columns.
        letterRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getColumnCount()));
        letterRecyclerView.addItemDecoration(new BaseRecyclerViewAdapter.ActionTopSpaceDecoration(
                getContext().getResources().getDimensionPixelSize(R.dimen.indent_medium),
                getColumnCount()));
        // The click lambda reads letterAdapter and listener only when a tap happens, so a listener
        // set later still receives clicks; a position with no model, or no listener, drops the
        // tap.
        letterAdapter = new LetterRecyclerViewAdapter(LetterCache.getInstance().getLetterList(), position -> {
            Letter letter = letterAdapter.getModel(position);
            if (letter == null) {
                return;
            }
            if (listener == null) {
                return;
            }
            listener.onLetterClick(letter);
        });
        letterRecyclerView.setAdapter(letterAdapter);
        letterAdapter.notifyDataSetChanged();
    }

    private Context getContext() {
        // The context comes from the bound container, so it is only valid after binding.
        return letterContainer.getContext();
    }

    private int getColumnCount() {
        return 5;
    }

    public void show() {
        letterContainer.setVisibility(View.VISIBLE);
    }

    public void hide() {
        letterContainer.setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onLetterClick(Letter letter);
    }
}
