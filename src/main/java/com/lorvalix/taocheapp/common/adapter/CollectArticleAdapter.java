/*
 * Lists saved articles by short title and, in edit mode, shows a delete checkbox on each row,
 * keeping the checked flag on each SenseArticleModel itself. showEditView and hideEditView switch
 * the mode and set every item's flag, then isCallBackData reports the checked items through the
 * callback and refreshes the list. Each checkbox toggle also reports the current checked list at
 * once.
 */
package com.lorvalix.taocheapp.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.netlib.model.SenseArticleModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.util.ViewCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectArticleAdapter extends BaseAdapter {
    private Context mContext;
    private List<SenseArticleModel> mList;

    /**
     * Read on each getView to show or hide the checkbox container; setting it alone does not
     * redraw.
     */
    private boolean showEditView;
    private OnStateChangeCallBack callBack;

    public CollectArticleAdapter(Context context, List<SenseArticleModel> list,OnStateChangeCallBack stateChangeCallBack) {
        mContext = context;
        mList = list;
        callBack = stateChangeCallBack;
    }

    /**
     * Swaps the list without notifying; the caller must refresh, and the checked flags travel with
     * the new list's models.
     */
    public void setList(List<SenseArticleModel> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        SenseArticleModel articleModel = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.collect_article_item, viewGroup, false);
        }
        TextView tv_title = ViewCacheUtils.findCachedView(convertView, R.id.collect_article_item_tv_title);
        LinearLayout layout_cbx = ViewCacheUtils.findCachedView(convertView, R.id.collect_article_item_layout_delete);
        CheckBox cbx_delete = ViewCacheUtils.findCachedView(convertView, R.id.collect_article_item_cbx_delete);
        tv_title.setText(articleModel.getShortTitle());
        // This listener is attached before setChecked below, so when a recycled checkbox's state
        // is restored, the listener runs for this row's position. It writes back the same value
        // and invokes the callback during binding.
        cbx_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mList.get(position).setChecked(b);
                callBack.onStateChange(getCheckedList());

            }
        });
        layout_cbx.setVisibility(showEditView ? View.VISIBLE : View.GONE);
        cbx_delete.setChecked(articleModel.isChecked());
        return convertView;
    }


    /**
     * True checks every item and false clears them all; either way edit mode is turned on.
     */
    public void showEditView(boolean isCheckedAll) {
        setShowEditView(true);
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(isCheckedAll);
        }
        isCallBackData();
    }

    /**
     * Clears every check so that entering edit mode again starts with nothing selected.
     */
    public void hideEditView() {
        setShowEditView(false);
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(false);
        }
        isCallBackData();
    }

    /**
     * Reports first and then redraws, so the callback gets the checked list before the rows are
     * rebound.
     */
    public void isCallBackData() {
        callBack.onStateChange( getCheckedList());
        notifyDataSetChanged();
    }





    /**
     * Builds a new list on each call, in the adapter's order, from the models' own flags.
     */
    public List<SenseArticleModel> getCheckedList() {
        List<SenseArticleModel> checkedList = new ArrayList<>();
        for (SenseArticleModel articleModel : mList) {
            if (articleModel.isChecked()) {
                checkedList.add(articleModel);
            }
        }
        return checkedList;
    }

    public boolean isShowEditView() {
        return showEditView;
    }

    public void setShowEditView(boolean showEditView) {
        this.showEditView = showEditView;
    }
    public interface OnStateChangeCallBack{
        void onStateChange( List<SenseArticleModel> checkedList);
    }
}
