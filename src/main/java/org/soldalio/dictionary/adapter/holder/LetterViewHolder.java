/*
 * Shows one letter row in a letter list. Letters that have words get the normal text colour and
 * stay tappable. Letters without words get the dimmed colour and do not respond to taps.
 */
package org.soldalio.dictionary.adapter.holder;

import android.view.View;
import android.widget.TextView;

import org.soldalio.dictionary.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.dictionary.dao.model.Letter;
import org.soldalio.dictionary.util.ColorUtil;

import butterknife.BindView;

import signification.prenom.francais.R;

public class LetterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.subChapterTextView)
    TextView subChapterTextView;

    public LetterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(final Object model) {
        Letter letter = (Letter) model;
        // A null model leaves the holder showing whatever it was last bound to.
        if(letter == null) {
            return;
        }

        // The base constructor has already given backgroundView the same note drawable that the
        // else branch sets, so both branches end with that background.
        if(letter.isExistWords()){
            ColorUtil.getInstance().setTextColor(subChapterTextView, R.color.content_button_text);
        } else {
            backgroundView.setBackgroundResource(R.drawable.common_note_item_bg);
            ColorUtil.getInstance().setTextColor(subChapterTextView, R.color.content_button_text_last);
        }

        // A non-clickable item view does not fire the click listener the adapter attached, so
        // letters without words ignore taps.
        itemView.setClickable(letter.isExistWords());
        subChapterTextView.setText(letter.getName());
    }

    /**
     * Exposes the bound background view so the base constructor can paint it.
     */
    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
