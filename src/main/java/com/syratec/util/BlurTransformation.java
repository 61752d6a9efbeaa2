package com.syratec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs the loaded image with RenderScript. The RenderScript context is created once per
 * transformation instance.
 */
public class BlurTransformation extends BitmapTransformation {

    private RenderScript rs;

    public BlurTransformation(Context context) {
        rs = RenderScript.create(context);

    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap inBitmap, 
        int outWidth, int outHeight) {

        // This works on a mutable ARGB_8888 copy, so the pooled input bitmap is never changed. The
        // format matches the 4-byte U8_4 element used below.
        Bitmap blurredBitmap = inBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Allocate memory for Renderscript to work with

        Allocation input = Allocation.createFromBitmap(rs, blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        // The output has the same type, and so the same size and format, as the input. The result
        // keeps the input size rather than outWidth and outHeight.
        Allocation output = Allocation.createTyped(
                rs, input.getType());

        // Load up an instance of the specific script that we want to use.

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur
                .create(rs, Element.U8_4(rs));

        // The blur radius must stay within ScriptIntrinsicBlur's accepted range, above 0 and up to
        // 25.
        script.setInput(input);
        // Set the blur radius
        script.setRadius(10);
        // Start the ScriptIntrinisicBlur
        script.forEach(output);
        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);
        input.destroy();
        output.destroy();
        script.destroy();
        return blurredBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The cache key is constant across instances. If the blur output changes, this string must
        // change too, or stale cached images will be served.
        messageDigest.update("blur transformation".getBytes());
    }
}
