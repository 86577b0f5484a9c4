/*
 * Binds article rows from a list owned by the caller, which the adapter reads and never changes.
 * On every bind it asks ArticleManager whether the article was read and greys the title if so.
 * Rows are recycled, so every bind sets each view's text, colour and visibility.
 */
package com.lorvalix.taocheapp.tool.buycarguide.adater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.SenseArticleModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.db.article.ArticleManager;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.ViewCacheUtils;

import java.util.List;

/**
 * Article rows: picture, title (grey once read, per ArticleManager), hits and date. Reads the
 * caller's list, so the caller's changes show after notifyDataSetChanged.
 */
public class SenseNewsAdapter extends BaseAdapter {
    private Context mContext;
    private List<SenseArticleModel> mList;
    /**
     * Read state is queried on every bind rather than cached, so a change made elsewhere shows at
     * the next notifyDataSetChanged.
     */
    private ArticleManager mArticleManager = new ArticleManager();

    public SenseNewsAdapter(Context context, List<SenseArticleModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one; otherwise inflates a new one.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sense_top_line_imgtxt_item, parent, false);
        }
        SenseArticleModel item = mList.get(position);
        ImageView image = ViewCacheUtils.findCachedView(convertView, R.id.top_line_item_iv_card);
        TextView title = ViewCacheUtils.findCachedView(convertView, R.id.top_line_item_tv_title);
        TextView browse = ViewCacheUtils.findCachedView(convertView, R.id.top_line_item_tv_browse);
        TextView date = ViewCacheUtils.findCachedView(convertView, R.id.top_line_item_tv_date);

        title.setText(item.getShortTitle());
        // The colour is set on every bind, because a recycled row may carry the other state.
        title.setTextColor(mArticleManager.isRead(item.getAid()) ? Color.parseColor("#b7b7b7") : Color.parseColor("#333333"));
        // The hit count is followed by " 浏览".
        browse.setText(item.getHits() + " 浏览");
        date.setText(item.getLastModifyTime());
        // With no picture the image is GONE so the row closes up. Otherwise it is made visible
        // again, because a recycled row may have been hidden.
        if (CommonUtil.isNullOrEmpty(item.getImage())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getImage(), image,
                    DisplayOptionsFactory.withFailImage(R.drawable.pic_null).build());
        }
        return convertView;
    }
}
