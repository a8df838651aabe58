/*
 * Image view for choosing an avatar: it shows the whole image fitted to the view, and
 * getCroppedImage returns the centred square of the full source, whatever the display scaling.
 * file: URIs are decoded straight into a bitmap so the crop works on real pixels; other URIs go
 * through ImageView's own loading.
 */
package com.valdaria.dada.driver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像裁剪: shows the picked image; getCroppedImage cuts its centred square.
 */
public class CropImageView extends ImageView {

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FIT_CENTER shows the entire image, including the parts that fall outside the cropped
        // square.
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * A picked photo (file: URI) is decoded here, so the view holds its bitmap for cropping.
     */
    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            // decodeFile reads the image at its stored size, without scaling it down.
            setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        } else {
            super.setImageURI(uri);
        }
    }

    /**
     * @return the largest centred square of the shown image, or null when nothing is shown
     */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        Bitmap source;
        if (drawable instanceof BitmapDrawable) {
            source = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Non-bitmap drawables are rendered at their intrinsic size; without one there is
            // nothing to measure a square from.
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) {
                return null;
            }
            source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        // A BitmapDrawable can hold no bitmap at all.
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square: a 40x30 source gives side 30, x 5 and y 0.
        int x = (source.getWidth() - side) / 2;
        int y = (source.getHeight() - side) / 2;
        return Bitmap.createBitmap(source, x, y, side, side);
    }
}
