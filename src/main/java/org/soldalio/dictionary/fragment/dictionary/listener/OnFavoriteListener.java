/*
 * Callback receiving the letter id, word id and row position of a favorite toggle.
 */
package org.soldalio.dictionary.fragment.dictionary.listener;

public interface OnFavoriteListener {

    void onFavoriteClick(final long letterId, final long wordId, int position);
}
