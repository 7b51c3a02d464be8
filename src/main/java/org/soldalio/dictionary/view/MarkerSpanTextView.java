/*
 * A text view that turns a caret placed on a link span into a callback. onSelectionChanged ignores
 * range selections and asks getWordLinkChanged for a URLSpan at the caret. It looks in the text
 * last set through setText(SpannableString), parses that span's URL with UrlUtil and passes the
 * resulting Link to the registered listener.
 */
package org.soldalio.dictionary.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.soldalio.dictionary.model.Link;
import org.soldalio.dictionary.util.UrlUtil;

public class MarkerSpanTextView extends AppCompatTextView {
    private SpannableString spannableText;

    private OnMarkerSimpleListener simpleListener;

    public MarkerSpanTextView(
            Context context) {
        super(context);
    }

    public MarkerSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkerSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSimpleListener(OnMarkerSimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    protected void onSelectionChanged(int start, int end) {
        if (start != end) {
            return;
        }
        Link link = getWordLinkChanged(start);
        if (null != link) {
            // Never reached without a listener, because getWordLinkChanged returns null when none
            // is set.
            simpleListener.onUrlClick(link);
            return;
        }
    }

    public interface OnMarkerSimpleListener {
        void onUrlClick(Link model);
    }

    protected Link getWordLinkChanged(int index) {
        if (null == simpleListener || null == spannableText || index < 0) {
            return null;
        }

        // A zero-width query at the caret returns the spans covering that index; when several
        // overlap, only the first is used.
        URLSpan[] urls = spannableText.getSpans(index, index, URLSpan.class);
        if (urls.length < 1) {
            return null;
        }
        return UrlUtil.getBibleUrlModel(urls[0].getURL());
    }

    /**
     * Only this overload records the spannable text. Text set through other setText overloads
     * leaves the old value in place for link lookups.
     */
    public void setText(SpannableString text) {
        this.spannableText = text;
        super.setText(text);
    }
}
