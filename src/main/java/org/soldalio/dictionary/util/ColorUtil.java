/*
 * Applies color resources to icons, backgrounds and text through one shared instance. Each
 * resource id is resolved against the application context from BaseApplication. Both icon methods
 * funnel into setColorState, which tints the drawable with DrawableCompat. Most methods return
 * quietly when their view, drawable or the application context is null, but setTextColor does not
 * check its view.
 */
package org.soldalio.dictionary.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import org.soldalio.dictionary.BaseApplication;

import signification.prenom.francais.R;

public class ColorUtil {

    private ColorUtil() {
    }

    public static ColorUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void setIconColorState(ImageView image) {
        if (image == null) {
            return;
        }
        setIconColorState(image, R.color.toolbar_icon_color);
    }

    /**
     * color is a color resource id, not an ARGB value; ContextCompat.getColor resolves it in
     * setColorState.
     */
    public void setIconColorState(ImageView image, int color) {
        if (image == null) {
            return;
        }
        // The tint goes onto the drawable the view already holds, so an ImageView without a
        // drawable is left untouched.
        setColorState(image.getDrawable(), color);
    }

    public void setIconColorStateBg(View image) {
        if (image == null) {
            return;
        }
        // Sets the color resource as the background, replacing whatever background the view had.
        image.setBackgroundResource(R.color.toolbar_icon_color);
    }

    public void setColorState(Drawable drawable, int color) {
        if (drawable == null || BaseApplication.getContext() == null) {
            return;
        }
        DrawableCompat.setTint(drawable, ContextCompat.getColor(BaseApplication.getContext(), color));
    }

    public void setTextColor(TextView textView, int color) {
        if (BaseApplication.getContext() == null) {
            return;
        }
        textView.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), color));
    }

    private static class SingletonHelper {
        private static final ColorUtil INSTANCE = new ColorUtil();
    }
}
