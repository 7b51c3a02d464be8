/*
 * Fills the letter holder's two view fields by looking up their IDs in the item view. The
 * ButterKnife lookups throw if an ID is missing or has the wrong type. unbind does nothing, so the
 * fields stay set.
 */
package org.soldalio.dictionary.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import signification.prenom.francais.R;

public class LetterViewHolder_ViewBinding implements Unbinder {
    public LetterViewHolder_ViewBinding(LetterViewHolder target, View source) {
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
