package com.rennetix.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Sticker on the sharing screen's photo. One finger drags it and two fingers pinch it larger or
 * smaller. It moves by translation and scale, so the photo's drawing cache shows it where the user
 * left it.
 */
public class StickerView extends AppCompatImageView {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 3f;

    private ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    /**
     * Raw touch position and translation when the current drag began. Raw coordinates are used
     * because the view itself moves under the finger.
     */
    private float downRawX, downRawY;
    private float downTranslationX, downTranslationY;
    private boolean restartDrag;

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left after a pinch starts a new drag from where the sticker is then.
                restartDrag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    if (restartDrag) {
                        startDrag(event);
                    }
                    setTranslationX(downTranslationX + event.getRawX() - downRawX);
                    setTranslationY(downTranslationY + event.getRawY() - downRawY);
                }
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downTranslationX = getTranslationX();
        downTranslationY = getTranslationY();
        restartDrag = false;
    }
}
