/*
 * Sets the text holder's content field by finding its ID in the item view; the lookup throws if it
 * is missing or not a TextView.
 */
package org.soldalio.dictionary.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import signification.prenom.francais.R;

public class TextViewHolder_ViewBinding implements Unbinder {
    public TextViewHolder_ViewBinding(TextViewHolder target, View source) {
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
