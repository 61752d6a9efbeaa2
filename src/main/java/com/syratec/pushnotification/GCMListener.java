/*
 * Holds one TextView and sets its text; setTextView must precede informView.
 */
package com.syratec.pushnotification;

import android.widget.TextView;

public class GCMListener {
    private TextView t;

    public void setTextView(TextView t) {
        this.t = t;
    }

    public void informView(String str) {
        t.setText(str);
    }

}
