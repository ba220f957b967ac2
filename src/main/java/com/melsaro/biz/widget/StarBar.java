/*
 * Draws five stars as boxes, each filled in proportion to the mark, and sets the mark from where
 * the bar is touched. onTouchEvent and onDraw both size a star with starSize, so a touch at x
 * pixels gives a mark of x / size stars. setIntegerMark takes effect from the next setStarMark.
 */
package com.melsaro.biz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A rating of up to five stars, set by a touch on the bar; with integer marks a part star counts whole. */
public class StarBar extends View {
    private static final int STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean integerMark;
    private float starMark;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        // The mark is clamped before rounding: with integer marks 2.3 gives 3, -1 gives 0 and 7
        // gives 5.
        mark = Math.max(0, Math.min(STARS, mark));
        starMark = integerMark ? (float) Math.ceil(mark) : mark;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    private float starSize() {
        // Each star is a square as tall as the view but no wider than a fifth of its width: 500x60
        // gives 60, 200x60 gives 40.
        return Math.min(getHeight(), getWidth() / (float) STARS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero size, as with an empty view, would make the division meaningless.
        if (starSize() > 0) {
            setStarMark(event.getX() / starSize());
        }
        // Consuming every event keeps move events coming, so a drag keeps updating the mark.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        float gap = size / 8;
        for (int i = 0; i < STARS; i++) {
            // The part of star i that is covered: a mark of 2.5 gives 1, 1, 0.5, 0, 0.
            float fill = Math.max(0, Math.min(1, starMark - i));
            paint.setColor(0xFFDDDDDD);
            canvas.drawRect(i * size + gap, gap, (i + 1) * size - gap, size - gap, paint);
            if (fill > 0) {
                paint.setColor(0xFFFFB300);
                // The fill starts at the star's left edge and spans its inner width times fill.
                canvas.drawRect(i * size + gap, gap, i * size + gap + (size - 2 * gap) * fill, size - gap, paint);
            }
        }
    }
}
