package com.rennetix.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that is always square, sized by its width: the measured width becomes the height too.
 * Used for the full-width photo and overlay on the sharing screen.
 */
public class SquareHImageView extends AppCompatImageView {

    public SquareHImageView(Context context) {
        super(context);
    }

    public SquareHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareHImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
