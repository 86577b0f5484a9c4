/*
 * Builds a fixed-width dialog from a layout and keeps its four text views, so each setter changes
 * just one view's text or the button's click handler. The views exist from construction, so the
 * setters may be called before or after show(). Clicking the button does nothing but call the
 * given listener, so the dialog stays open unless that listener dismisses it.
 */
package com.lorvalix.taocheapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

/** The dialog of a sign-in mission: coins earned (or a text), title, content and one button. */
public class MissionStatusDisplayDialog extends Dialog {
    private final TextView mCoin;
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mSubmit;

    public MissionStatusDisplayDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_WithTitle);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_mission_status, null);
        mCoin = (TextView) root.findViewById(R.id.mission_status_coin);
        mTitle = (TextView) root.findViewById(R.id.mission_status_title);
        mContent = (TextView) root.findViewById(R.id.mission_status_content);
        mSubmit = (TextView) root.findViewById(R.id.mission_status_submit);
        // 280 density-independent pixels turned into pixels, e.g. 560 on a screen with density 2;
        // the height follows the content.
        int width = (int) (280 * context.getResources().getDisplayMetrics().density);
        setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setDialogShowAddCoinNumber(int coinNumber) {
        // The number is formatted into the string resource; the String overload below shows a text
        // exactly as given instead.
        mCoin.setText(getContext().getString(R.string.toast_coin_add, coinNumber));
    }

    public void setDialogShowAddCoinNumber(String text) {
        mCoin.setText(text);
    }

    public void setDialogTitle(String title) {
        mTitle.setText(title);
    }

    public void setDialogContent(String content) {
        mContent.setText(content);
    }

    public void setDialogSubmitText(String text) {
        mSubmit.setText(text);
    }

    public void setDialogSubmitClickListener(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
    }
}
