// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart, not served here): a
// plain view that keeps its data sets and settings and draws each set as a line.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws, inside the padding: the grid background, grid lines and five labels per enabled axis, each
 * data set as a line (straight or smoothed, with fill, circles and values when the set asks), the
 * border, the description and the legend. The x range is the data's widened by the x axis' spaceMin
 * and spaceMax; the y range is the data's with the left axis' spaceTop and spaceBottom. animateX
 * reveals the points from left to right and animateY raises them from the bottom. Touch and zoom
 * settings are only kept: the stand-in chart takes no gestures.
 */
public class LineChart extends View {

    private static final int LABEL_COUNT = 5;
    private static final float CUBIC_INTENSITY = 0.2f;
    private static final int FILL_ALPHA = 85;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;

    private boolean drawGridBackground = true;
    private boolean drawBorders;
    private boolean doubleTapToZoomEnabled = true;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean touchEnabled = true;

    private float phaseX = 1f;
    private float phaseY = 1f;
    private ValueAnimator animatorX;
    private ValueAnimator animatorY;

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * Kept until invalidate draws it, as in the real library.
     */
    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        if (animatorX != null) {
            animatorX.cancel();
        }
        phaseX = 0f;
        animatorX = ValueAnimator.ofFloat(0f, 1f);
        animatorX.setDuration(durationMillis);
        animatorX.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animatorX.start();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (animatorY != null) {
            animatorY.cancel();
        }
        phaseY = 0f;
        animatorY = ValueAnimator.ofFloat(0f, 1f);
        animatorY.setDuration(durationMillis);
        animatorY.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animatorY.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 10 * density;
        float gap = 4 * density;
        paint.setTextSize(textSize);

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();

        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        // Value ranges.
        float xMin = data.getXMin() - xAxis.getSpaceMin();
        float xMax = data.getXMax() + xAxis.getSpaceMax();
        if (xMax == xMin) {
            xMin -= 1;
            xMax += 1;
        }
        // Both y axes use this one range, widened by the left axis' spaceTop and spaceBottom; the
        // right axis' own spacing is ignored, unlike MPAndroidChart, which computes a separate
        // range for each y axis.
        float yRange = data.getYMax() - data.getYMin();
        float yMin = data.getYMin() - yRange * axisLeft.getSpaceBottom() / 100f;
        float yMax = data.getYMax() + yRange * axisLeft.getSpaceTop() / 100f;
        if (yMax == yMin) {
            yMin -= 1;
            yMax += 1;
        }

        // Room for legend and axis labels.
        boolean legendShown = legend.isEnabled() && hasLabels();
        if (legendShown) {
            bottom -= textSize + gap;
        }
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= textSize + gap;
            } else {
                top += textSize + gap;
            }
        }
        if (axisLeft.isEnabled()) {
            left += labelWidth(yMin, yMax) + gap;
        }
        if (axisRight.isEnabled()) {
            right -= labelWidth(yMin, yMax) + gap;
        }
        if (right <= left || bottom <= top) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // Grid lines and labels.
        paint.setStrokeWidth(density);
        // Labels and grid lines sit at five even fractions of the widened range (0, 0.25, 0.5,
        // 0.75, 1), so a range of 0 to 110 gives 0, 27.5, 55, 82.5 and 110; MPAndroidChart picks
        // rounded label steps instead.
        for (int i = 0; i < LABEL_COUNT; i++) {
            float fraction = i / (float) (LABEL_COUNT - 1);
            float x = left + (right - left) * fraction;
            float y = bottom - (bottom - top) * fraction;
            if (xAxis.isEnabled()) {
                drawGridLine(canvas, xAxis.isDrawGridLinesEnabled(), x, top, x, bottom);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + gap + textSize : top - gap;
                canvas.drawText(format(xMin + (xMax - xMin) * fraction), x, labelY, paint);
            }
            String yLabel = format(yMin + (yMax - yMin) * fraction);
            if (axisLeft.isEnabled()) {
                drawGridLine(canvas, axisLeft.isDrawGridLinesEnabled(), left, y, right, y);
                paint.setColor(axisLeft.getTextColor());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabel, left - gap, y + textSize / 3, paint);
            }
            if (axisRight.isEnabled()) {
                drawGridLine(canvas, axisRight.isDrawGridLinesEnabled(), left, y, right, y);
                paint.setColor(axisRight.getTextColor());
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabel, right + gap, y + textSize / 3, paint);
            }
        }
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            canvas.drawLine(left, y, right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }

        // Data sets.
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, left, top, right, bottom, xMin, xMax, yMin, yMax);
        }
        canvas.restore();

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // Description at the bottom right, legend at the bottom left.
        paint.setStyle(Paint.Style.FILL);
        float footer = getHeight() - getPaddingBottom() - gap;
        if (description != null && description.isEnabled() && description.getText() != null
                && description.getText().length() > 0) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - gap, footer, paint);
        }
        if (legendShown) {
            float x = getPaddingLeft() + gap;
            paint.setTextAlign(Paint.Align.LEFT);
            for (LineDataSet set : data.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().length() == 0) {
                    continue;
                }
                paint.setColor(set.getColor());
                canvas.drawRect(x, footer - textSize * 0.8f, x + textSize * 0.8f, footer, paint);
                x += textSize + gap / 2;
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x, footer, paint);
                x += paint.measureText(set.getLabel()) + 2 * gap;
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, float left, float top, float right, float bottom,
                             float xMin, float xMax, float yMin, float yMax) {
        List<Entry> values = set.getValues();
        int count = (int) Math.ceil(values.size() * phaseX);
        if (count < 1) {
            return;
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry entry = values.get(i);
            float y = yMin + (entry.getY() - yMin) * phaseY;
            xs[i] = left + (entry.getX() - xMin) / (xMax - xMin) * (right - left);
            ys[i] = bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
        }

        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int j = 1; j < count; j++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                int prevPrev = Math.max(j - 2, 0);
                int next = Math.min(j + 1, count - 1);
                float prevDx = (xs[j] - xs[prevPrev]) * CUBIC_INTENSITY;
                float prevDy = (ys[j] - ys[prevPrev]) * CUBIC_INTENSITY;
                float curDx = (xs[next] - xs[j - 1]) * CUBIC_INTENSITY;
                float curDy = (ys[next] - ys[j - 1]) * CUBIC_INTENSITY;
                path.cubicTo(xs[j - 1] + prevDx, ys[j - 1] + prevDy, xs[j] - curDx, ys[j] - curDy, xs[j], ys[j]);
            } else {
                path.lineTo(xs[j], ys[j]);
            }
        }

        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(xs[count - 1], bottom);
            fill.lineTo(xs[0], bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(FILL_ALPHA);
            canvas.drawPath(fill, paint);
        }
        if (set.getLineWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(density);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getColor());
                canvas.drawCircle(xs[i], ys[i], 4 * density, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(format(values.get(i).getY()), xs[i], ys[i] - 6 * density, paint);
            }
        }
    }

    private void drawGridLine(Canvas canvas, boolean enabled, float x0, float y0, float x1, float y1) {
        if (enabled) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(x0, y0, x1, y1, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private boolean hasLabels() {
        for (LineDataSet set : data.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private float labelWidth(float min, float max) {
        return Math.max(paint.measureText(format(min)), paint.measureText(format(max)));
    }

    /**
     * Whole numbers without decimals, others with one: 12 and 12.5.
     */
    private static String format(float value) {
        if (Math.abs(value - Math.round(value)) < 0.05f) {
            return String.valueOf(Math.round(value));
        }
        return String.format("%.1f", value);
    }
}
