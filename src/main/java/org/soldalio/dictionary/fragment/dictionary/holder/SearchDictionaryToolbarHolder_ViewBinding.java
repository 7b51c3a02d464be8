/*
 * Assigns every view that SearchDictionaryToolbarHolder binds, looking each one up by id in the
 * given root; MainDictionaryToolbarHolder_ViewBinding extends this to add its own fields.
 */
package org.soldalio.dictionary.fragment.dictionary.holder;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import signification.prenom.francais.R;

public class SearchDictionaryToolbarHolder_ViewBinding implements Unbinder {
  public SearchDictionaryToolbarHolder_ViewBinding(SearchDictionaryToolbarHolder target,
      View source) {
    // Each lookup is required and throws with the quoted field name when the id is missing. The
    // AsType lookups also fail when the view has the wrong class, for example if menuIcon is not
    // an ImageView or the search field is not an AutoCompleteTextView.
    target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbarContainer, "field 'toolbarContainer'");
    target.menuIconContainer = Utils.findRequiredView(source, R.id.menuIconContainer, "field 'menuIconContainer'");
    target.menuIcon = Utils.findRequiredViewAsType(source, R.id.menuIcon, "field 'menuIcon'", ImageView.class);
    target.searchAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.searchAutoCompleteTextView, "field 'searchAutoCompleteTextView'", AutoCompleteTextView.class);
    target.customSearchCancelView = Utils.findRequiredViewAsType(source, R.id.customSearchCancelView, "field 'customSearchCancelView'", ImageView.class);
    target.customSearchIconView = Utils.findRequiredViewAsType(source, R.id.customSearchIconView, "field 'customSearchIconView'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // No references are kept here, so there is nothing to release.
  }
}
