package com.rennetix.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that is always square, sized by its height: the measured height becomes the width too.
 * Used for the thumbnails in the horizontal overlay list, whose rows have a fixed height.
 */
public class SquareVImageView extends AppCompatImageView {

    public SquareVImageView(Context context) {
        super(context);
    }

    public SquareVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareVImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(height, height);
    }
}
