package org.soldalio.dictionary.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import org.soldalio.dictionary.fragment.BaseFragment;

import signification.prenom.francais.R;

/**
 * Fragments are added, not replaced, into R.id.container. Each back stack entry is named with its
 * fragment's tag, so lookups find fragments by entry name.
 */
public abstract class BaseFragmentNavigatorActivity extends AppCompatActivity implements BaseFragment.NavigationHandler {

    protected BaseFragment.NavigationHandler.BackPressedListener backPressedListener;
    protected String mTAG = getClass().getSimpleName();
    protected Toolbar mToolbar;
    protected ViewGroup mContentContainer;

    /**
     * Called when the activity is created for the first time.
     * All views should be mapped here, and init actions like View click listeners should be done here too.
     *
     * @param savedState State to restore the activity from, if not null.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Order matters. initActions uses mToolbar, which mapViews sets.
        setContentView(getContentViewId());
        mapViews();
        initActions();
        if (savedState == null) {
            //opens Home fragment on first creation of the activity
            openDefaultFragment();
        } else {
            //restores open fragments on system-caused activity restore
            restoreFragments();
        }
    }

    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Where the views should be mapped (using findViewById).
     */
    protected void mapViews() {
        mContentContainer = findViewById(R.id.container);
        mToolbar = findViewById(R.id.toolbar);
        mContentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.window_background));
    }

    /**
     * Where the view click listeners should be set.
     * Will run after every activity recreate.
     */
    protected void initActions() {
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(v -> {
            hideKeyboard();
            onBackPressed();
        });
    }

    /**
     * Called to restore fragments in back stack.
     * Need to make sure that all hidden fragments will stay hidden.
     */
    protected void restoreFragments() {
        FragmentManager fm = getSupportFragmentManager();

        // Restored fragments are bound again to this activity and the current toolbar.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.setNavigationHandler(this);
                baseFragment.initToolbar(mToolbar);
                baseFragment.updateToolbarState();
            }
        }

        FragmentTransaction transaction = fm.beginTransaction();
        // Hides every entry except the top one. Example: with 3 entries, indices 0 and 1 are
        // hidden.
        for (int i = 0; i < fm.getBackStackEntryCount() - 1; i++) {
            transaction.hide(fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName()));
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle arguments) {
        doOpenFragment(fragmentClass, addToBackStack, arguments);
    }

    protected void doOpenFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle arguments) {
        doOpenFragment(fragmentClass, addToBackStack, arguments, true);
    }

    /**
     * Adds the fragment specified by {@code fragmentClass} to the container.
     *
     * @param addToBackStack false if the fragment doesnt need to be remembered in back stack.
     * @param hideLastFragment - true if you need to hide last fragment.
     *                         (e.g some of dialog appear on top of fragment, still you need to see user's fragment under it,
     *                         then you should use false. By default equals to true)
     */
    protected void doOpenFragment(Class<? extends BaseFragment> fragmentClass,
                                  boolean addToBackStack,
                                  Bundle arguments, boolean hideLastFragment) {
        try {
            // Requires a public no-arg constructor. Any failure is logged, and nothing is opened.
            BaseFragment fragment = fragmentClass.newInstance();
            fragment.setHasOptionsMenu(true);
            fragment.setArguments(arguments);
            fragment.setNavigationHandler(this);
            fragment.initToolbar(mToolbar);
            fragment.updateToolbarState();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            String tag = getTag(fragment);
            // add keeps the previous fragment underneath, and hideLastFragment hides it
            // afterwards.
            transaction.add(R.id.container, fragment, tag);
            if (addToBackStack) {
                // The entry name equals the tag, which the findFragmentByTag lookups rely on.
                transaction.addToBackStack(tag);
            }
            transaction.commitAllowingStateLoss();
            if (hideLastFragment) {
                // The hide is posted to a Handler. It runs after this method returns, once the new
                // entry is counted.
                hideLastFragment(0);
            }
        } catch (Exception e) {
            Log.e(mTAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Clears current back stack and opens new fragment as a fresh root one.
     */
    public void openRootFragment(Class<? extends BaseFragment> fragmentClass, Bundle args) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            //Clear back stack
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        // The new root is always added to the back stack, so back on it sees a count of 1.
        openFragment(fragmentClass, true, args);
    }

    @Override
    public void closeFragment(BaseFragment fragment) {
        try {
            // Shows the entry below the top one before the top one is popped.
            updateFromBackPressed();
            hideKeyboard();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }

        // Calls AppCompatActivity's back handling directly, so this class's onBackPressed and
        // onClose are not triggered again.
        super.onBackPressed();
    }

    @Override
    public void setToolbarMode(BaseFragment.NavigationHandler.ToolbarMode toolbarMode) {
        // The cast assumes the container's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentContainer.getLayoutParams();
        switch (toolbarMode) {
            // OVER pushes the content down by the actionBarSize height. OVERLAP lets the content
            // start under the toolbar.
            case OVER: {
                final TypedArray styledAttributes = obtainStyledAttributes(new int[]{R.attr.actionBarSize});
                layoutParams.topMargin = styledAttributes.getDimensionPixelSize(0, 0);
                styledAttributes.recycle();
                break;
            }
            case OVERLAP:
                layoutParams.topMargin = 0;
                break;
        }
        mContentContainer.invalidate();
    }

    @Override
    public void bindCustomToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> {
            hideKeyboard();
            onBackPressed();
        });
    }

    /**
     * Gets the fragment's unique tag.
     *
     * @param fragment Fragment to get tag from.
     * @return Tag of the given fragment.
     */
    protected String getTag(Fragment fragment) {
        // Example: "MainDictionaryFragment_" followed by the hash code. The hash separates
        // instances of the same class.
        return fragment.getClass().getSimpleName() + '_' + fragment.hashCode();
    }

    @Override
    public void setBackPressedListener(BaseFragment.NavigationHandler.BackPressedListener l) {
        backPressedListener = l;
    }

    /**
     * Opens default fragment in back stack
     */
    protected abstract void openDefaultFragment();

    @Override
    public void onBackPressed() {
        if (backPressedListener != null && backPressedListener.skipBackPressed()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // With one entry or none, back closes the activity instead of popping.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        // Back is handed to the top fragment's onClose. Nothing is popped here.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onClose();
        }
    }

    protected void hideLastFragment(long delayMillis) {
        // new Handler() binds to the calling thread's Looper. The posted task hides the entry just
        // below the top. With one entry or none, nothing is hidden.
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            try {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                if (fm.getBackStackEntryCount() > 1) {
                    transaction.hide(fm.findFragmentByTag(getSupportFragmentManager().getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName()));
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }, delayMillis);

    }

    /**
     * Shows the previous fragment in back stack and refreshes its toolbar.
     */
    protected void updateFromBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Example: with 3 entries, the fragment at index 1 is shown and gets the toolbar.
        if (fm.getBackStackEntryCount() > 1) {
            Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName());
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                baseFragment.onResumeFromBackStack();
                baseFragment.initToolbar(mToolbar);
                baseFragment.updateToolbarState();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class hands a fragment's own request back to that fragment.
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to all attached fragments, hidden ones included.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Hides the keyboard.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from.
        if (getCurrentFocus() == null) {
            return;
        }

        IBinder binder = getCurrentFocus().getWindowToken();

        if (binder != null) {
            imm.hideSoftInputFromWindow(binder, 0);
        }
    }

}
