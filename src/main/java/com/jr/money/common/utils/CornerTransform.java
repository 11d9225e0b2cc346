/*
 * Glide transformation that paints the loaded bitmap, through a shader, as a rounded rectangle
 * into a new bitmap of the same size, which leaves the corners transparent. The result keeps the
 * source size; outWidth and outHeight are not used.
 */
package com.jr.money.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换: draws the loaded image with corners rounded by radius dp.
 */
public class CornerTransform extends BitmapTransformation {

    private final float radius;

    public CornerTransform(Context context, int radiusDp) {
        super(context);
        // Converts dp to pixels once: a radius of 8 dp at density 2.0 gives 16 px.
        this.radius = context.getResources().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a pooled bitmap when one of this size is free, else allocates a new one.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle drawn matches the bitmap exactly, so each output pixel takes the source
        // pixel at the same spot; CLAMP never actually repeats edges.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide keys its cache by this id, so images rounded with different radii are cached
        // apart.
        return "CornerTransform" + radius;
    }
}
