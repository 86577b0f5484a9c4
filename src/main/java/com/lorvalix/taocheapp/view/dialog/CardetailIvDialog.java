/*
 * Builds a fixed-width dialog that shows two strings and closes from its close button. A caller
 * may pass a view to setBlurringView before calling showDialog. showDialog fades that view, and
 * the dismiss listener restores full opacity however the dialog is closed. Calling show directly
 * skips the fade, but dismiss still sets the view's alpha to 1.
 */
package com.lorvalix.taocheapp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

/**
 * The car's transfer facts on the detail page: where it is licensed and its emission standard.
 * While it shows, the page behind it (the blurring view) is faded.
 */
public class CardetailIvDialog extends Dialog {
    /**
     * Null until setBlurringView is called; both the fade and the restore skip it while it is
     * null.
     */
    private View blurringView;

    public CardetailIvDialog(Context context, String licenseLocation, String envirStandard) {
        super(context, R.style.Dialog_Fullscreen_WithTitle);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_cardetail_iv, null);
        ((TextView) root.findViewById(R.id.cardetail_iv_license_location)).setText(licenseLocation);
        ((TextView) root.findViewById(R.id.cardetail_iv_envir_standard)).setText(envirStandard);
        root.findViewById(R.id.cardetail_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 280 density-independent pixels converted to pixels, e.g. 560 at density 2.0; the height
        // follows the content.
        int width = (int) (280 * context.getResources().getDisplayMetrics().density);
        setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (blurringView != null) {
                    blurringView.setAlpha(1f);
                }
            }
        });
    }

    public void setBlurringView(View view) {
        blurringView = view;
    }

    public void showDialog() {
        if (blurringView != null) {
            blurringView.setAlpha(0.3f);
        }
        show();
    }
}
