/*
 * Back-button policy on top of the fragment navigator. A registered listener can consume the press
 * first. With a single back stack entry, a non-base fragment is replaced by the default fragment,
 * and a base fragment needs a second tap within three seconds before the base handling finishes
 * the activity.
 */
package org.soldalio.dictionary.activity;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.soldalio.dictionary.activity.base.BaseFragmentNavigatorActivity;
import org.soldalio.dictionary.fragment.BaseFragment;

import signification.prenom.francais.R;

public abstract class LeftMenuActivity extends BaseFragmentNavigatorActivity {

    private long tapBackTime = 0;

    @Override
    public void onBackPressed() {
        if (backPressedListener != null && backPressedListener.skipBackPressed()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // For example, one entry showing a detail fragment leads to clearing the stack and opening
        // the default fragment, not to exiting.
        if (fragmentManager.getBackStackEntryCount() == 1 && getOpenFragment() != null
                && !isBaseFragment()) {
            clearBackStack();
            openDefaultFragment();
            return;
        }

        if (fragmentManager.getBackStackEntryCount() == 1 && !exit()) {
            return;
        }
        super.onBackPressed();
    }

    protected boolean isBaseFragment() {
        Fragment fragment = getOpenFragment();
        // No open fragment is treated as the base fragment.
        return fragment == null || fragment.getClass() == getBaseFragmentClass();
    }

    private void clearBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }


    private Fragment getOpenFragment() {
        // Walks the manager's list from the end and returns the last non-null fragment, which is
        // the most recently added one.
        for (int i = getSupportFragmentManager().getFragments().size() - 1; i >= 0; i--) {
            if (getSupportFragmentManager().getFragments().get(i) != null) {
                return getSupportFragmentManager().getFragments().get(i);
            }
        }
        return null;
    }

    // Asks for a second back tap within 3 seconds before exiting
    private boolean exit() {
        long now = System.currentTimeMillis();
        // tapBackTime starts at 0, so the first tap always shows the toast. A second tap 2000 ms
        // later gives distance below tapBackTime and returns true; a tap 4000 ms later shows the
        // toast again.
        long distance = now - 3000;
        if (distance > tapBackTime) {
            tapBackTime = now;
            Toast toast = Toast.makeText(this, R.string.dialog_exit_message, Toast.LENGTH_SHORT);
            toast.show();
            return false;
        } else {
            return true;
        }

    }

    /**
     * The fragment class that counts as home for the back logic.
     */
    protected abstract Class<? extends BaseFragment> getBaseFragmentClass();


}
