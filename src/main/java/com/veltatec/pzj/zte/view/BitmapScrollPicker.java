package com.veltatec.pzj.zte.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 图片滚动选择器：横向（宽大于高时）或纵向拖动切换选中项，中间一项高亮
 */
public class BitmapScrollPicker extends View {
    private static final int VISIBLE_ITEMS = 5;

    private List<Bitmap> data = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final Scroller scroller;
    private final int minFling;
    private VelocityTracker velocityTracker;
    private OnSelectedListener listener;
    private float lastPos;
    // Scroll position in items: the item at round(position) is selected.
    private float position;
    private int selectedPosition;

    public BitmapScrollPicker(Context context) {
        this(context, null);
    }

    public BitmapScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitmapScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setData(CopyOnWriteArrayList<Bitmap> list) {
        data = list;
        setSelectedPosition(selectedPosition);
    }

    public void setSelectedPosition(int pos) {
        scroller.forceFinished(true);
        selectedPosition = Math.max(0, Math.min(data.size() - 1, pos));
        position = selectedPosition;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private boolean isHorizontal() {
        return getWidth() >= getHeight();
    }

    private float itemSize() {
        return (isHorizontal() ? getWidth() : getHeight()) / (float) VISIBLE_ITEMS;
    }

    private void moveTo(float newPosition) {
        position = Math.max(0, Math.min(data.size() - 1, newPosition));
        int selected = Math.round(position);
        if (selected != selectedPosition && !data.isEmpty()) {
            selectedPosition = selected;
            if (listener != null) {
                listener.onSelected(this, selected);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = itemSize();
        if (size <= 0 || data.isEmpty()) {
            return;
        }
        boolean horizontal = isHorizontal();
        float center = (horizontal ? getWidth() : getHeight()) / 2f;
        float cross = horizontal ? getHeight() : getWidth();
        float half = Math.min(size, cross) / 2f;
        int first = Math.max(0, (int) Math.floor(position - VISIBLE_ITEMS / 2f) - 1);
        int last = Math.min(data.size() - 1, (int) Math.ceil(position + VISIBLE_ITEMS / 2f) + 1);
        for (int i = first; i <= last; i++) {
            float c = center + (i - position) * size;
            float distance = Math.min(1f, Math.abs(i - position) / (VISIBLE_ITEMS / 2f));
            float h = half * (1f - 0.4f * distance);
            if (horizontal) {
                rect.set(c - h, cross / 2f - h, c + h, cross / 2f + h);
            } else {
                rect.set(cross / 2f - h, c - h, cross / 2f + h, c + h);
            }
            paint.setAlpha(i == selectedPosition ? 255 : (int) (255 * (1f - 0.7f * distance)));
            canvas.drawBitmap(data.get(i), null, rect, paint);
        }
        // Frame around the selected slot.
        paint.setAlpha(255);
        paint.setColor(Color.parseColor("#FF7A45"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        if (horizontal) {
            rect.set(center - half, cross / 2f - half, center + half, cross / 2f + half);
        } else {
            rect.set(cross / 2f - half, center - half, cross / 2f + half, center + half);
        }
        canvas.drawRoundRect(rect, half / 4, half / 4, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float size = itemSize();
        if (size <= 0 || data.isEmpty()) {
            return false;
        }
        boolean horizontal = isHorizontal();
        float pos = horizontal ? event.getX() : event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastPos = pos;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(position - (pos - lastPos) / size);
                lastPos = pos;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) (horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity());
                int start = Math.round(position * size);
                int max = Math.round((data.size() - 1) * size);
                if (Math.abs(velocity) > minFling) {
                    scroller.fling(start, 0, -velocity, 0, 0, max, 0, 0);
                    scroller.setFinalX(Math.round(Math.round(scroller.getFinalX() / size) * size));
                } else {
                    scroller.startScroll(start, 0, Math.round(Math.round(position) * size) - start, 0, 200);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            float size = itemSize();
            if (size > 0) {
                moveTo(scroller.getCurrX() / size);
            }
        }
    }

    public interface OnSelectedListener {
        void onSelected(BitmapScrollPicker picker, int position);
    }
}
