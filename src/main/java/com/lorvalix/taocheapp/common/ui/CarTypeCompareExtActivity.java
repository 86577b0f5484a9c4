/*
 * Builds a side-by-side parameter comparison for the car ids passed in the intent, with one column
 * per car. onCreate reads the section titles from the parameter table and hands eight per-car
 * string lists to a CarParamsLoader. getData then turns those lists into one ItemValues per
 * parameter row. The inner adapter merges those rows with a string-array resource and the
 * parameter table cursor into pinned section titles and content rows. It keeps every row's
 * horizontal scroller in step with the header's scroller and can hide sections and rows whose
 * values match across cars. Header callbacks delete cars or toggle hiding, and leaving returns the
 * remaining id list as the result.
 */
package com.lorvalix.taocheapp.common.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.loader.CarParamsLoader;
import com.lorvalix.taocheapp.common.ui.model.ChoiceItem;
import com.lorvalix.taocheapp.common.ui.model.ItemValues;
import com.lorvalix.taocheapp.db.table.CarParamTable;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.widget.compare.CustomHorizontalScrollView;
import com.lorvalix.taocheapp.widget.compare.ParamsCompareHeaderLayout;
import com.lorvalix.taocheapp.widget.compare.ParamsCompareListItemLayout;
import com.lorvalix.taocheapp.widget.compare.ParamsCompareListItemTitleLayout;
import com.lorvalix.taocheapp.widget.compare.ParamsCompareListPopupWindow;
import com.lorvalix.taocheapp.widget.compare.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CarTypeCompareExtActivity extends BaseActivity implements ParamsCompareHeaderLayout.OnComponentsClickListener {

    /**
     * Intent extra key used both to receive the car ids and, in onBackPressed, to return the ids
     * still being compared.
     */
    public static final String COMPARE_CARIDS = "carpare_carids";
    private ParamsCompareHeaderLayout vLayoutCarParamsCompareHeader;
    private PinnedSectionListView vListCarParamsCompareData;
    private TextView vTxtCarParamsCompareListFloat;
    private ImageButton vImgBtnCarParamsCompareLandscapeBack;
    private TextView vTxtEmptyTip;
    private LinearLayout vLayoutCarParamsCompareEmpty;
    private RelativeLayout vLayoutCarParamsCompareContainer;

    private ArrayList<Integer> mCompareCarIdList;
    private CarParamsLoader mCarTypeCompareControl;
    /**
     * Eight lists, one per compare slot, passed to the loader; getData reads entries 0 to 2 of
     * each as header text and entries from 3 on as parameter values.
     */
    private List<List<String>> mCarTypeList = new ArrayList<List<String>>();
    /**
     * One ItemValues per parameter row, cleared and refilled on every getData call; the adapter
     * holds this same list object.
     */
    private List<ItemValues> mCompareParamsModelList = new ArrayList<ItemValues>();
    /**
     * Section titles in cursor order, filled once by initTitleNameIndexData and passed to the
     * adapter by reference.
     */
    private List<String> mAllTitleIndexList = new ArrayList<String>();
    /**
     * Section titles left after removing sections whose rows are all the same; recomputed in the
     * adapter's initDataSourceList.
     */
    private List<String> mNoSameTitleIndexList = new ArrayList<String>();
    private ParamsCompareAdapter mParamsCompareAdapter;
    private ParamsCompareListPopupWindow vParamsCompareListPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_car_params_compare);
        // initData must come before initEvent, which sets a listener on the popup created here;
        // getData below needs the header and adapter that initView creates.
        initData();
        initView();
        initEvent();

        mCompareCarIdList = getIntent().getIntegerArrayListExtra(COMPARE_CARIDS);
        // An absent or empty extra finishes the activity without loading anything.
        if (mCompareCarIdList == null || mCompareCarIdList.size() == 0) {
            this.finish();
        } else {
            // true also binds the header texts, which only this first load does.
            getData(mCompareCarIdList, true);
        }
        // 判断横竖屏
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            // Applies the landscape layout (hidden title, visible back button, lower float margin)
            // when the activity is first shown already in landscape.
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    private void initData() {
        addCenter(TITLE_CENTER_TITLE, "车源对比");
        vParamsCompareListPopupWindow = new ParamsCompareListPopupWindow(this);
        initTitleNameIndexData();
        // All eight lists must exist before the loader is built, because its constructor takes
        // each one as its own argument.
        for (int i = 0; i < 8; i++) {
            List<String> infoList = new ArrayList<String>();
            mCarTypeList.add(infoList);
        }
        mCarTypeCompareControl = new CarParamsLoader(this, this, mCarTypeList.get(0), mCarTypeList.get(1)
                , mCarTypeList.get(2), mCarTypeList.get(3), mCarTypeList.get(4), mCarTypeList.get(5), mCarTypeList.get(6), mCarTypeList.get(7));
        // 显示横屏对比提示toast
        if(AppPreferences.isParamsCompareLandscapeTip()){
            ToastUtil.showLandscapeToast();
            AppPreferences.setParamsCompareLandscapeTip(false);
        }
    }

    /**
     * Starts loadCarIds and then straight away rebuilds rows from whatever the lists hold now. The
     * success callback calls getData again with false, so rows are refreshed but the header is not
     * rebound; failure does nothing.
     */
    private void getData(final List<Integer> carIds, boolean isBindCarHeaderData) {
        mCarTypeCompareControl.loadCarIds(carIds, new OnGetDataListener() {
            @Override
            public void onGetDataSuccessEnd(Object object) {
                getData(carIds, false);
            }

            @Override
            public void onGetDataFailEnd(Exception ex, Object object) {
            }
        });
        // Header binding needs each of the first carNums lists to hold at least three entries,
        // since ArrayList.get throws on a shorter list.
        final int carNums = carIds.size();
        // 初始化参数对比表头
        if (isBindCarHeaderData) {
            String[] itemParentTexts = new String[carNums];
            String[] itemChildTexts = new String[carNums];
            for (int i = 0; i < carNums; i++) {
                itemParentTexts[i] = mCarTypeList.get(i).get(0);
                // String.valueOf turns a null entry into the text "null" instead of throwing.
                itemChildTexts[i] = String.valueOf(mCarTypeList.get(i).get(1)) + " "
                        + String.valueOf(mCarTypeList.get(i).get(2));
            }
            vLayoutCarParamsCompareHeader.setItemChildCount(carNums);
            vLayoutCarParamsCompareHeader.setItemChildText(itemChildTexts, itemParentTexts);
        }
        mCompareParamsModelList.clear();
        // Row count is the longest list among the cars. Example: list sizes 10 and 12 give 12, so
        // rows are built for indices 3 to 11 and car 0 gets "" at 10 and 11.
        int carParamsNums = mCarTypeList.get(0).size();
        // 获取除基本信息外，最多数据个数
        for (int i = 0; i < carNums; i++) {
            carParamsNums = mCarTypeList.get(i).size() > carParamsNums ? mCarTypeList.get(i).size() : carParamsNums;
        }
        // Indices 0 to 2 are header data, so parameter rows start at 3.
        for (int i = 3; i < carParamsNums; i++) {
            String[] paramsValue = new String[carNums];
            for (int j = 0; j < carNums; j++) {
                if (i < mCarTypeList.get(j).size()) {
                    paramsValue[j] = mCarTypeList.get(j).get(i);
                } else {
                    paramsValue[j] = "";
                }
            }
            ItemValues itemValues = new ItemValues(paramsValue);
            mCompareParamsModelList.add(itemValues);
        }
        mParamsCompareAdapter.setParamsCompareModelList(this, mCompareParamsModelList);
    }

    /**
     * Titles start with "基本车况", then each distinct CARPARAMETER_NAME in cursor order, skipping
     * "市场行情". The result feeds both mAllTitleIndexList and the popup.
     */
    private void initTitleNameIndexData() {
        List<String> sectionIndexName = new ArrayList<String>();
        sectionIndexName.add("基本车况");
        ContentResolver contentResolver = getContentResolver();
        Cursor paramCursor = contentResolver.query(CarParamTable.buildContentUri(), null, null, null,
                null);
        while (paramCursor != null && paramCursor.moveToNext()) {
            String itemParentTextString = paramCursor.getString(paramCursor.getColumnIndex("CARPARAMETER_NAME"));
            if("市场行情".equals(itemParentTextString)){
                continue;
            }
            // The cursor has a row per parameter, so a section name repeats; contains keeps only
            // its first occurrence.
            if (!sectionIndexName.contains(itemParentTextString)) {
                sectionIndexName.add(itemParentTextString);
            }
        }
        paramCursor.close();
        mAllTitleIndexList.addAll(sectionIndexName);
        vParamsCompareListPopupWindow.setDataList(sectionIndexName);
    }

    private void initView() {
        vLayoutCarParamsCompareHeader = (ParamsCompareHeaderLayout) findViewById(R.id.layout_car_params_compare_header);
        vListCarParamsCompareData = (PinnedSectionListView) findViewById(R.id.list_car_params_compare_data);
        // The header's scroller drives every row's scroller through the adapter, and the title
        // list is shared by reference, so it must already be filled.
        mParamsCompareAdapter = new ParamsCompareAdapter(vLayoutCarParamsCompareHeader.getHorizontalScroll(), mAllTitleIndexList);
        vListCarParamsCompareData.setAdapter(mParamsCompareAdapter);
        vTxtCarParamsCompareListFloat = (TextView) findViewById(R.id.txt_car_params_compare_list_float);
        vImgBtnCarParamsCompareLandscapeBack = (ImageButton) findViewById(R.id.imgBtn_car_params_compare_landscape_back);
        vLayoutCarParamsCompareEmpty = (LinearLayout) findViewById(R.id.layout_car_params_compare_empty);
        vTxtEmptyTip = (TextView) findViewById(R.id.txt_empty_tip);
        vTxtEmptyTip.setText("请添加车源进行对比");
        vLayoutCarParamsCompareContainer = (RelativeLayout) findViewById(R.id.layout_car_params_compare_container);
    }

    private void initEvent() {
        vLayoutCarParamsCompareHeader.setOnComponentsClickListener(this);
        vImgBtnCarParamsCompareLandscapeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        vTxtCarParamsCompareListFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the list's current position to a section title so the popup highlights that
                // entry before it is shown.
                int currentClickPosition = vListCarParamsCompareData.getSelectionPosition();
                vParamsCompareListPopupWindow.setSelection(mParamsCompareAdapter.getSelectIndexValue(currentClickPosition));
                vParamsCompareListPopupWindow.showAtLocation(vLayoutCarParamsCompareContainer, vTxtCarParamsCompareListFloat);
            }
        });

        vParamsCompareListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(CarTypeCompareExtActivity.this, "carspk_contents");
                List<String> titleDatas = vParamsCompareListPopupWindow.getDataList();
                String currentPopupListdata = titleDatas.get(position);
                // Looks the chosen title up in the row list of the current mode; getSelectPosition
                // returns -1 when no row carries it.
                int selectPosition = mParamsCompareAdapter.getSelectPosition(currentPopupListdata);
                vListCarParamsCompareData.setSelection(selectPosition);
            }
        });
    }

    /**
     * Removes the car, rebuilds rows without rebinding the header, and when carDataNums reaches
     * zero forces portrait and shows the empty layout.
     */
    @Override
    public void onDelItemClick(int delPosition, int carDataNums) {
        MobclickAgent.onEvent(CarTypeCompareExtActivity.this, "carspk_close");
        // delPosition is an int, so List.remove(int) removes by index, not the Integer value.
        mCompareCarIdList.remove(delPosition);
        getData(mCompareCarIdList, false);
        if (carDataNums == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            vLayoutCarParamsCompareEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The result carries the current id list so the caller sees any deletions.
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra(COMPARE_CARIDS, mCompareCarIdList);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onLeftBtnClick() {
        // The title bar's left button goes through onBackPressed so the result is still set.
        onBackPressed();
    }

    @Override
    public void onShowSameContentClick(boolean isChecked) {
        MobclickAgent.onEvent(CarTypeCompareExtActivity.this, "carspk_showorhide");
        // isChecked true lists every row; false lists only rows whose values differ.
        mParamsCompareAdapter.showAndHideSameData(isChecked);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int anchor;
        int visible;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideTitle();
            anchor = (int) getResources().getDimension(R.dimen.dimens_25);
            visible = View.VISIBLE;
        } else {
            showTitle();
            anchor = (int) getResources().getDimension(R.dimen.dimens_82);
            visible = View.GONE;
        }
        ((RelativeLayout.LayoutParams) vTxtCarParamsCompareListFloat.getLayoutParams()).bottomMargin = anchor;
        vImgBtnCarParamsCompareLandscapeBack.setVisibility(visible);
        if (vParamsCompareListPopupWindow.isShowing()) {
            vParamsCompareListPopupWindow.dismiss();
        }
    }

    /**
     * Holds three row lists: mDataAllSourceList with every row, mDataSourceNoSameList without
     * all-same rows, and mDataSourceList, the copy of one of them that the list view shows.
     * ChoiceItem.count holds the view type.
     */
    private class ParamsCompareAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
        private static final int VIEW_TYPE_TITLE = 0;
        private static final int VIEW_TYPE_CONTENT = 1;
        private static final int VIEW_TYPE_COUNT = VIEW_TYPE_CONTENT + 1;
        private List<ItemValues> mParamsCompareModelList;
        private List<String> mTitleIndexList;
        private CustomHorizontalScrollView vScrollParent;
        /**
         * Each content row's scroller is added once, when its view is created, so all created rows
         * can be scrolled together.
         */
        private List<HorizontalScrollView> mScrollList = new ArrayList<HorizontalScrollView>();
        /**
         * Last header offset, applied to rows created later.
         */
        private int mCurrentScrollX;
        private List<ChoiceItem> mDataSourceList = new ArrayList<ChoiceItem>();
        private List<ChoiceItem> mDataAllSourceList = new ArrayList<ChoiceItem>();
        private List<ChoiceItem> mDataSourceNoSameList = new ArrayList<ChoiceItem>();
        /**
         * Starts true, so all rows are shown until the header toggle changes it.
         */
        private boolean mIsShowSame = true;

        ParamsCompareAdapter(CustomHorizontalScrollView parentScrollView, List<String> titleIndexList) {
            vScrollParent = parentScrollView;
            this.mTitleIndexList = titleIndexList;
            // Every header scroll change is fanned out to all row scrollers.
            vScrollParent.setOnScrollChangedListener(new CustomHorizontalScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChangedListener(HorizontalScrollView scrollView, int scrollX) {
                    smoothScrollChild(scrollView, scrollX);
                }
            });
        }

        @Override
        public int getCount() {
            return mDataSourceList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataSourceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // count is 0 for section titles and 1 for content rows, matching the two view types.
            return mDataSourceList.get(position).count;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only section title rows stay pinned at the top while scrolling.
            return viewType == VIEW_TYPE_TITLE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            // Views are created only when none is recycled; the list view recycles per view type,
            // so a reused convertView already has the right class for the casts below.
            if (convertView == null) {
                switch (viewType) {
                    case 0:
                        convertView = new ParamsCompareListItemTitleLayout(parent.getContext());
                        break;
                    case 1:
                        final ParamsCompareListItemLayout layout = new ParamsCompareListItemLayout(parent.getContext());
                        final CustomHorizontalScrollView scroll = layout.getHorizontalScroll();
                        // 需要把每个adapter中的横向滚动view放到一个容器进行记录。
                        mScrollList.add(scroll);
                        // post defers scrollTo until the new row is laid out, so it opens at the
                        // header's current offset.
                        scroll.post(new Runnable() {
                            @Override
                            public void run() {
                                scroll.scrollTo(mCurrentScrollX, 0);
                            }
                        });
                        // The row's scroller sees each touch for interception, then the header
                        // scroller handles it; its scroll listener moves every row, so rows never
                        // scroll on their own.
                        scroll.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                scroll.onInterceptTouchEvent(event);
                                return vScrollParent.onTouchEvent(event);
                            }
                        });
                        convertView = layout;
                        break;
                    default:
                        break;
                }
            }
            ChoiceItem item = mDataSourceList.get(position);
            switch (viewType) {
                case VIEW_TYPE_TITLE:
                    ParamsCompareListItemTitleLayout titleLayout = (ParamsCompareListItemTitleLayout) convertView;
                    titleLayout.setTitleText(item.text);
                    break;
                case VIEW_TYPE_CONTENT:
                    ParamsCompareListItemLayout contentLayout = (ParamsCompareListItemLayout) convertView;
                    String[] conItems = item.subValues.values;
                    contentLayout.setItemChildCount(conItems.length);
                    contentLayout.setItemParentText(item.text);
                    // Red marks values that differ, but only with more than one car; one car is
                    // always white.
                    if (!item.subValues.allSame && conItems.length > 1) {
                        contentLayout.setItemChildTextColor(Color.RED);
                    } else {
                        contentLayout.setItemChildTextColor(Color.WHITE);
                    }
                    for (int i = 0; i < conItems.length; i++) {
                        String conText = conItems[i];
                        // "无" and "-", "选配" and "有" each get their own cell style; any other value
                        // is shown as plain text.
                        if ("无".equals(conText) || "-".equals(conText)) {
                            contentLayout.setItemChildLineConfig(i);
                        } else if ("选配".equals(conText)) {
                            contentLayout.setItemChildMatchConfig(i);
                        } else if ("有".equals(conText)) {
                            contentLayout.setItemChildStandardConfig(i);
                        } else {
                            contentLayout.setItemChildNoneConfig(i);
                            contentLayout.setItemChildText(conText, i);
                        }
                    }
                    break;
                default:
                    break;
            }
            return convertView;
        }

        /**
         * 滑动param对比横向view
         */
        private void smoothScrollChild(HorizontalScrollView scrollView, int scrollX) {
            // Stored so rows created after this scroll start at the same offset.
            this.mCurrentScrollX = scrollX;
            for (HorizontalScrollView item : mScrollList) {
                item.scrollTo(scrollX, 0);
            }
        }

        /**
         * 根据当前选中的title获取所选择在listview中的位置
         */
        public int getSelectPosition(String itemParentText) {
            // The index is taken from the list of the current mode, which matches mDataSourceList
            // because showAndHideSameData copies that list in.
            if (mIsShowSame) {
                for (int i = 0; i < mDataAllSourceList.size(); i++) {
                    if (itemParentText.equals(mDataAllSourceList.get(i).text)) {
                        return i;
                    }
                }
            } else {
                for (int i = 0; i < mDataSourceNoSameList.size(); i++) {
                    if (itemParentText.equals(mDataSourceNoSameList.get(i).text)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * 根据当前点击位置获取该位置处显示的title
         */
        public String getSelectIndexValue(int position) {
            // position must be valid in the current mode's list, or get throws.
            return mIsShowSame?mDataAllSourceList.get(position).text:mDataSourceNoSameList.get(position).text;
        }

        public void setParamsCompareModelList(Context context, List<ItemValues> paramsCompareModelList) {
            // The list is kept by reference; the activity clears and refills the same object on
            // each getData.
            this.mParamsCompareModelList = paramsCompareModelList;
            initDataSourceList(context);
            notifyDataSetChanged();
        }

        /**
         * 设置是否显示相同项
         */
        public void showAndHideSameData(boolean isShowSame) {
            // Popup titles switch along with the rows, so popup lookups match what is visible. The
            // flag is set after notifyDataSetChanged, and getSelectPosition reads it.
            mDataSourceList.clear();
            if (isShowSame) {
                vParamsCompareListPopupWindow.setDataList(mAllTitleIndexList);
                mDataSourceList.addAll(mDataAllSourceList);
            } else {
                vParamsCompareListPopupWindow.setDataList(mNoSameTitleIndexList);
                mDataSourceList.addAll(mDataSourceNoSameList);
            }
            notifyDataSetChanged();
            this.mIsShowSame = isShowSame;
        }

        /**
         * 初始化数据列表
         */
        private void initDataSourceList(Context context) {
            // n walks mParamsCompareModelList in step with the resource entries first and then the
            // cursor rows, so the values must follow that same order. Example: five array entries
            // give the first cursor row n=5.
            mDataSourceList.clear();
            mDataAllSourceList.clear();
            mDataSourceNoSameList.clear();
            // With no titles or no values all lists stay empty and the popup data is left as it
            // was.
            if (mTitleIndexList == null || mTitleIndexList.size() == 0 || mParamsCompareModelList == null || mParamsCompareModelList.size() == 0) {
                return;
            }
            int m = 0, n = 0;
            String[] arrCarProFiles = context.getResources().getStringArray(R.array.compare_list_array);
            // pickUpTitle is the next section title still to be emitted; null once all are used.
            String pickUpTitle = mTitleIndexList.get(m);
            for (String element : arrCarProFiles) {
                // pickUpTitle starts as "基本车况", which the title list always holds first, so this
                // title row is emitted before the first array entry and the check fires once.
                if ("基本车况".equals(pickUpTitle)) {
                    ChoiceItem choiceItem = new ChoiceItem(mTitleIndexList.get(m), VIEW_TYPE_TITLE);
                    mDataAllSourceList.add(choiceItem);
                    m++;
                    pickUpTitle = m < mTitleIndexList.size() ? mTitleIndexList.get(m) : null;
                }
                // "车况介绍" uses up a value index but adds no row.
                if ("车况介绍".equals(element)) {
                    n++;
                    continue;
                }
                ChoiceItem choiceItem = new ChoiceItem(element, VIEW_TYPE_CONTENT);
                // This pass has no bounds check, so there must be at least as many value rows as
                // array entries.
                choiceItem.subValues = mParamsCompareModelList.get(n);
                mDataAllSourceList.add(choiceItem);
                n++;
            }
            ContentResolver contentResolver = context.getContentResolver();
            Cursor paramCursor = contentResolver.query(CarParamTable.buildContentUri(), null, null, null,
                    null);
            while (paramCursor != null && paramCursor.moveToNext()) {
                String itemParentTextString = paramCursor.getString(paramCursor.getColumnIndex("CARPARAMETER_NAME"));
                // Rows of the "市场行情" section use up a value index but add neither title nor
                // content, matching their absence from the title list.
                if("市场行情".equals(itemParentTextString)){
                    n++;
                    continue;
                }
                // A title row goes in when the cursor reaches the section name expected next; the
                // title list was built from the same query, so names arrive in the same order.
                if (itemParentTextString.equals(pickUpTitle)) {
                    ChoiceItem choiceItem = new ChoiceItem(pickUpTitle, VIEW_TYPE_TITLE);
                    mDataAllSourceList.add(choiceItem);
                    m++;
                    pickUpTitle = m < mTitleIndexList.size() ? mTitleIndexList.get(m) : null;
                }
                String itemContentTextString = paramCursor.getString(paramCursor.getColumnIndex("CARPARAMETER_TITLE"));
                // "商家报价" rows use up a value index without adding a row.
                if("商家报价".equals(itemContentTextString)){
                    n++;
                    continue;
                }
                ChoiceItem choiceItem = new ChoiceItem(itemContentTextString, VIEW_TYPE_CONTENT);
                if (n < mParamsCompareModelList.size()) {
                    choiceItem.subValues = mParamsCompareModelList.get(n);
                } else {
                    // 超出已有数据时以空值填充
                    String[] conParams = new String[mParamsCompareModelList.get(0).values.length];
                    for (int i = 0; i < conParams.length; i++) {
                        conParams[i] = "";
                    }
                    choiceItem.subValues = new ItemValues(conParams, false);
                }
                mDataAllSourceList.add(choiceItem);
                n++;
            }

            // 判断相同内容项
            ChoiceItem parenItem = null;
            boolean allSame = true;
            List<String> sameTexts = new ArrayList<String>();
            for (ChoiceItem item : mDataAllSourceList) {
                if (item.count == VIEW_TYPE_CONTENT) {
                    allSame = allSame && item.subValues.allSame;
                } else {
                    if (parenItem != null) {
                        if (allSame) {
                            sameTexts.add(parenItem.text);
                        }
                        parenItem.subValues = new ItemValues(allSame);
                    }
                    parenItem = item;
                    allSame = true;
                }
            }
            // The last section has no following title, so it is closed here.
            if (parenItem != null) {
                if (allSame) {
                    sameTexts.add(parenItem.text);
                }
                parenItem.subValues = new ItemValues(allSame);
            }
            // No-same titles are all titles minus those of all-same sections.
            mNoSameTitleIndexList.clear();
            mNoSameTitleIndexList.addAll(mAllTitleIndexList);
            mNoSameTitleIndexList.removeAll(sameTexts);
            // Title rows also pass this filter, using the subValues set above, so hidden sections
            // lose their title row too.
            for (ChoiceItem item : mDataAllSourceList) {
                if (!item.subValues.allSame) {
                    mDataSourceNoSameList.add(item);
                }
            }

            // Reapplies the current mode so both the visible rows and the popup titles reflect the
            // rebuilt data.
            showAndHideSameData(mIsShowSame);
            if (paramCursor != null) {
                paramCursor.close();
            }
        }
    }
}
