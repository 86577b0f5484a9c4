/*
 * Builds one row of a parameter comparison list. The row holds a fixed-width parent label, a
 * divider, then a horizontally scrolling strip of child cells, each followed by its own divider.
 * The constructor runs configParams before setContentView, so sizes and colors are set before any
 * view is built. setItemChildCount must run before the per-index setters, because they only touch
 * cells that already exist. Cells are cached and reused, and mItemChildTexts keeps a per-index
 * copy of the texts set.
 */
package com.lorvalix.taocheapp.widget.compare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公共参数，全部配置项，选装配置项 Item 布局
 */
public class ParamsCompareListItemLayout extends LinearLayout{
    /**
     * Divider width in raw pixels, since createDivider uses it without dp2px, so 1 means one
     * physical pixel.
     */
    protected int mItemDividerSpace = 1;
    private static final int ITEM_DEFAULT_HEIGHT = 50;
    private static final int ITEM_DEFAULT_WIDTH = 124;
    private static final int ITEM_DEFAULT_TEXT_SIZE = 12;
    protected int mItemWidth;
    protected int mItemHeight;
    protected int mItemParentTextSize;
    protected int mItemChildTextSize;
    protected int mItemParentTextColor;
    protected int mItemChildTextColor;
    private int mItemDividerColor;
    protected TextView vItemParent;
    protected CustomHorizontalScrollView vHorizontalScroll;
    protected LinearLayout vItemChildContainer;
    /**
     * Cells and their dividers stay index-aligned, and both lists only grow, so cells beyond the
     * current count stay cached for reuse.
     */
    protected List<TextView> vItemChilds = new ArrayList<>();
    protected List<View> vItemChildDividers = new ArrayList<>();
    /**
     * putItemChildText pads this list with empty strings when an index past its end is set.
     */
    protected List<String> mItemChildTexts = new ArrayList<>();


    public ParamsCompareListItemLayout(Context context) {
        this(context, null);
    }

