/*
 * An ImageView whose measured height follows its drawable's aspect ratio at whatever width the
 * parent offers.
 */
package com.syratec.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width by the drawable's height-to-width ratio. For example, width 1080
        // with a 400x300 drawable gives 1080*300/400 = 810. The multiply runs before the integer
        // divide, and heightMeasureSpec is not consulted.
        int height = width * getDrawable().getIntrinsicHeight()
                / getDrawable().getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }

}
