/*
 * Builds a title bar in code with a back text on the left, a single-line centred title, and a
 * right-hand container. The right container stays hidden until setRightText shows it. All
 * constructors chain to the three-argument one, which sets a 48dp minimum height and a white
 * background unless the layout supplied one. The back click finishes the hosting Activity, found
 * by unwrapping context wrappers. Screens can replace that click through getLeftMenu, and attach
 * their own to the right menu through getRightMenu or the public rl_right.
 */
package com.valdaria.dada.driver.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: back menu on the left (finishes the screen unless the screen sets its own click),
 * the title in the centre, and a text menu on the right that shows once setRightText is called.
 */
public class ActionBarView extends RelativeLayout {
    private final TextView leftMenu;
    private final TextView titleView;
    private final TextView rightText;
    public RelativeLayout rl_right;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        // A background from XML attributes is already applied by super, so only an unset one
        // becomes white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        leftMenu = new TextView(context);
        leftMenu.setText("返回");
        leftMenu.setTextColor(Color.BLACK);
        leftMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftMenu.setGravity(Gravity.CENTER_VERTICAL);
        leftMenu.setPadding(dp(12), 0, dp(12), 0);
        // MATCH_PARENT height makes the full bar height clickable, not only the text.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftMenu, leftParams);
        leftMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // It is centred on the whole bar rather than between the menus, so it stays centred
        // whatever their widths.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rl_right = new RelativeLayout(context);
        rl_right.setPadding(dp(12), 0, dp(12), 0);
        // GONE rather than INVISIBLE, so it takes no space until setRightText.
        rl_right.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rl_right, rightParams);

        rightText = new TextView(context);
        rightText.setTextColor(Color.BLACK);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setGravity(Gravity.CENTER);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightTextParams.addRule(CENTER_VERTICAL);
        // rightText sits inside rl_right, so taps on the padding around it also reach a listener
        // set on getRightMenu.
        rl_right.addView(rightText, rightTextParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the right menu with this text.
     */
    public void setRightText(String text) {
        rightText.setText(text);
        rl_right.setVisibility(VISIBLE);
    }

    /**
     * @param size  text size in pixels (e.g. getResources().getDimension(..))
     * @param color text colour
     */
    public void setRightTextSize(float size, int color) {
        // COMPLEX_UNIT_PX because getDimension already returns pixels; treating that value as sp
        // would scale it twice.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        rightText.setTextColor(color);
    }

    public View getLeftMenu() {
        return leftMenu;
    }

    public View getRightMenu() {
        return rl_right;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 48dp at density 1.33 is 63.84 + 0.5, which gives 64.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        // Walks getBaseContext until an Activity appears. A context chain with no Activity, such
        // as the application, gives null, and the back click does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
