/*
 * A TextView that can load its typeface from an asset path given in the typefaceAsset XML
 * attribute. Only the two-argument constructor reads it, which is the one called when inflating
 * from layout XML.
 */
package com.syratec.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syratec.izmirbuyuksehirbelediyesi.R;

public class CustomTextView extends TextView {
    public String TypefaceAssetPath = null;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

        try {
            this.TypefaceAssetPath = styledAttributes.getString(R.styleable.CustomTextView_typefaceAsset);
            // With no attribute set, the default typeface stays; the path is also kept in the
            // public field.
            if(this.TypefaceAssetPath != null)
            setTypeface(Typeface.createFromAsset(context.getAssets(), TypefaceAssetPath));
        } finally {
            // The finally block recycles the TypedArray even when loading the font throws.
            styledAttributes.recycle();
        }
    }

    public CustomTextView(Context context, AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
