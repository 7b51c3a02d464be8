/*
 * Fills the word holder's four view fields from their IDs in the item view. The two typed lookups
 * also check the class. Each lookup throws if its view is missing. unbind leaves the fields set.
 */
package org.soldalio.dictionary.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import signification.prenom.francais.R;

public class WordViewHolder_ViewBinding implements Unbinder {
    public WordViewHolder_ViewBinding(WordViewHolder target, View source) {
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.favoritesImageView = Utils.findRequiredViewAsType(source, R.id.favoritesImageView, "field 'favoritesImageView'", ImageView.class);
        target.favoritesRelativeLayout = Utils.findRequiredView(source, R.id.favoritesRelativeLayout, "field 'favoritesRelativeLayout'");
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
    }
}
