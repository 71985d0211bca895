package com.rallarex.tickclock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import util.DensityUtils;

public final class TimeTextView extends View {
    public Paint paint;
    public float textSize;
    public float margin;
    public String text;
    public Integer textColor;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The base size is 332 dp, with a 50 dp margin on each side.
        this.textSize = (float) DensityUtils.dpToPx(332);
        this.margin = (float) DensityUtils.dpToPx(50);
        this.text = "";
        this.paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "alternate.ttf"));
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize(this.textSize);
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Resets to the base size so that fitText always shrinks from full size, not from an earlier
     * reduced size.
     */
    public final void setText(String value) {
        this.text = value;
        this.paint.setTextSize(this.textSize);
        this.invalidate();
    }

    public final Integer getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(Integer value) {
        this.textColor = value;
        int color;
        if (value != null) {
            color = value.intValue();
        } else {

            // A null value falls back to this fixed color.
            color = Color.parseColor("#FFFFFE00");
        }

        this.paint.setColor(color);
        this.invalidate();
    }

    /**
     * Scales the size by the ratio of available width to text width. For example, 1000 px
     * available and 1250 px measured gives 0.8 times the size. It calls itself again because the
     * measured width may not scale exactly with size. Empty text never shrinks, nor does text in a
     * view no wider than its two margins.
     */
    public final void fitText() {
        if ((float) this.getMeasuredWidth() > 2.0F * this.margin
                && this.paint.measureText(this.text) > (float) this.getMeasuredWidth() - 2.0F * this.margin) {
            this.paint.setTextSize(
                this.paint.getTextSize()
                    * (((float) this.getMeasuredWidth()
                    - 2.0F * this.margin)
                    / this.paint.measureText(this.text)));
            this.fitText();
        }

    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // Fitting runs before every draw, so a size change always takes effect.
        this.fitText();
        if (canvas != null) {
            String drawnText = this.text;
            // Because the paint is centre-aligned, x is the horizontal midpoint. The y value adds
            // a third of the text size to the midpoint to roughly centre the glyphs.
            float x = (float) this.getMeasuredWidth() / 2.0F;
            float y = (float) this.getMeasuredHeight() / 2.0F + this.paint.getTextSize() / 3;
            canvas.drawText(drawnText, x, y, this.paint);
        }

    }
}
