/*
 * Fills MainDictionaryFragment's toolbar, letter and word container fields from the inflated
 * layout by id.
 */
package org.soldalio.dictionary.fragment.dictionary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import signification.prenom.francais.R;

public class MainDictionaryFragment_ViewBinding implements Unbinder {
  /**
   * Built by ButterKnife.bind in BaseFragment. Each lookup throws if its id is absent from the
   * layout.
   */
  public MainDictionaryFragment_ViewBinding(MainDictionaryFragment target, View source) {
    target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbarContainer, "field 'toolbarContainer'");
    target.letterContainer = Utils.findRequiredView(source, R.id.letterContainer, "field 'letterContainer'");
    target.wordsContainer = Utils.findRequiredView(source, R.id.wordsContainer, "field 'wordsContainer'");
  }

  @Override
  public void unbind() {
    // No references are kept here, so there is nothing to release.
  }
}
