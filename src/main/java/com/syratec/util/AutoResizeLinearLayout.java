/*
 * A LinearLayout that measures normally, then sets its own height to the sum of its children's
 * measured heights plus their top and bottom margins. Its width still comes from the parent's
 * spec.
 */
package com.syratec.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AutoResizeLinearLayout extends LinearLayout {

    public AutoResizeLinearLayout(Context context) {
        super(context);
    }

    public AutoResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoResizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must be measured first, because the loop reads each child's getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height=0;
        int width=MeasureSpec.getSize(widthMeasureSpec);

        for (int i=0;i<getChildCount();i++) {
            View child=getChildAt(i);

            int h=child.getMeasuredHeight();
            // The cast expects LinearLayout.LayoutParams on every child.
            LinearLayout.LayoutParams lp = (LayoutParams)child.getLayoutParams();

            // Add layout margins too
            height+=(h+ lp.topMargin +lp.bottomMargin);
        }

        // Padding is not added. For example, children 100 and 50 high, each with a 10 top margin,
        // give 170.
        setMeasuredDimension(width, height);
    }
}
