/*
 * Fills WordsViewHolder's three package-visible view fields by required lookups on the source view
 * by resource id. unbind() nulls them; clearing target first makes a second unbind do nothing.
 */
package org.soldalio.dictionary.fragment.dictionary.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import signification.prenom.francais.R;

public class WordsViewHolder_ViewBinding implements Unbinder {
  private WordsViewHolder target;

  public WordsViewHolder_ViewBinding(WordsViewHolder target, View source) {
    this.target = target;
    target.wordsContainer = Utils.findRequiredView(source, R.id.wordsContainer, "field 'wordsContainer'");
    target.wordRecyclerView = Utils.findRequiredViewAsType(source, R.id.wordRecyclerView, "field 'wordRecyclerView'", RecyclerView.class);
    target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
  }

  @Override
  public void unbind() {
    WordsViewHolder target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;
    target.wordsContainer = null;
    target.wordRecyclerView = null;
    target.noEntriesView = null;
  }
}
