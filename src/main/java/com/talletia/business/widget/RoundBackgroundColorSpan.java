/*
 * Replaces its text range with a rounded rectangle as wide as the text plus two paddings, each a
 * third of the text size, and draws the text in its own colour on top.
 */
package com.talletia.business.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text in textColor on a rounded badge of bgColor. */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    private static float padding(Paint paint) {
        return paint.getTextSize() / 3;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves three paddings while draw fills only two, which leaves a gap of one padding
        // after the badge. For example, text size 30 gives padding 10 and 30 extra pixels.
        return (int) (paint.measureText(text, start, end) + 3 * padding(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float pad = padding(paint);
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, top, x + paint.measureText(text, start, end) + 2 * pad, bottom), pad, pad, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + pad, y, paint);
        // Restores the caller's colour because the same Paint goes on to draw the rest of the
        // line.
        paint.setColor(color);
    }
}
