/*
 * Main screen whose home fragment is MainDictionaryFragment. Its static copyDbError flag is read
 * by LaunchActivity.
 */
package org.soldalio.dictionary.activity;

import androidx.appcompat.app.AppCompatDelegate;

import org.soldalio.dictionary.fragment.BaseFragment;
import org.soldalio.dictionary.fragment.dictionary.MainDictionaryFragment;

public class MainActivity extends AdsActivity {

    public static boolean copyDbError;

    static {
        // Runs once, when the class loads, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected void mapViews() {
        super.mapViews();
        // Runs inside super.onCreate, before AdsActivity fetches its holder.
        checkRequestLocationInEeaOrUnknown();
    }

    @Override
    protected Class<? extends BaseFragment> getBaseFragmentClass() {
        return MainDictionaryFragment.class;
    }


    @Override
    protected void openDefaultFragment() {
        openRootFragment(getBaseFragmentClass(), null);
    }
}
