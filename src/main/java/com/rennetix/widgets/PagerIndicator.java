/*
 * Draws a centred horizontal row of dot images, one per page, with the selected page's dot
 * highlighted. setNumberOfPages rebuilds the row, and setCurrent then gives each dot its image, so
 * it must follow once the page count is set.
 */
package com.rennetix.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennetix.R;
import com.rennetix.utils.UIUtils;

public class PagerIndicator extends LinearLayout {
    int current = 0, numberOfPages;
    Context                 context;
    int dotActiveRes = R.mipmap.dot_active;

    public PagerIndicator(Context context) {
        super(context);
        init(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Any index outside 0..numberOfPages-1 leaves every dot plain. With 3 pages and current 1,
     * dots 0 and 2 get the plain dot and dot 1 gets the active image.
     */
    public void setCurrent(int current) {
        this.current = current;
        for (int i = 0; i < numberOfPages; i++) {
            ImageView img = (ImageView) getChildAt(i);

            if (i == current) {
                img.setImageResource(dotActiveRes);
            } else {
                img.setImageResource(R.mipmap.dot);
            }
        }

    }

    public void setNumberOfPages(int numberOfPages) {
        this.numberOfPages = numberOfPages;
        // The old dots are removed first so the child count matches numberOfPages. New dots show
        // no image until setCurrent runs.
        removeAllViews();
        for (int i = 0; i < numberOfPages; i++) {
            ImageView view = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, UIUtils.dpToPx(10, context), 0);
            view.setLayoutParams(lp);
            addView(view);
        }

    }

    /**
     * This takes effect at the next setCurrent call, so dots already drawn keep their image until
     * then.
     */
    public void setDotActiveResource(int resource) {
        dotActiveRes = resource;
    }
}
