/*
 * Feeds a ViewFlow with picture slides from the caller's list. The adapter also registers itself
 * as the flow's switch listener. Positions are mapped onto list indexes with a modulo, both when
 * binding a view and when reporting a switch, so the callback always gets an index into the list.
 * Each slide's picture opens its article in NewsWebAcitivity when tapped.
 */
package com.lorvalix.taocheapp.tool.buycarguide.adater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvadex.netlib.model.SenseArticleModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.web.ui.NewsWebAcitivity;
import com.lorvalix.taocheapp.widget.viewflow.ViewFlow;

import java.util.List;

/**
 * The top-line slides in a ViewFlow: each view is the slide's picture; a tap opens its article.
 * With two or more slides there are 10000 positions that wrap around the list. Each time the
 * flow shows a slide, the callback gets the slide's index in the list.
 */
public class SenseTopLineRollingAdapter extends BaseAdapter implements ViewFlow.ViewSwitchListener {

    public interface OnRollingCompleteCallBack {
        void onRollingComplete(int position);
    }

    private Context mContext;
    private List<SenseArticleModel> mList;
    private OnRollingCompleteCallBack mCallBack;

    public SenseTopLineRollingAdapter(Context context, List<SenseArticleModel> list, OnRollingCompleteCallBack callBack) {
        this.mContext = context;
        this.mList = list;
        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {
        if (mList == null || mList.size() == 0) {
            return 0;
        }
        // One slide gives one position, so it does not wrap around. Two or more give 10000
        // positions, enough to keep scrolling one way around the list.
        return mList.size() == 1 ? 1 : 10000;
    }

    @Override
    public Object getItem(int position) {
        // Wraps the position onto the list: with 3 slides, position 7 is index 1.
        return mList.get(position % mList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The adapter registers itself as listener each time the flow asks for a view. This is how
        // the callback gets wired without the caller doing it.
        if (parent instanceof ViewFlow) {
            ((ViewFlow) parent).setOnViewSwitchListener(this);
        }
        // A recycled view is reused only if it is an ImageView; anything else is replaced.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Final, so the click listener below opens the slide this view now shows.
        final SenseArticleModel article = (SenseArticleModel) getItem(position);
        ImageLoader.getInstance().displayImage(article.getImage(), image,
                DisplayOptionsFactory.withFailImage(R.drawable.pic_null).build());
        // The listener is replaced on every bind, so a recycled view never opens the article of
        // its previous slide.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(NewsWebAcitivity.ACTION_GET_ARTICLE_DETATL);
                intent.putExtra(NewsWebAcitivity.RIGHT_BTN_STYLE, NewsWebAcitivity.RIGHT_BTN_STYLE_COLLECT_SHARE);
                intent.putExtra(NewsWebAcitivity.ATICLE_TYPE, NewsWebAcitivity.TYPE_LOCAL);
                intent.putExtra(NewsWebAcitivity.ARTICLE_INFO, article);
                NewsWebAcitivity.startIntent(mContext, intent);
            }
        });
        return image;
    }

    @Override
    public void onSwitched(View view, int position) {
        // The size check keeps the modulo below from dividing by zero.
        if (mCallBack != null && mList.size() > 0) {
            mCallBack.onRollingComplete(position % mList.size());
        }
    }
}
