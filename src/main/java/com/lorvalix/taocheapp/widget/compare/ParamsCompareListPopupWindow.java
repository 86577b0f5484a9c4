/*
 * Shows a grid of strings in a focusable popup beside an anchor view and reports the tapped item.
 * The content is measured once in the constructor, and those sizes place the popup left of the
 * anchor. setDataList refills the list behind the adapter. Taps and setSelection mark one cell as
 * selected by disabling it and re-enabling the previous one.
 */
package com.lorvalix.taocheapp.widget.compare;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.mobileim.i;
import com.lorvalix.taocheapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共参数--Item弹出窗口
 */
public class ParamsCompareListPopupWindow extends PopupWindow{
    private GridView vGridData;
    private View vCurrentSelectedView = null;
    /**
     * The adapter is backed by this list, which is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private List<String> mDataList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private int mPopupWidth = 0;
    private int mPopupHeight = 0;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public ParamsCompareListPopupWindow(Context context){
        super(context);
        View view = View.inflate(context, R.layout.popup_window_params_compare_list, null);
        vGridData = (GridView)view.findViewById(R.id.data);
        mAdapter = new ArrayAdapter<String>(context, R.layout.item_grid_params_compare_list, R.id.text,mDataList);
        vGridData.setAdapter(mAdapter);
        vGridData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped cell, calls the listener, then closes the popup.
                setSelectionViewState(view);
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(parent,view,position,id);
                }
                dismiss();
            }
        });
        // measure(0,0) uses UNSPECIFIED specs, giving the natural size that showAtLocation needs
        // before the popup is shown.
        view.measure(0,0);
        mPopupWidth = view.getMeasuredWidth();
        mPopupHeight = view.getMeasuredHeight();
        setContentView(view);
        setPopupWindowStyle();
    }

    /**
     * 设置弹出窗口样式
     */
    private void setPopupWindowStyle() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * 展示弹出窗口
     * @param anchor 触发弹出窗口的源控件
     */
    public void showAtLocation(View parent,View anchor){
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int marginRight = (int)i.g().getDimension(R.dimen.dimens_6);
        int margin36 = (int)i.g().getDimension(R.dimen.dimens_36);
        int halfHeight = anchor.getHeight();
        // Places the popup's right edge marginRight left of the anchor. For example, anchor x 500,
        // popup width 200 and marginRight 9 give x 291.
        location[0]  = location[0] - mPopupWidth - marginRight;
        // Anchor y 800, popup height 300, margin36 54 and anchor height 40 give 800 - 300 + 54 +
        // 20 = 574.
        location[1] = location[1] - mPopupHeight + margin36 + halfHeight/2;
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    /**
     * 设置展示数据
     */
    public void setDataList(List<String> dataList) {
        if(dataList != null){
            mDataList.clear();
            mDataList.addAll(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public List<String> getDataList() {
        return mDataList;
    }

    /**
     * 设置item选中
     */
    public void setSelection(String text){
        for(int i=0;i<mDataList.size();i++){
            if(mDataList.get(i).equals(text)){
                final int position = i;
                // Posted so the lookup runs after grid layout; if no child is at that position,
                // getChildAt returns null, which setSelectionViewState ignores.
                vGridData.post(new Runnable() {
                    @Override
                    public void run() {
                        View child = vGridData.getChildAt(position);
                        setSelectionViewState(child);
                    }
                });
                // Only the first matching string is selected.
                break;
            }
        }
    }

    private void setSelectionViewState(View view){
        if(view != null){
            // Re-enabling the previous cell keeps at most one cell disabled.
            if(vCurrentSelectedView != null){
                vCurrentSelectedView.setEnabled(true);
            }
            view.setEnabled(false);
            vCurrentSelectedView = view;
        }
    }
}
