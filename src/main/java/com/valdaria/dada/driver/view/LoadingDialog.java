/*
 * Dialog built in code: a white rounded panel holding an indeterminate spinner above a message
 * line. showLoadDialog sets the message and calls show only when the dialog isn't already up, so
 * repeated calls change the text without showing it again. Hiding it is left to the caller.
 */
package com.valdaria.dada.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框: a spinning progress bar with a message under it.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Has to come before setContentView, because window features can't be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp, truncated to whole pixels; also used for the corner radius and text spacing
        // scale.
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        content.addView(progressBar);

        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, (int) (10 * density), 0, 0);
        content.addView(messageView);

        setContentView(content);
    }

    /**
     * Shows the dialog with msg (or changes the message of the one already showing).
     */
    public void showLoadDialog(String msg) {
        messageView.setText(msg);
        // Guarding with isShowing avoids calling show again on an open dialog.
        if (!isShowing()) {
            show();
        }
    }
}
