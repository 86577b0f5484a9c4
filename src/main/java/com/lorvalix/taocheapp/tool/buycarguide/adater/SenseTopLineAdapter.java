/*
 * Shows a headline article list whose first row can be an auto-scrolling carousel of focus
 * articles, with image-and-text rows after it. The constructor puts a blank placeholder at index 0
 * of the given list to hold that row. setFocusList later fills the carousel, or removes the
 * placeholder when there are no focus articles. The carousel view is kept in mSlideView so that
 * new focus data can be bound to it directly. Each image-text row colours its title by read state
 * and loads its card image only for http URLs.
 */
package com.lorvalix.taocheapp.tool.buycarguide.adater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.SenseArticleModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.db.article.ArticleManager;
import com.lorvalix.taocheapp.util.DensityUtil2;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.ParentInterceptTouchListener;
import com.lorvalix.taocheapp.util.ViewCacheUtils;
import com.lorvalix.taocheapp.util.ViewSizeUtil;
import com.lorvalix.taocheapp.widget.viewflow.CircleFlowIndicator;
import com.lorvalix.taocheapp.widget.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class SenseTopLineAdapter extends BaseAdapter {
    private static final int ITEM_VIEW_ROLLING = 0;
    private static final int ITEM_VIEW_IMGTXT = 1;
    /**
     * This must match the two types returned by getItemViewType, since the list keeps a separate
     * pool of reusable views for each type.
     */
    private static final int ITEM_VIEW_COUNT = 2;

    /**
     * Starts empty, so until setFocusList is called every row, including position 0, is an
     * image-text row.
     */
    private List<SenseArticleModel> mFocusList = new ArrayList<SenseArticleModel>();
    private List<SenseArticleModel> mItemList = null;
    private Context mContext = null;

    private ViewPager mPager = null;

    private View mSlideView;

    public SenseTopLineAdapter(Context context, List<SenseArticleModel> list, ViewPager pager) {
        this.mContext = context;
        this.mItemList = list;
        // Changes the caller's list: index 0 becomes an empty model, and getCount includes it.
        mItemList.add(0, new SenseArticleModel());
        this.mPager = pager;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_COUNT;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the carousel only when focus articles exist. Otherwise it is an image-text
        // row; with an empty focus list, position 0 shows the blank placeholder.
        return ((mFocusList.size() == 0) || position != 0) ? ITEM_VIEW_IMGTXT
                : ITEM_VIEW_ROLLING;
    }

    @Override
    public int getCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItemList != null ? mItemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        SenseArticleModel item = mItemList.get(position);

        // The carousel is set up only when its view is first inflated. A reused carousel view is
        // returned as it is, and later focus data reaches it through setFocusList.
        if (convertView == null) {
            switch (type) {
                case ITEM_VIEW_ROLLING:
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.sense_top_line_carousel_item, parent, false);
                    // Kept so that setFocusList can rebind the carousel once it exists.
                    mSlideView = convertView;
                    getRollingView(convertView);
                    initRollData(convertView);
                    break;
                case ITEM_VIEW_IMGTXT:
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.sense_top_line_imgtxt_item, parent, false);
                    break;
            }
        }

        // Only image-text rows are rebound on each call; the carousel keeps its existing setup.
        switch (type) {
            case ITEM_VIEW_IMGTXT:
                getImgTxtView(convertView, item);
                break;
            case ITEM_VIEW_ROLLING:
                break;
        }

        return convertView;
    }

    public void getImgTxtView(View convertView, SenseArticleModel item) {

        final ImageView cardImage = (ImageView) ViewCacheUtils.findCachedView(convertView,
                R.id.top_line_item_iv_card);
        TextView title = (TextView) ViewCacheUtils.findCachedView(convertView,
                R.id.top_line_item_tv_title);
        TextView browse = (TextView) ViewCacheUtils.findCachedView(convertView,
                R.id.top_line_item_tv_browse);
        TextView date = (TextView) ViewCacheUtils.findCachedView(convertView,
                R.id.top_line_item_tv_date);

        if (item != null) {
            // Articles recorded as read get a grey title (#b7b7b7), and others a dark one
            // (#333333).
            if (new ArticleManager().isRead(item.getAid())) {
                title.setTextColor(Color.parseColor("#b7b7b7"));
            } else {
                title.setTextColor(Color.parseColor("#333333"));
            }
        }

        // The image loads only for a non-empty URL starting with "http". Otherwise, or when
        // loading fails, the image view is hidden and the row shows no picture.
        if (!CommonUtil.isNullOrEmpty(item.getImage()) && item.getImage().startsWith("http")) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getImage(), cardImage,
                    DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image,
                            R.drawable.pic_null, R.drawable.pic_null).build(),
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {

                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                            cardImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {

                        }
                    });
        } else {
            cardImage.setVisibility(View.GONE);
        }

        title.setText(item.getShortTitle());
        browse.setText(item.getHits() + " 浏览");
        date.setText(item.getLastModifyTime());
    }

    @SuppressLint("ClickableViewAccessibility")
    public void getRollingView(View convertView) {

        // With no focus articles, the carousel row is hidden rather than removed from the list.
        if (mFocusList.size() == 0) {
            convertView.setVisibility(View.GONE);
        } else {

            ViewFlow viewFlow = (ViewFlow) ViewCacheUtils.findCachedView(convertView,
                    R.id.top_line_item_vf_top);
            viewFlow.setViewPager(mPager);
            viewFlow.setOnTouchListener(new ParentInterceptTouchListener(viewFlow));
            viewFlow.setTimeSpan(5000L);
            viewFlow.setSelection(3000); // 设置初始位置

            // The height is derived from the screen width with the numbers 326 and 640 passed as
            // the ratio.
            ViewSizeUtil.setHeightByRatio((Activity) mContext, viewFlow,
                    DensityUtil2.getScreenWidth(mContext), 326, 640);
            ViewSizeUtil.setHeightByRatio((Activity) mContext, viewFlow,
                    DensityUtil2.getScreenWidth(mContext), 326, 640);

        }
    }

    public void initRollData(View convertView) {

        ViewFlow viewFlow = (ViewFlow) ViewCacheUtils
                .findCachedView(convertView, R.id.top_line_item_vf_top);
        final CircleFlowIndicator indic = (CircleFlowIndicator) ViewCacheUtils
                .findCachedView(convertView, R.id.top_line_item_cfi_top);
        final TextView title = (TextView) ViewCacheUtils.findCachedView(convertView,
                R.id.top_line_item_tv_top);

        if (mFocusList != null) {

            indic.requestLayout();
            indic.invalidate();
            viewFlow.setFlowIndicator(indic);
            // The auto-scroll timer runs only with two or more focus articles. With one article it
            // is stopped, so the single slide stays put; with none, neither call is made.
            if (mFocusList.size() > 1) {
                viewFlow.startAutoFlowTimer();
            } else if (mFocusList.size() == 1) {
                viewFlow.stopAutoFlowTimer();
            }
            // The side buffer is set to the number of focus articles.
            viewFlow.setmSideBuffer(mFocusList.size());
            viewFlow.setAdapter(
                    new SenseTopLineRollingAdapter(mContext, mFocusList,
                            new SenseTopLineRollingAdapter.OnRollingCompleteCallBack() {

                                @Override
                                public void onRollingComplete(int position) {
                                    // The title under the carousel follows the slide that has just
                                    // finished scrolling, read from mFocusList at that index.
                                    title.setText(mFocusList.get(position).getShortTitle());
                                }
                            }));
        }
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setFocusList(List<SenseArticleModel> list) {

        this.mFocusList = list;
        // An empty focus list drops the placeholder at index 0 so no blank row remains; a
        // non-empty list keeps it as the carousel row.
        if (list.size() == 0) {
            mItemList.remove(0);
        }
        // If the carousel view already exists, it is rebound to the new list at once.
        if (mSlideView != null) {
            initRollData(mSlideView);
        }
    }

}
