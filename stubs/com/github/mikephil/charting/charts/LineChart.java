// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which is JitPack-only: a View drawing its values as a line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private final List<Float> values = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int maxCount;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.RED);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Keeps only the latest count values; 0 keeps all. */
    public void setMaxCount(int count) {
        maxCount = count;
        trim();
        invalidate();
    }

    public void addValue(float value) {
        values.add(value);
        trim();
        invalidate();
    }

    public void setValues(List<? extends Number> list) {
        values.clear();
        if (list != null) {
            for (Number n : list) {
                values.add(n.floatValue());
            }
        }
        trim();
        invalidate();
    }

    /** Clears the chart. */
    public void clear() {
        values.clear();
        invalidate();
    }

    private void trim() {
        if (maxCount > 0 && values.size() > maxCount) {
            values.subList(0, values.size() - maxCount).clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = values.size();
        // With fewer than two values nothing is drawn, whereas MPAndroidChart's charts show a
        // no-data text when they have no data.
        if (n < 2) {
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        float inset = paint.getStrokeWidth();
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float width = getWidth() - getPaddingRight() - inset - left;
        float height = getHeight() - getPaddingBottom() - inset - top;
        float range = max - min;
        path.reset();
        for (int i = 0; i < n; i++) {
            float x = left + width * i / (n - 1);
            // A flat trace is drawn across the middle.
            float y = range == 0 ? top + height / 2 : top + height * (max - values.get(i)) / range;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // Only the trace is drawn, with no axes, grid, legend or description, all of which
        // MPAndroidChart's LineChart draws by default.
        canvas.drawPath(path, paint);
    }
}
