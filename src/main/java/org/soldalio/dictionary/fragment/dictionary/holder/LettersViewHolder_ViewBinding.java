/*
 * Assigns the letter container and the letter RecyclerView found in the given root to
 * LettersViewHolder; ButterKnife.bind in that holder's constructor creates this binding.
 */
package org.soldalio.dictionary.fragment.dictionary.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import signification.prenom.francais.R;

public class LettersViewHolder_ViewBinding implements Unbinder {
  public LettersViewHolder_ViewBinding(LettersViewHolder target, View source) {
    target.letterContainer = Utils.findRequiredView(source, R.id.letterContainer, "field 'letterContainer'");
    // A missing id, or a view that is not a RecyclerView, throws with the field name in the
    // message.
    target.letterRecyclerView = Utils.findRequiredViewAsType(source, R.id.letterRecyclerView, "field 'letterRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // No references are kept here, so there is nothing to release.
  }
}
