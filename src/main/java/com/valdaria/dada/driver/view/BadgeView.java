/*
 * Shows a count as small white text on a rounded red pill over another view's corner, and hides
 * itself when the count is zero or blank. The constructor gives the badge FrameLayout parameters
 * with top-right gravity. That corner takes effect once setTargetView adds it to a FrameLayout:
 * the target itself, the target's parent, or a new FrameLayout put in the target's place. Every
 * text change, including setBadgeCount and setHideOnNull, passes through the setText override,
 * which decides visibility before the text is stored.
 */
package com.valdaria.dada.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标: a small count shown over the corner of a target view.
 */
public class BadgeView extends TextView {
    /**
     * Defaults to true, so a new badge holding 0 starts out GONE.
     */
    private boolean hideOnNull = true;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setPadding(dp(5), dp(1), dp(5), dp(1));
        setBackground(9, Color.RED);
        // Goes through the setText override, so with hideOnNull still true the badge starts
        // hidden.
        setBadgeCount(0);
    }

    /**
     * Puts the badge over target: in target itself when it is a FrameLayout, otherwise target is
     * wrapped in a new FrameLayout in its place.
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to another target, since addView refuses a child
        // that still has a parent; a null target just removes it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        if (target instanceof FrameLayout) {
            ((FrameLayout) target).addView(this);
            return;
        }
        ViewParent parent = target.getParent();
        // A FrameLayout parent already stacks its children, so the badge is added beside the
        // target, and its gravity places it within the parent rather than the target.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The index and the target's own LayoutParams are read before removal, so the wrapper
            // takes exactly the target's slot and size in the parent.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            group.addView(container, index, targetParams);
            // The target fills the wrapper, and the badge is added after it so it is drawn on top.
            container.addView(target, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    /**
     * true: the badge is hidden while the count is 0 or the text empty.
     */
    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        // Re-applying the current text runs the visibility rule again under the new flag.
        setText(getText());
    }

    /**
     * Where the badge sits over the target (Gravity flags).
     */
    public void setBadgeGravity(int gravity) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only FrameLayout params carry a gravity; with any other params type the call changes
        // nothing.
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
            setLayoutParams(lp);
        }
    }

    /**
     * Rounded background.
     *
     * @param dipRadius corner radius in dp
     * @param badgeColor background colour
     */
    public void setBackground(int dipRadius, int badgeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(dipRadius));
        drawable.setColor(badgeColor);
        setBackground(drawable);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null, whitespace-only and "0" after trimming (so " 0 ") count as empty; "00" does not.
        boolean empty = text == null || text.toString().trim().isEmpty() || "0".equals(text.toString().trim());
        if (hideOnNull && empty) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        super.setText(text, type);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, plus 0.5 gives 14.25, cast
        // to 14.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
