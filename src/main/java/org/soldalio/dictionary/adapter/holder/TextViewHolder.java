/*
 * Shows one numbered text entry, with the number in bold ahead of the text, rendered from HTML.
 */
package org.soldalio.dictionary.adapter.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import org.soldalio.dictionary.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.dictionary.dao.model.Text;

import butterknife.BindView;

import signification.prenom.francais.R;

public class TextViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    @BindView(R.id.contentTextView)
    TextView contentTextView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object model) {
        // Null or non-Text models leave the previous content in place.
        if(!(model instanceof Text)) {
            return;
        }

        Text text = (Text)model;
        // For position 3 and text "Hi" the markup is "<b>3.</b> Hi"; any HTML tags inside the text
        // are rendered too.
        contentTextView.setText(Html.fromHtml("<b>" + text.getPosition() + ".</b> " + text.getText()));
    }
}
