/*
 * Draws the image as a circle centred in the padded content area, scaled to cover the circle, with
 * an optional ring of borderColor inside its edge. onDraw turns whatever drawable is set into a
 * bitmap, maps it through a shader matrix and fills a circle with it. The ring is drawn only when
 * its colour has any alpha. ImageView's own drawing is not called, so scaleType has no effect
 * here.
 */
package com.valdaria.dada.driver.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: draws its image centre-cropped into a circle, with a ring of borderColor around it
 * (transparent until setBorderColor).
 */
public class CircleImageView extends ImageView {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private int borderColor = Color.TRANSPARENT;
    /**
     * 2 dp in pixels, fixed at construction and shared by the stroke width and the ring inset.
     */
    private final float borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setBorderColor(int borderColor) {
        // An unchanged colour skips the redraw.
        if (this.borderColor == borderColor) {
            return;
        }
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding as large as the view leaves no area to draw in.
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The circle fits the shorter side: a 100x60 content area gives radius 30.
        float radius = Math.min(width, height) / 2f;

        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap != null) {
            // Centre crop: scale the bitmap to cover the circle's square, centred on it.
            float side = radius * 2;
            // The larger ratio makes the bitmap's shorter side fill the square. A 200x100 bitmap
            // on a 60 px side gives max(0.3, 0.6) = 0.6, so 120x60, overhanging 30 px left and
            // right.
            float scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            // Translating after scaling puts the scaled bitmap's centre on (cx, cy).
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
            // CLAMP only affects pixels outside the bitmap, and the covering scale keeps those
            // outside the circle.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, radius, bitmapPaint);
        }
        if (Color.alpha(borderColor) != 0) {
            borderPaint.setColor(borderColor);
            // The stroke is centred on the path, so insetting by half its width keeps the whole
            // ring inside the circle and the view.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    /**
     * A BitmapDrawable's own bitmap is reused; any other drawable is rendered into a new ARGB
     * bitmap of its intrinsic size on every call.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            // Colour drawables have no size of their own.
            w = 2;
            h = 2;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
