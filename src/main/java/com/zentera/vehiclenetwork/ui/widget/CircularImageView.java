/*
 * Loads an image from a file or URL with Picasso and crops it into a circle before placing it in
 * this widget's ImageView. Both loaders bypass Picasso's memory and disk caches and attach the
 * inner CircleTransform. The transform center-crops the decoded bitmap to a square and paints it
 * through a clamped shader as an anti-aliased disc.
 */
package com.zentera.vehiclenetwork.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

public class CircularImageView extends NetworkImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    @Override
    public void loadFile(File file) {

        Picasso.with(this.getContext())
                .load(file)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .transform(new CircleTransform())
                .into((ImageView)this.getView());
    }

    /**
     * Unlike the parent's loader, width and height go unused here: no resize or centerCrop is
     * requested, so the circle is cut from the full decoded image.
     */
    @Override
    public void loadUrl(String url, int width, int height, int placeHolder) {

        Picasso.with(this.getContext())
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .placeholder(placeHolder)
                .transform(new CircleTransform())
                .into((ImageView)this.getView());
    }

    public class CircleTransform implements Transformation {

        @Override
        public Bitmap transform(Bitmap source) {

            // The square side is the shorter edge, centered: a 300x200 source gives size 200, x 50
            // and y 0.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // When createBitmap hands back the source itself because it is already square, it is
            // not recycled here but as squaredBitmap below, so the input is released either way.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // A radius of half the side, centered, makes the circle touch all four edges and
            // leaves the corners unpainted.
            float r = size/2f;
            canvas.drawCircle(r, r, r, paint);

            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso folds this key into the cache key of the result, keeping circular results
            // apart from uncropped ones for the same source.
            return "circle";
        }
    }
}
