/*
 * Touch goes through a GestureDetector. A drag moves the float position directly, while a fling
 * hands pixel positions to an OverScroller that flingStep reads on each animation frame. Either
 * way, settle then rounds position to a whole item and updates currentItem. onDraw places each
 * item by its distance from position, so position is the one state the drawing follows; item
 * height comes from the text sizes, and the measured height fits itemsVisibleCount items.
 */
package com.rallarex.tickclock.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import adapter.WheelAdapter;

/**
 * A vertical number wheel: the current item in the centre, the others above and below, faded. A
 * drag turns it and a fling carries on; when it stops it settles on the nearest item, makes it
 * current and tells the listener when that changed. It stops at the first and the last item.
 */
public final class WheelView extends View {

    public enum DividerType { NONE }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int itemsVisibleCount = 3;
    private int textColorCenter = Color.WHITE;
    private int textColorOut = Color.WHITE;
    private int textAlphaOut = 255;
    private float textSize;
    private float textSizeOut;
    private float lineSpacingMultiplier = 1f;
    private boolean alphaGradient;
    private int currentItem;
    /** How far the wheel is turned, in items: currentItem while it rests. */
    private float position;

    /**
     * Advances a fling by one frame: the scroller's pixel offset divided by the item height gives
     * position. Once the scroller is done, it settles instead of posting again.
     */
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                position = scroller.getCurrY() / itemHeight();
                invalidate();
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(20f);
        setTextSizeOut(20f);
        // Centre alignment is needed because onDraw passes getWidth() / 2 as each text's x.
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops a running fling where it is, so the finger picks the
                // wheel up from there.
                scroller.forceFinished(true);
                removeCallbacks(flingStep);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // GestureDetector's dy is the previous y minus the current one, so moving the
                // finger up turns to later items; with items 60 px high, 30 px is half an item.
                // The result is clamped to 0..lastItem.
                position = Math.max(0f, Math.min(lastItem(), position + dy / itemHeight()));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                float h = itemHeight();
                // The scroller works in pixels. It starts at position × h and takes -vy, so an
                // upward fling (negative vy) runs to higher items; it stops at 0 and at lastItem ×
                // h.
                scroller.fling(0, (int) (position * h), 0, (int) -vy, 0, 0, 0, (int) (lastItem() * h));
                postOnAnimation(flingStep);
                return true;
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        // The wheel never wraps round; only false is asked for.
    }

    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
    }

    public void setTextAlphaOut(int alpha) {
        this.textAlphaOut = alpha;
    }

    /** In sp. */
    public void setTextSize(float size) {
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    /** In sp. */
    public void setTextSizeOut(float size) {
        this.textSizeOut = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setDividerType(DividerType type) {
        // NONE, the only type, draws no divider.
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
    }

    /** Moves to the item without telling the listener. */
    public void setCurrentItem(int item) {
        this.currentItem = item;
        this.position = item;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // The larger text size times the spacing, in pixels, since both sizes were converted from
        // sp.
        return Math.max(textSize, textSizeOut) * lineSpacingMultiplier;
    }

    private int lastItem() {
        // Gives 0 without an adapter, which pins drags and flings to the first item.
        return adapter == null ? 0 : adapter.getItemsCount() - 1;
    }

    private void settle() {
        // Rounds to the nearest item, so 2.4 gives 2 and 2.5 gives 3; the listener hears only a
        // real change.
        int item = Math.round(position);
        position = item;
        invalidate();
        if (item != currentItem) {
            currentItem = item;
            if (listener != null) {
                listener.onItemSelected(item);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so a fling has already started the scroller before the check
        // below; a release that flings is settled later by flingStep instead.
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The centre size is set here because onDraw may have left the outer size on paint.
        paint.setTextSize(textSize);
        float h = itemHeight();
        // Wide enough for two digits plus half an item, and tall enough for itemsVisibleCount
        // items, e.g. 3 × 60 px = 180 px.
        setMeasuredDimension(resolveSize((int) (paint.measureText("00") + h / 2), widthMeasureSpec),
                resolveSize((int) (h * itemsVisibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        float h = itemHeight();
        // With 3 visible items half is 1, and the loop draws nearest ±2: one extra item each side,
        // so items sliding in are drawn. The range is clipped to the list.
        int half = itemsVisibleCount / 2;
        int nearest = Math.round(position);
        for (int i = Math.max(0, nearest - half - 1); i <= Math.min(lastItem(), nearest + half + 1); i++) {
            float distance = i - position;
            if (i == nearest) {
                paint.setTextSize(textSize);
                // setColor also sets alpha from the colour, which clears any fade an earlier outer
                // item left on paint.
                paint.setColor(textColorCenter);
            } else {
                paint.setTextSize(textSizeOut);
                paint.setColor(textColorOut);
                // Fade example with half 1: an item one away gets 1 − 1/3, so its alpha is 255 ×
                // 0.667 = 170.
                float fade = alphaGradient ? Math.max(0f, 1f - Math.abs(distance) / (half + 2)) : 1f;
                paint.setAlpha((int) (textAlphaOut * fade));
            }
            // Each item is offset by distance × h from the vertical centre; subtracting half of
            // ascent plus descent centres the glyphs on that line.
            float baseline = getHeight() / 2f + distance * h - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.getItem(i), getWidth() / 2f, baseline, paint);
        }
    }
}
