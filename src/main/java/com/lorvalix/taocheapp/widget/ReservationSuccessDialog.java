/*
 * Builds a fixed-width dialog whose picture area is either filled or hidden by one of two style
 * setters, to be called before show. Both the close view and the picture area dismiss it, and the
 * picture area then calls the listener's redirect if a listener is set.
 */
package com.lorvalix.taocheapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;

import java.util.List;

/**
 * Tells that the reservation was made. The picture style also shows the seller's other cars (up to
 * three pictures and the count on sale); tapping them goes to the listener's redirect. The normal
 * style shows the message alone.
 */
public class ReservationSuccessDialog extends Dialog {

    public interface OnListener {
        void redirect();
    }

    private final View pictureLayout;
    private final LinearLayout pictureList;
    private final TextView sellingCountText;
    private OnListener listener;

    public ReservationSuccessDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen_WithTitle);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_reservation_success, null);
        pictureLayout = root.findViewById(R.id.reservation_success_picture_layout);
        pictureList = (LinearLayout) root.findViewById(R.id.reservation_success_picture_list);
        sellingCountText = (TextView) root.findViewById(R.id.reservation_success_selling_count);
        pictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.redirect();
                }
            }
        });
        root.findViewById(R.id.reservation_success_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 300 density-independent pixels in pixels, e.g. 600 at density 2; the height follows the
        // content.
        int width = (int) (300 * context.getResources().getDisplayMetrics().density);
        setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    public void setPictureDialogStyle(List<String> imageList, int sellingCount) {
        // Cleared first so calling this again replaces the pictures rather than adding to them.
        pictureList.removeAllViews();
        int size = (int) (80 * getContext().getResources().getDisplayMetrics().density);
        // At most the first three URLs are shown; an empty list shows no picture but still shows
        // the count.
        for (int i = 0; i < imageList.size() && i < 3; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each picture is size wide and three quarters as tall, with a tenth of size as gap:
            // at density 2 that is 160 by 120 with a 16 pixel gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size * 3 / 4);
            params.rightMargin = size / 10;
            pictureList.addView(imageView, params);
            // Each URL is loaded through the shared ImageLoader instance into its new view.
            ImageLoader.getInstance().displayImage(imageList.get(i), imageView);
        }
        sellingCountText.setText(getContext().getString(R.string.reservation_success_selling_count, sellingCount));
        pictureLayout.setVisibility(View.VISIBLE);
    }

    public void setNormalDialogStyle() {
        pictureLayout.setVisibility(View.GONE);
    }
}
