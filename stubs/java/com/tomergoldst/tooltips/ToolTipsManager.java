// Stand-in for com.tomergoldst.tooltips.ToolTipsManager (tooltips library; the served 1.0.6 lacks
// the Builder the code calls): shows tips as text views beside their anchors and dismisses them.
package com.tomergoldst.tooltips;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps at most one tip per anchor view id. A tip is a TextView added to the tip's root view and
 * moved beside its anchor; tapping it dismisses it (byUser true), findAndDismiss does so from code
 * (byUser false). The listener hears of every dismissal.
 */
public class ToolTipsManager {

    public interface TipListener {
        void onTipDismissed(View view, int anchorViewId, boolean byUser);
    }

    private final Map<Integer, View> tipsMap = new HashMap<>();
    private final TipListener listener;

    public ToolTipsManager(TipListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the tip's view; an anchor that already has a tip keeps it and gets it back.
     */
    public View show(ToolTip toolTip) {
        int anchorId = toolTip.getAnchorView().getId();
        View existing = tipsMap.get(anchorId);
        if (existing != null) {
            return existing;
        }

        float density = toolTip.getContext().getResources().getDisplayMetrics().density;
        TextView tipView = new TextView(toolTip.getContext());
        tipView.setText(toolTip.getMessage());
        tipView.setTextColor(toolTip.getTextColor());
        if (toolTip.getTypeface() != null) {
            tipView.setTypeface(toolTip.getTypeface());
        }
        switch (toolTip.getGravity()) {
            case ToolTip.GRAVITY_LEFT:
                tipView.setGravity(Gravity.START);
                break;
            case ToolTip.GRAVITY_RIGHT:
                tipView.setGravity(Gravity.END);
                break;
            default:
                tipView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(toolTip.getBackgroundColor());
        background.setCornerRadius(6 * density);
        tipView.setBackground(background);
        int padding = (int) (10 * density);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(v, true);
            }
        });

        ViewGroup root = toolTip.getRootView();
        root.addView(tipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        placeBesideAnchor(tipView, toolTip);
        tipsMap.put(anchorId, tipView);
        return tipView;
    }

    /**
     * Dismisses the tip of this anchor; false when it has none.
     */
    public boolean findAndDismiss(View anchorView) {
        View tipView = tipsMap.get(anchorView.getId());
        if (tipView == null) {
            return false;
        }
        dismiss(tipView, false);
        return true;
    }

    private void dismiss(View tipView, boolean byUser) {
        Integer anchorId = null;
        for (Map.Entry<Integer, View> entry : tipsMap.entrySet()) {
            if (entry.getValue() == tipView) {
                anchorId = entry.getKey();
            }
        }
        if (anchorId == null) {
            return;
        }
        tipsMap.remove(anchorId);
        if (tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        if (listener != null) {
            listener.onTipDismissed(tipView, anchorId, byUser);
        }
    }

    /**
     * Measures the tip and moves it next to the anchor, in the root's coordinates, kept inside the
     * root's width.
     */
    private static void placeBesideAnchor(TextView tipView, ToolTip toolTip) {
        View anchor = toolTip.getAnchorView();
        ViewGroup root = toolTip.getRootView();
        int widthSpec = root.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tipView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tipWidth = tipView.getMeasuredWidth();
        int tipHeight = tipView.getMeasuredHeight();

        int[] anchorLocation = new int[2];
        int[] rootLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        root.getLocationOnScreen(rootLocation);
        float anchorX = anchorLocation[0] - rootLocation[0];
        float anchorY = anchorLocation[1] - rootLocation[1];

        float x;
        float y;
        switch (toolTip.getPosition()) {
            case ToolTip.POSITION_LEFT_TO:
                x = anchorX - tipWidth;
                y = anchorY + (anchor.getHeight() - tipHeight) / 2f;
                break;
            case ToolTip.POSITION_RIGHT_TO:
                x = anchorX + anchor.getWidth();
                y = anchorY + (anchor.getHeight() - tipHeight) / 2f;
                break;
            default:
                y = toolTip.getPosition() == ToolTip.POSITION_ABOVE ? anchorY - tipHeight : anchorY + anchor.getHeight();
                if (toolTip.getAlign() == ToolTip.ALIGN_LEFT) {
                    x = anchorX;
                } else if (toolTip.getAlign() == ToolTip.ALIGN_RIGHT) {
                    x = anchorX + anchor.getWidth() - tipWidth;
                } else {
                    x = anchorX + (anchor.getWidth() - tipWidth) / 2f;
                }
        }
        if (root.getWidth() > 0) {
            x = Math.max(0, Math.min(x, root.getWidth() - tipWidth));
        }
        tipView.setTranslationX(x);
        tipView.setTranslationY(y);
    }
}
