/*
 * Rating bar of five drawn stars holding a mark from 0 to 5. Touch down, move and up turn the
 * finger's x into a mark through setMark. setMark clamps it, rounds it up to a whole star when
 * integer marks are on, and redraws only on a change. onDraw paints each star grey, then repaints
 * it in amber clipped to the share of the star the mark covers. So 3.5 shows three full stars and
 * half of the fourth. The wanted size is five stars with four gaps plus padding.
 */
package com.valdaria.dada.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评分星星: a row of 5 stars; a tap or drag sets the mark (0-5), whole stars only when
 * setIntegerMark(true).
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * 28 dp for each star and 8 dp for each gap, truncated to pixels at construction.
     */
    private final int starSize;
    private final int starSpacing;
    /**
     * Can be fractional unless integerMark is on.
     */
    private float starMark = 0;
    private boolean integerMark = false;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (28 * density);
        starSpacing = (int) (8 * density);
        fullPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
        emptyPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        setClickable(true);
    }

    /**
     * Turning integer marks on rounds the current mark up at once; turning them off leaves the
     * mark as it is.
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
        if (integerMark) {
            setMark(starMark);
        }
    }

    private void setMark(float mark) {
        mark = Math.max(0, Math.min(STAR_COUNT, mark));
        if (integerMark) {
            // Ceiling, not rounding: touching any part of a star counts the whole star, so 2.1
            // becomes 3.
            mark = (float) Math.ceil(mark);
        }
        // Skipping equal marks avoids a redraw for every move event within the same value.
        if (mark != starMark) {
            starMark = mark;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2, stars are 56 px and gaps 16 px, giving 5*56 + 4*16 = 344 px plus padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        // resolveSize lets an exact or smaller at-most spec override this size; stars are still
        // drawn at starSize from the top-left padding, so a smaller view cuts them off.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Each star takes its own width plus the gap after it.
                float x = event.getX() - getPaddingLeft();
                float step = starSize + starSpacing;
                // At density 2 the step is 72. x = 100 gives index 1 and (100-72)/56 = 0.5, so
                // mark 1.5. x = 130 falls in the gap after the second star, where inStar is capped
                // at 1, so mark 2.
                int index = (int) (x / step);
                float inStar = Math.min(1f, (x - index * step) / starSize);
                // x at or left of the content edge gives 0, which truncation toward zero alone
                // wouldn't ensure; past the last star setMark clamps to 5.
                setMark(x <= 0 ? 0 : index + inStar);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The event is consumed here, so performClick on release is what still fires
                    // click listeners and accessibility.
                    performClick();
                }
                // Consuming the down event makes the following move and up events come to this
                // view.
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            buildStar(left, top, starSize);
            canvas.drawPath(starPath, emptyPaint);
            // Star i is filled by the part of the mark above i, clamped to 0..1: mark 3.5 gives 1
            // for stars 0 to 2, 0.5 for star 3 and 0 for star 4.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                // save and restore keep the partial clip to this star alone.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(starPath, fullPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Five-pointed star filling the square (left, top, size).
     */
    private void buildStar(float left, float top, float size) {
        // One path serves every star, so each star must be drawn before buildStar runs for the
        // next.
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // Ten vertices 36 degrees apart, starting straight up and alternating outer and inner
            // radius; y is subtracted because screen y grows downward.
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = (p % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy - (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }
}