    public ParamsCompareListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        configParams();
        setContentView();
    }


    /**
     * 配置参数
     */
    protected void configParams() {
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers. createItem and createDivider read these fields, so an override that
        // skips super must set them itself.
        setOrientation(HORIZONTAL);
        // AbsListView params let the row be used directly as an item view of a list.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        mItemWidth = dp2px(ITEM_DEFAULT_WIDTH);
        mItemHeight = dp2px(ITEM_DEFAULT_HEIGHT);
        mItemParentTextColor = mItemChildTextColor = Color.parseColor("#666666");
        // TextView.setTextSize(float) reads the value as sp, so both sizes are 12sp.
        mItemChildTextSize = ITEM_DEFAULT_TEXT_SIZE;
        mItemParentTextSize = ITEM_DEFAULT_TEXT_SIZE;
        mItemDividerColor = Color.parseColor("#ECECEC");
    }

    /**
     * 设置 View
     */
    private void setContentView() {
        vItemParent = createItem(mItemParentTextSize, mItemParentTextColor);
        configParentView(vItemParent);
        addView(vItemParent);
        addView(createDivider());

        vHorizontalScroll = new CustomHorizontalScrollView(getContext());
        vHorizontalScroll.setLayoutParams(generateLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));

        // The cell strip sits inside the scroller, and it stays empty until setItemChildCount
        // fills it.
        vItemChildContainer = new LinearLayout(getContext());
        vItemChildContainer.setLayoutParams(generateLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        vItemChildContainer.setOrientation(LinearLayout.HORIZONTAL);
        vHorizontalScroll.addView(vItemChildContainer);
        addView(vHorizontalScroll);
    }

    /**
     * 设置父控件文字
     */
    public void setItemParentText(String parentText) {
        if (vItemParent != null) {
            vItemParent.setText(parentText);
        }
    }

    /**
     * 设置子控件数量
     */
    public void setItemChildCount(int count) {
        // Builds only the missing cells. With 3 cached and count 5, cells 3 and 4 and their
        // dividers are created. With count 2 nothing is built, and the cached extras are simply
        // not re-added.
        int mChildsCount = vItemChilds.size();
        if (mChildsCount < count){
            for (int i = mChildsCount; i < count; i++) {
                TextView vItem = createItem(mItemChildTextSize, mItemChildTextColor);
                configChildView(vItem);
                vItemChilds.add(vItem);
                vItemChildDividers.add(createDivider());
            }
        }

        // Clearing first matters because re-adding a view that still has a parent would throw.
        vItemChildContainer.removeAllViews();
        addChildView(count);
    }

    public void setItemChildText(String text, int index){
        // Indexes past the last cell are ignored, so call setItemChildCount first.
        if(index <= (vItemChilds.size() - 1)){
            putItemChildText(index, text);
            vItemChilds.get(index).setText(text);
        }
    }

    private void putItemChildText(int index, String text) {
        // Pads so that set() has a slot. For example, index 3 on a list of size 1 adds entries 1
        // to 3, then overwrites entry 3.
        while (mItemChildTexts.size() <= index) {
            mItemChildTexts.add("");
        }
        mItemChildTexts.set(index, text);
    }


    public void setItemChildText(String[] texts) {
        if (texts != null) {
            setItemChildText(Arrays.asList(texts));
        }
    }

    /**
     * 设置子控件文字
     *
     * @param texts 设置子控件的多段文字时调用
     */
    public void setItemChildText(List<String> texts) {
        if (texts != null) {
            // Replaces the whole record, then shows each text in the cell at the same index. The
            // texts must not outnumber the cells, because each index is read from vItemChilds.
            mItemChildTexts.clear();
            mItemChildTexts.addAll(texts);
            for (int i = 0; i < texts.size(); i++) {
                vItemChilds.get(i).setText(mItemChildTexts.get(i));
            }
        }
    }

    /**
     * 设置单个 item 文字颜色
     */
    public void setItemChildTextColor(int color,int index){
        if(index <= (vItemChilds.size() - 1)){
            // -1 selects the default child color from configParams instead of a literal color.
            if(color == -1){
                color = mItemChildTextColor;
            }
            vItemChilds.get(index).setTextColor(color);
        }
    }

    /**
     * 依次设置各 item 文字颜色
     */
    public void setItemChildTextColor(int[] colors){
        if(colors != null){
            // Applies one color per cell, starting at index 0. The array must not be longer than
            // the cell list, and cells past its end keep their color.
            for(int i=0;i<colors.length;i++){
                vItemChilds.get(i).setTextColor(colors[i]);
            }
        }
    }

    /**
     *设置 item 文字颜色
     */
    public void setItemChildTextColor(int color){
        if(color == -1){
            color = mItemChildTextColor;
        }
        for(int i=0;i<vItemChilds.size();i++){
            vItemChilds.get(i).setTextColor(color);
        }
    }


    /**
     * 获取横向滚动 View
     */
    public CustomHorizontalScrollView getHorizontalScroll() {
        return vHorizontalScroll;
    }


    /**
     * 新建item
     *
     */
    private TextView createItem(int textSize,int textColor) {
        TextView vItem = new TextView(getContext());
        vItem.setTextSize(textSize);
        vItem.setTextColor(textColor);
        vItem.setGravity(Gravity.CENTER_VERTICAL);
        vItem.setPadding(dp2px(15), dp2px(5), dp2px(5), dp2px(5));
        // Every cell and the parent label share mItemWidth, so columns line up across rows. A
        // MATCH_PARENT height follows the container, with mItemHeight as the floor.
        vItem.setLayoutParams(generateLayoutParams(new ViewGroup.LayoutParams(mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT)));
        vItem.setMinHeight(mItemHeight);
        vItem.setLineSpacing(1.2f,1.2f);
        return vItem;
    }

    /**
     * 设置子控件为标配
     */
    public void setItemChildStandardConfig(int index){
        // Shows the shared selector drawable with the text cleared and the cell disabled. The
        // match config uses the same drawable but leaves the cell enabled, the same pairing as the
        // legend entries in ParamsCompareListItemTitleLayout.
        if(index <= (vItemChilds.size() - 1)){
            Drawable dr = getResources().getDrawable(R.drawable.circle_params_compare_type_selector);
            // setCompoundDrawables needs explicit bounds; otherwise the icon has empty bounds and
            // does not show.
            dr.setBounds(0,0,dr.getIntrinsicWidth(),dr.getIntrinsicHeight());
            vItemChilds.get(index).setCompoundDrawables(dr,null,null,null);
            putItemChildText(index, "");
            vItemChilds.get(index).setText("");
            vItemChilds.get(index).setEnabled(false);
        }
    }

    /**
     *  设置子控件为选配
     */
    public void setItemChildMatchConfig(int index){
        if(index <= (vItemChilds.size()-1)){
            Drawable dr = getResources().getDrawable(R.drawable.circle_params_compare_type_selector);
            dr.setBounds(0,0,dr.getIntrinsicWidth(),dr.getIntrinsicHeight());
            vItemChilds.get(index).setCompoundDrawables(dr,null,null,null);
            putItemChildText(index, "");
            vItemChilds.get(index).setText("");
            // Re-enabled because an earlier setItemChildStandardConfig on this index may have
            // disabled the cell.
            vItemChilds.get(index).setEnabled(true);
        }
    }

    /**
     *  取消配置
     */
    public void setItemChildNoneConfig(int index){
        if(index <= (vItemChilds.size() - 1)){
            // Removes only the icon; the text, its record and the enabled state are left as they
            // were.
            vItemChilds.get(index).setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * 设置子控件为无
     */
    public void setItemChildLineConfig(int index){
        if(index <= (vItemChilds.size() - 1)){
            // Uses a different icon for the "none" case, and resets enabled for the same reason as
            // the match config.
            Drawable dr = getResources().getDrawable(R.drawable.car_paramshead_no);
            dr.setBounds(0,0,dr.getIntrinsicWidth(),dr.getIntrinsicHeight());
            vItemChilds.get(index).setCompoundDrawables(dr,null,null,null);
            putItemChildText(index, "");
            vItemChilds.get(index).setText("");
            vItemChilds.get(index).setEnabled(true);
        }
    }

    /**
     * 建立布局分割线
     *
     *   @return View
     */
    protected View createDivider() {
        View vDivider = new View(getContext());
        vDivider.setBackgroundColor(mItemDividerColor);
        vDivider.setLayoutParams(generateLayoutParams(new ViewGroup.LayoutParams(mItemDividerSpace, LayoutParams.MATCH_PARENT)));
        return vDivider;
    }

    /**
     * dp 转 px
     */
    protected int dp2px(float dp) {
        // Truncates toward zero, so 15dp at density 1.5 gives 22px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 配置父 view
     */
    protected void configParentView(TextView vParent) {
    }

    /**
     * 配置子 view
     */
    protected void configChildView(TextView vChild) {
    }


    /**
     * Appends cells and dividers in pairs. The count must not exceed the cached cells, which
     * setItemChildCount ensures before calling this.
     */
    protected void addChildView(int count) {
        for (int i = 0; i < count; i++) {
            vItemChildContainer.addView(vItemChilds.get(i));
            vItemChildContainer.addView(vItemChildDividers.get(i));
        }
    }

}
