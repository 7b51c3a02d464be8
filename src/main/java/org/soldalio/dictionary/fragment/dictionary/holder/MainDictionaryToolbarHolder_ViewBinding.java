/*
 * Binds the favorites container and icon for MainDictionaryToolbarHolder after the base binding
 * has filled in the search toolbar views.
 */
package org.soldalio.dictionary.fragment.dictionary.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import signification.prenom.francais.R;

public class MainDictionaryToolbarHolder_ViewBinding extends SearchDictionaryToolbarHolder_ViewBinding {
  public MainDictionaryToolbarHolder_ViewBinding(MainDictionaryToolbarHolder target, View source) {
    // The base views are bound first, so binding this subclass fills every field that both classes
    // declare.
    super(target, source);

    target.favoritesIconContainer = Utils.findRequiredView(source, R.id.favoritesIconContainer, "field 'favoritesIconContainer'");
    target.favoritesIcon = Utils.findRequiredViewAsType(source, R.id.favoritesIcon, "field 'favoritesIcon'", ImageView.class);
  }
}
