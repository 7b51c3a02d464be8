/*
 * Finds each view that WordDictionaryFragment declares with @BindView inside the given root and
 * assigns it to the matching field. ButterKnife builds this class when it binds a fragment of that
 * type.
 */
package org.soldalio.dictionary.fragment.dictionary;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.soldalio.dictionary.view.MarkerSpanTextView;

import signification.prenom.francais.R;

public class WordDictionaryFragment_ViewBinding implements Unbinder {
    public WordDictionaryFragment_ViewBinding(WordDictionaryFragment target, View source) {
        // Every lookup is required: a missing id throws with the quoted field name in the message.
        // The AsType variants also check the view's class, so toolbar must be a Toolbar and
        // descriptionTextView a MarkerSpanTextView.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", MarkerSpanTextView.class);
        target.favoriteView = Utils.findRequiredView(source, R.id.favoriteWordView, "field 'favoriteView'");
        target.copyView = Utils.findRequiredView(source, R.id.copyWordView, "field 'copyView'");
        target.shareView = Utils.findRequiredView(source, R.id.shareWordView, "field 'shareView'");
        target.zoomOnView = Utils.findRequiredView(source, R.id.zoomOnWordView, "field 'zoomOnView'");
        target.zoomOffView = Utils.findRequiredView(source, R.id.zoomOffWordView, "field 'zoomOffView'");
        target.favoriteImageView = Utils.findRequiredViewAsType(source, R.id.favoriteImageView, "field 'favoriteImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // No references are kept here, so there is nothing to release.
    }
}
