/*
 * A ScrollView that never intercepts touches from its children, so child views keep every gesture.
 * It still passes down and cancel events to its own scroll handling, and it consumes any touch
 * that reaches it directly.
 */
package com.syratec.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Every branch returns false; the cases differ only in whether the event is also handed to
        // ScrollView's onTouchEvent.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // let the scroll view track the gesture without intercepting it
                super.onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                return false;
            // Cancel is forwarded too, so the scroll state started by the down event is ended.
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(ev);
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returns true whatever the superclass returns, so this view keeps getting the rest of the
        // gesture.
        return true;
    }

}
