/*
 * Feeds a looping strip of slide images from a list of articles. With two or more articles
 * getCount reports a large fixed count, and getView maps each position back onto the list with a
 * modulo, so the strip can scroll far past the last article; one article gives one row. Each row
 * shows the article image, an ad marker when the article is flagged, and a tap handler. A tap
 * reports the slide's 1-based index and opens the article's URL, first through TaoCheUrlHandler
 * and otherwise in CommonWebActivity.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.SenseArticleModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.TaoCheUrlHandler;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeSlideAdAdapter extends BaseAdapter {

    private List<SenseArticleModel> list;

    private Context context;

    public HomeSlideAdAdapter(Context context, List<SenseArticleModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 更改数据源
     *
     * @param list
     */
    public void changeList(List<SenseArticleModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null or empty list gives 0 rows and a single article gives 1; with more, 10000 virtual
        // rows let the strip wrap, so 3 articles fill positions 0 to 9999 as 0,1,2,0,1,2 and so
        // on.
        if (this.list == null || this.list.size() == 0) {
            return 0;
        } else if (this.list.size() == 1) {
            return 1;
        } else {
            return 10000;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not an article, since most virtual positions have no list
        // element of their own.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {

            view = LayoutInflater.from(this.context).inflate(R.layout.home_slide_ad_flow_item, null);
        }

        // Guards the modulo below against division by zero; with no articles the row is returned
        // blank.
        if (this.list.size() > 0) {

            final SenseArticleModel senseArticleModel;
            // With one article getCount is 1, so position is 0 here.
            if (this.list.size() == 1) {
                senseArticleModel = this.list.get(position);
            } else {
                senseArticleModel = this.list.get(position % this.list.size());
            }

            ImageView adTag = (ImageView) view.findViewById(R.id.imv_home_top_ad);

            // The marker is hidden first because rows are reused; only an isAd of "1", ignoring
            // surrounding spaces, shows it again.
            adTag.setVisibility(View.GONE);
            if(!CommonUtil.isNullOrEmpty(senseArticleModel.getIsAd()) &&  senseArticleModel.getIsAd().trim().equals("1")){
                adTag.setVisibility(View.VISIBLE);
            }

            ImageView carSlideImage = (ImageView) view.findViewById(R.id.imv_home_slide_ad);

            ImageLoader
                    .getInstance()
                    .displayImage(senseArticleModel.getImage(),
                            carSlideImage,
                            DisplayOptionsFactory.withFailImage(R.drawable.pic_null).build());

            // 1-based article index for analytics: with 3 articles, position 7 maps to article 1
            // and reports 2.
            final int adIndex = position % this.list.size() + 1;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MobclickAgent.onEvent(context, "home_focusAD","home_focusAD" + adIndex);
                    String url = senseArticleModel.getUrl();
                    Bundle bundle = new Bundle();
                    // When TaoCheUrlHandler returns false, the URL is opened in CommonWebActivity
                    // under the web_url extra.
                    boolean isSuccess = TaoCheUrlHandler.handleTaocheUrl(url,
                            context);
                    if (!isSuccess) {
                        bundle.putString("web_url", url);
                        Intent intent = new Intent(context,
                                CommonWebActivity.class);
                        intent.putExtra("web_url", url);
                        context.startActivity(intent);
                    }

                }
            });
        }
        return view;
    }
}
