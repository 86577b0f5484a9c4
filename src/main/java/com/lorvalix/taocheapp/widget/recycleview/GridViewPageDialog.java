/*
 * Full-screen dialog showing the given feature entries in a grid, each cell with an icon chosen
 * from the feature id and the feature's name. The grid adapter reads straight from the list it was
 * given. showDialog fades an optional view behind the dialog to 30% opacity, and the dismiss
 * listener sets it back to full. setBlurringView must therefore be called before showDialog for
 * the fade to happen. A tap on the root view closes the dialog.
 */
package com.lorvalix.taocheapp.widget.recycleview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.FeatureListModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.common.AppConstants;

import java.util.List;

/**
 * All of the car's light points in a grid: the white icon of each feature id and its name. While
 * it shows, the page behind it (the blurring view) is faded; a tap anywhere closes it.
 */
public class GridViewPageDialog extends Dialog {
    /**
     * Optional view faded while the dialog shows; it may stay null.
     */
    private View blurringView;

    public GridViewPageDialog(Context context, final List<FeatureListModel> features) {
        super(context, R.style.Dialog_Fullscreen_WithTitle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.dialog_grid_view_page, null);
        GridView grid = (GridView) root.findViewById(R.id.grid_view_page_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return features.size();
            }

            @Override
            public FeatureListModel getItem(int position) {
                return features.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The grid reuses cells, so only new ones are inflated.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.dialog_grid_view_page_item, parent, false);
                }
                FeatureListModel feature = getItem(position);
                // The feature id is parsed as an index into the white icon array, with 0 given as
                // the fallback.
                int icon = CommonUtil.parseIntOr(feature.getId(), 0);
                // Any index outside the array uses the first icon, so an odd id never throws; with
                // 10 icons, id 12 shows icon 0.
                if (icon < 0 || icon >= AppConstants.CAR_DETAIL_LIGHT_POINT_WHITE_ICONS.length) {
                    icon = 0;
                }
                ((ImageView) convertView.findViewById(R.id.grid_view_page_item_icon)).setImageResource(AppConstants.CAR_DETAIL_LIGHT_POINT_WHITE_ICONS[icon]);
                ((TextView) convertView.findViewById(R.id.grid_view_page_item_name)).setText(feature.getName());
                return convertView;
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 300 dp converted to px and truncated; at density 2 this is 600.
        int width = (int) (300 * context.getResources().getDisplayMetrics().density);
        setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (blurringView != null) {
                    // Restores full opacity on every dismissal, whether from a tap, the back key
                    // or code.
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
            // The fade happens before show. A blurring view set only after showDialog is never
            // faded, though dismiss still sets its alpha to 1.
            blurringView.setAlpha(0.3f);
        }
        show();
    }
}
