/*
 * Shows one word row with a favourites star. The adapter sets the star-button flag before each
 * bind, and updateView then resets, fills and colours the row. Favourite state is read from
 * WordFavorites at bind time. A tap on the star sends the word's letter ID, word ID and row
 * position to the listener given at construction.
 */
package org.soldalio.dictionary.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.soldalio.dictionary.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.dictionary.dao.model.Word;
import org.soldalio.dictionary.fragment.dictionary.listener.OnFavoriteListener;
import org.soldalio.dictionary.service.WordFavorites;
import org.soldalio.dictionary.util.ColorUtil;

import butterknife.BindView;

import signification.prenom.francais.R;

public class WordViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder implements BackgroundHolder {

    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.favoritesImageView)
    ImageView favoritesImageView;
    @BindView(R.id.favoritesRelativeLayout)
    View favoritesRelativeLayout;
    @BindView(R.id.divider)
    View divider;

    /**
     * The word last bound; the star's click handler reads it, so taps before the first bind are
     * ignored.
     */
    private Word word;
    /**
     * Set by the adapter before every bind, since updateView reads it.
     */
    private boolean showFavoritesButton;

    public WordViewHolder(View itemView, OnFavoriteListener listener) {
        super(itemView);
        prepareMode();
        favoritesImageView.setOnClickListener(v -> {
            if(listener == null || word == null){
                return;
            }
            // The layout position lets the listener refresh exactly this row after toggling.
            listener.onFavoriteClick(word.getLetterId(), word.getId(), getLayoutPosition());
        });
    }

    public void setShowFavoritesButton(boolean showFavoritesButton) {
        this.showFavoritesButton = showFavoritesButton;
    }

    /**
     * Colours that do not depend on the model are applied once, at construction.
     */
    private void prepareMode() {
        ColorUtil.getInstance().setTextColor(nameTextView, R.color.content_button_text);
        divider.setBackgroundResource(R.color.content_button_text);
    }

    @Override
    public void updateView(final Object model) {
        word = (Word) model;
        // Text and star are reset before the null check so that a recycled row never shows the
        // previous word.
        nameTextView.setText("");
        favoritesImageView.setImageResource(R.drawable.ic_star_border_24dp);
        if(word==null) {
            return;
        }

        if (isFavorites()) {
            favoritesImageView.setImageResource(R.drawable.ic_star_24dp);
        }
        ColorUtil.getInstance().setIconColorState(favoritesImageView, R.color.content_button_text);

        // The divider and the star area are mutually exclusive: showing the button hides the
        // divider.
        divider.setVisibility(showFavoritesButton ? View.GONE : View.VISIBLE);
        favoritesRelativeLayout.setVisibility(showFavoritesButton ? View.VISIBLE : View.GONE);

        nameTextView.setText(word.getName());
    }

    @Override
    public void updateBackground(int bgResId) {
        itemView.setBackgroundResource(bgResId);
    }

    /**
     * Only called after the null check in updateView, because it dereferences word.
     */
    private boolean isFavorites(){
        return WordFavorites.instance().isInFavorites(word.getLetterId(), word.getId());
    }
}
