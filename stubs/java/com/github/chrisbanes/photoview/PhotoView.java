// Stand-in for com.github.chrisbanes.photoview.PhotoView (zoomable image view library): a plain ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
    }
}
