/*
 * A replacement span that takes no horizontal space and draws a filled bar 8 pixels tall with the
 * given paint. The bar runs from the text's x offset to the canvas's right edge.
 */
package com.syratec.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class HrSpan extends ReplacementSpan {
    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Zero width keeps the surrounding text from being pushed aside.
        return 0;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // draw horizontal line
        float lineY = top + 8;
        canvas.drawRect(x, top, canvas.getWidth(), lineY, paint);
    }
}
