/*
 * Lets an adapter set a row's background drawable by position.
 */
package org.soldalio.dictionary.adapter.holder;

public interface BackgroundHolder {

    void updateBackground(int bgResId);

}
