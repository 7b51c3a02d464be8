/*
 * Base for the app's screens. onCreateView inflates the subclass layout, in a themed context when
 * a theme is given, paints the background and binds the annotated views. onViewCreated then sets
 * the status bar colour, and onActivityCreated calls initActions, so subclasses can use their
 * bound views there. setNavigationHandler must run before initToolbar, because initToolbar calls
 * the handler. Rx subscriptions registered through addDisposable are cleared in onDestroyView,
 * which also drops the back-press listener and the handler unless the fragment is a sub-fragment.
 */
package org.soldalio.dictionary.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.soldalio.dictionary.util.ColorUtil;

import signification.prenom.francais.R;

public abstract class BaseFragment extends Fragment {

    /**
     * When true, onDestroyView leaves the back-press listener and the navigation handler in place.
     */
    private boolean subFragment = false;

    protected NavigationHandler mNavigationHandler;
    protected Toolbar mToolbar;
    protected View mToolbarShadow;

    /**
     * Holds the subscriptions tied to the view's lifetime. It is cleared, not disposed, in
     * onDestroyView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract int getLayoutResourceId();

    /**
     * Called from onActivityCreated, after ButterKnife has filled the bound fields.
     */
    protected abstract void initActions();

    /**
     * A value of 0 or less makes onCreateView use the plain inflater instead of a themed one.
     */
    protected int getFragmentTheme() {
        return R.style.FragmentMaterialStyle;
    }

    protected int getToolBarBackgroundResource() {
        return R.drawable.toolbar_background;
    }

    /**
     * Resource id handed to setStatusBarColor(int). An override returning 0 leaves the status bar
     * untouched.
     */
    protected int getStatusBarColor() {
        return R.color.colorPrimaryDark;
    }

    protected int getFragmentDayBackground() {
        return R.color.window_background;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        try {
            if (getFragmentTheme() > 0) {
                // Cloning the inflater into a ContextThemeWrapper makes the layout's attributes
                // resolve against the fragment theme rather than the activity theme.
                view = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getFragmentTheme())).inflate(getLayoutResourceId(), container, false);
            } else {
                view = inflater.inflate(getLayoutResourceId(), container, false);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
            getActivity().finish();
        }

        if (view != null) {
            view.setBackgroundColor(getBackgroundColor());
            // Fills the @BindView fields of the concrete subclass from this view.
            ButterKnife.bind(this, view);
        }

        return view;
    }

    private int getBackgroundColor() {
        // Turns the colour resource into an ARGB int for setBackgroundColor.
        return ContextCompat.getColor(getContext(), getFragmentDayBackground());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarColor();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarIntColor(@ColorInt int color) {
        // Window.setStatusBarColor exists from API 21, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = getActivity().getWindow();
        // Without this flag the window does not draw the bar background, and setStatusBarColor has
        // no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    protected void setStatusBarColor() {
        setStatusBarColor(getStatusBarColor());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarColor(int colorResId) {
        // Valid resource ids are positive, so 0 or a negative value means leave the bar as it is.
        if (colorResId < 1) {
            return;
        }
        int color = ContextCompat.getColor(getContext(), colorResId);
        setStatusBarIntColor(color);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActions();
    }

    /**
     * A null toolbar is stored and nothing else happens. Otherwise mNavigationHandler must already
     * be set, or setToolbarMode throws.
     */
    public void initToolbar(Toolbar toolbar) {
        mToolbar = toolbar;

        if (mToolbar == null) {
            return;
        }

        // Removes menu items left by whichever fragment used this toolbar before.
        mToolbar.getMenu().clear();
        prepareToolbar(mToolbar);

        // The shadow is looked up among the toolbar's siblings, so the toolbar's parent must be a
        // ViewGroup.
        mToolbarShadow = ((ViewGroup) mToolbar.getParent()).findViewById(R.id.toolbarShadow);
        setToolbarShadowVisibility(true);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void updateToolbarState() {
        updateToolbarState(mToolbar);
    }

    /**
     * Tints every menu icon, the navigation icon and the title with the same colour resource. The
     * toolbar must be non-null.
     */
    public void updateToolbarState(Toolbar toolbar) {

        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            ColorUtil.getInstance().setColorState(toolbar.getMenu().getItem(i).getIcon(), R.color.toolbar_icon_color);
        }

        ColorUtil.getInstance().setColorState(toolbar.getNavigationIcon(), R.color.toolbar_icon_color);

        toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.getContext(), R.color.toolbar_icon_color));
    }

    protected void prepareToolbar(@NonNull Toolbar toolbar) {
        toolbar.setBackgroundResource(getToolBarBackgroundResource());
    }

    protected void setToolbarShadowVisibility(boolean visibility) {
        if (mToolbarShadow != null) {
            mToolbarShadow.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void onClose() {
        mNavigationHandler.closeFragment(this);
    }

    public void onResumeFromBackStack() {
        // A fragment shown on top may have recoloured the bar, so returning to this one restores
        // its own colour.
        setStatusBarColor();
    }

    public void setNavigationHandler(NavigationHandler navigationHandler) {
        mNavigationHandler = navigationHandler;
    }

    public interface NavigationHandler {
        void bindCustomToolbar(Toolbar toolbar);

        void closeFragment(BaseFragment fragment);

        void openFragment(Class<? extends BaseFragment> fragmentClass, boolean addToBackStack, Bundle args);

        void setBackPressedListener(BackPressedListener listener);

        void setToolbarMode(ToolbarMode toolbarMode);

        interface BackPressedListener {
            boolean skipBackPressed();
        }

        enum ToolbarMode {
            /**
             * OVER is set by initToolbar. Subclasses that hide the shared toolbar switch to
             * OVERLAP.
             */
            OVER, OVERLAP
        }
    }

    /*
     * Keyboard
     */

    protected void hideKeyBoard() {
        // getView is null before the view exists or after it is destroyed, and the window token
        // needs a live view.
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }


    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    private void disposablesDispose() {
        // clear rather than dispose, so a view created again from the back stack can still
        // subscribe through addDisposable.
        disposables.clear();
    }

    @Override
    public void onDestroyView() {

        // The listener is removed while the handler is still set. Subscriptions are cleared before
        // super, so their callbacks cannot touch views that are being torn down.
        if (mNavigationHandler != null && !isSubFragment()) {
            mNavigationHandler.setBackPressedListener(null);
        }

        disposablesDispose();

        super.onDestroyView();

        if (!isSubFragment()) {
            // After this, initToolbar and onClose need a new setNavigationHandler call first.
            mNavigationHandler = null;
        }
    }

    public boolean isSubFragment() {
        return subFragment;
    }

}
