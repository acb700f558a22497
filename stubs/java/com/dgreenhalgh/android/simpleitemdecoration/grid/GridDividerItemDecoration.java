// Stand-in for com.dgreenhalgh.android.simpleitemdecoration.grid.GridDividerItemDecoration
// (simple-item-decoration, not served here): draws the given dividers between grid cells.
package com.dgreenhalgh.android.simpleitemdecoration.grid;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Interior dividers for a grid of numColumns columns filled row by row: horizontalDivider (its
 * intrinsic height) goes between rows, verticalDivider (its intrinsic width) between columns.
 * Nothing is drawn around the outside of the grid.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable horizontalDivider;
    private final Drawable verticalDivider;
    private final int numColumns;

    public GridDividerItemDecoration(Drawable horizontalDivider, Drawable verticalDivider, int numColumns) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
        this.numColumns = numColumns;
    }

    /**
     * Cells below the first row make room above them for a row divider, cells before the last
     * column make room on their right for a column divider.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        int top = position >= numColumns ? horizontalDivider.getIntrinsicHeight() : 0;
        int right = position % numColumns < numColumns - 1 ? verticalDivider.getIntrinsicWidth() : 0;
        outRect.set(0, top, right, 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position >= numColumns) {
                int bottom = child.getTop() - params.topMargin;
                int right = child.getRight() + params.rightMargin
                        + (position % numColumns < numColumns - 1 ? verticalDivider.getIntrinsicWidth() : 0);
                horizontalDivider.setBounds(child.getLeft() - params.leftMargin,
                        bottom - horizontalDivider.getIntrinsicHeight(), right, bottom);
                horizontalDivider.draw(canvas);
            }
            if (position % numColumns < numColumns - 1) {
                int left = child.getRight() + params.rightMargin;
                verticalDivider.setBounds(left, child.getTop() - params.topMargin,
                        left + verticalDivider.getIntrinsicWidth(), child.getBottom() + params.bottomMargin);
                verticalDivider.draw(canvas);
            }
        }
    }
}
