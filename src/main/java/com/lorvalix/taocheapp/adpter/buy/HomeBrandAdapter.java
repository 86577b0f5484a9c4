/*
 * Shows hot brands in a grid, each row holding an icon loaded by URL through ImageLoader and a
 * brand name. getView reuses rows through a BrandItemHolder stored as the row's tag, and
 * changeList swaps the backing list and redraws.
 */
package com.lorvalix.taocheapp.adpter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.netlib.model.HomeBrandModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.R;

import java.util.List;

/**
 * 热门品牌适配器
 */
public class HomeBrandAdapter extends BaseAdapter {

    /**
     * Brand Item 的显示内容
     */
    static class BrandItemHolder {

        public ImageView brandIcon;

        public TextView brandNameText;

    }

    /**
     * Read directly by getCount and getView, so it must be non-null; changeList replaces the
     * reference.
     */
    private List<HomeBrandModel> list;

    private Context context;


    public HomeBrandAdapter(Context context, List<HomeBrandModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 更改数据源
     *
     * @param list
     */
    public void changeList(List<HomeBrandModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BrandItemHolder holder;
        // Only a new row is inflated and searched for its children; a recycled row takes them from
        // its tag.
        if (view == null) {
            holder = new BrandItemHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.home_brand_grid_item, null);

            holder.brandIcon = (ImageView) view.findViewById(R.id.imv_home_brand_icon);
            holder.brandNameText = (TextView) view.findViewById(R.id.txt_home_brand_Name);

            view.setTag(holder);
        } else {
            holder = (BrandItemHolder) view.getTag();
        }

        HomeBrandModel homeBrandModel = this.list.get(i);

        // The icon's tag holds the URL last loaded into it. A recycled row that already shows this
        // brand's image skips the reload, while a different URL starts a new load and replaces the
        // tag.
        String oldImgSrcUrl = (String) holder.brandIcon.getTag();

        //相同的图片不重复加载
        if (!homeBrandModel.getImage().equals(oldImgSrcUrl)) {

            ImageLoader
                    .getInstance()
                    .displayImage(homeBrandModel.getImage(),
                            holder.brandIcon);

            holder.brandIcon.setTag(homeBrandModel.getImage());
        }

        // The name is set on every bind, so a recycled row never keeps the previous brand's text.
        holder.brandNameText.setText(homeBrandModel.getText());


        return view;
    }


}
