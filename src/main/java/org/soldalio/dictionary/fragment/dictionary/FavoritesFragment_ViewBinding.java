/*
 * Fills FavoritesFragment's three view fields from the inflated layout by id, casting the list to
 * RecyclerView.
 */
package org.soldalio.dictionary.fragment.dictionary;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import signification.prenom.francais.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  /**
   * ButterKnife.bind in BaseFragment creates this; a missing id makes findRequiredView throw.
   */
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbarContainer, "field 'toolbarContainer'");
    target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
    target.wordsRecyclerView = Utils.findRequiredViewAsType(source, R.id.wordsRecyclerView, "field 'wordsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // No references are kept here, so there is nothing to release.
  }
}
