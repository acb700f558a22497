package com.rennetix.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

/**
 * TextView that shrinks its text so it fits on one line inside the view. The size set in the
 * layout (or with setTextSize) is the largest size used; when the text is too wide, or too tall
 * for a view with a fixed height, the size is lowered step by step down to a minimum of 8sp. Once
 * the text gets shorter again, it grows back up to the set size. Used for the values on the main
 * display, which change many times a second and must never wrap or be cut.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    /**
     * Sizes are searched in steps of this many pixels.
     */
    private static final float STEP_PX = 0.5f;

    private float maxTextSize;
    private float minTextSize;

    /**
     * Set when the text, padding or typeface changed, so the next layout pass fits the text again
     * even when the view's bounds stayed the same.
     */
    private boolean needsResize;

    public AutoResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        setMaxLines(1);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        needsResize = true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsResize = true;
        // A view whose size does not follow its text is otherwise only redrawn, not laid out.
        requestLayout();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        needsResize = true;
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        needsResize = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            needsResize = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || needsResize) {
            resizeText(right - left, bottom - top);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Picks the largest size from the set size down to the minimum at which the text fits the
     * space inside the padding. The height only limits the size when the view's height does not
     * follow its content, as a wrap_content height would otherwise shrink the text further on
     * every pass.
     */
    private void resizeText(int width, int height) {
        needsResize = false;
        CharSequence text = getText();
        int availableWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int availableHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (text == null || text.length() == 0 || availableWidth <= 0 || maxTextSize <= 0) {
            return;
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        boolean limitHeight = params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                && availableHeight > 0;

        TextPaint paint = new TextPaint(getPaint());
        String line = text.toString();
        float size = maxTextSize;
        while (size > minTextSize && !fits(paint, line, size, availableWidth, limitHeight ? availableHeight : -1)) {
            size -= STEP_PX;
        }
        size = Math.max(size, minTextSize);

        if (size != getTextSize()) {
            // The superclass method, so the fitted size is not taken as the new largest size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * @param maxHeight the height limit in pixels, or -1 for none
     */
    private boolean fits(TextPaint paint, String text, float size, int maxWidth, int maxHeight) {
        paint.setTextSize(size);
        if (paint.measureText(text) > maxWidth) {
            return false;
        }
        if (maxHeight >= 0) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            return metrics.bottom - metrics.top <= maxHeight;
        }
        return true;
    }
}
