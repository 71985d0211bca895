/*
 * Draws one line of large text that slides leftward across the view and can cycle through flash
 * colors. startScroll sets start and invalidates; each onDraw then paints the text at scrollX,
 * shifts it left and invalidates again, so drawing drives its own animation until start is
 * cleared. paint holds the color in use, while textColor keeps the base color that stop restores.
 */
package com.rallarex.tickclock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.emoji2.text.k_2;

import com.rallarex.tickclock.MyApplication;

import util.DensityUtils;

/**
 * 跑马灯文字
 */

public final class MarqueeTextView extends View {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        text = "";
        textColor = Color.WHITE;
        float density =
            MyApplication.instanceHolder.getInstance().getResources().getDisplayMetrics().density;
        // The added 0.5 rounds the pixel size; at density 2 this gives 500.5 px.
        float textSize =
            (density * TEXT_SIZE_DP) + 0.5f;
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public final void setFlash(boolean flash) {
        this.flash = flash;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
        this.paint.setColor(textColor);
    }

    public final void setStart(boolean start) {
        this.start = start;
    }

    public final void stop() {
        this.start = false;
        // Only a flashing view needs its color reset: it repaints once in the base color and posts
        // a task 100 ms later.
        if(this.flash) {
            this.flash = false;
            this.paint.setColor(this.textColor);
            this.invalidate();
            this.postDelayed(new k_2(this, 2), 100L);
        }

    }

    public final void startScroll() {
        this.start = true;
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.flash) {
            Integer[] colors = this.flashColors;
            if(colors != null) {
                // Switch to the next flash color every 5 frames
                int tick = this.flashTick + 1;
                // With three colors, ticks 1 to 4 give index 0, 5 to 9 index 1, 10 to 14 index 2,
                // and 15 wraps back to color 0.
                int colorIndex = tick / 5;
                this.flashTick = tick;
                this.paint.setColor(colors[colorIndex % colors.length].intValue());
            }
        }

        if(canvas != null) {
            String drawnText = this.text;
            float x = this.scrollX;
            float ascent = this.paint.ascent();
            float descent = this.paint.descent();
            // The baseline centers the glyphs vertically; with ascent -400 and descent 100 it sits
            // 150 px below the middle.
            canvas.drawText(drawnText, x, Math.abs(ascent + descent) / 2 + this.getMeasuredHeight() / 2, this.paint);
        }

        if( this.start) {
            this.scrollX -= (float)DensityUtils.dpToPx(14);
            this.invalidate();
            float textWidth = this.paint.measureText(this.text);
            float scrolledDistance = -this.scrollX;
            // Text is drawn from its left edge at scrollX, so it wraps to the right edge only
            // after fully leaving the view; the initial -10000 makes the first started frame wrap
            // for most text.
            if(!(scrolledDistance > textWidth)) {
                return;
            }

            this.scrollX = (float)this.getMeasuredWidth();
        }

    }

    public final Integer[] getFlashColors() {
        return this.flashColors;
    }

    public final void setFlashColors(Integer[] flashColors) {
        this.flashColors = flashColors;
    }

    public static final int ZERO=0;

    private static final float TEXT_SIZE_DP=250f;

    public Paint paint;

    public float scrollX = -10000.0F;

    public String text;

    public int textColor;

    public boolean start;

    public boolean flash;

    public int flashTick;

    public Integer[] flashColors;
}
