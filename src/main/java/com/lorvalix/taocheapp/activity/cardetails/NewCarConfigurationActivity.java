/*
 * Shows a new car's configuration parameters as a section list with pinned headers, plus an index
 * list that can be toggled and that jumps to sections. The groups come either ready-made in the
 * intent or from two chained CarParamsLoader2 requests. Each group set passes through
 * initSectionListItemData, which fills the rows, and initParamsIndexListView, which builds the
 * index entries. Then the pinned list is wired to sectionAdapter. Loading, error and content views
 * are switched by small helpers, and tapping the error view retries.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.model.NewCarParamsInfo;
import com.ralvadex.netlib.model.SectionListItem;
import com.ralvadex.netlib.netModel.GetNewCarGroup;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.adapter.NewCarParamsSectionListAdapter;
import com.lorvalix.taocheapp.common.adapter.ParamsIndexBaseAdapter;
import com.lorvalix.taocheapp.common.loader.CarParamsLoader2;
import com.lorvalix.taocheapp.listener.OnGetDataListener;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.widget.CarParamsPinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 新车配置参数详细页面
 */
public class NewCarConfigurationActivity extends BaseActivity {

    private ListView mParamsIndexListView;

    private CarParamsPinnedHeaderListView mPinnedHeaderListView;

    private ImageView mMoreImageView;

    private ParamsIndexBaseAdapter mParamsIndexBaseAdapter;

    /**
     * This list is passed to sectionAdapter's constructor, so the rows that
     * initSectionListItemData appends here are the rows the pinned list displays.
     */
    private List<SectionListItem> mList = new ArrayList<SectionListItem>();

    private NewCarParamsSectionListAdapter sectionAdapter;

    private CarParamsLoader2 mNewCarParamsControl;

    public static final String UCARID_KEY = "ucarid";

    public static final String CARID_KEY = "carid";

    public static final String GROUP = "group";
    private View vLoading;
    private View vError;
    /**
     * The car id from the passed detail model; it stays 0 when no model is given and is sent with
     * the group request.
     */
    private int mCarid;
    private CarDetailInfoModel mCarDetailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCarDetailModel = (CarDetailInfoModel) getIntent().getSerializableExtra(
                "key_car_detail_model");
        if (mCarDetailModel != null) {
            // parseInt throws NumberFormatException if the car id is not numeric.
            mCarid = Integer.parseInt(mCarDetailModel.getCarID());
        }
        this.setContentLayout(R.layout.new_car_params);
        addLeftBtn(TITLE_LEFT_BACK, null);
        addCenter(TITLE_CENTER_TITLE, "新车配置");
        initUi();
        initData();
        setListener();

    }


    private void initUi() {
        mMoreImageView = (ImageView) findViewById(R.id.car_params_index_more);
        mPinnedHeaderListView = (CarParamsPinnedHeaderListView) findViewById(R.id.car_params_lv);
        mParamsIndexListView = (ListView) findViewById(R.id.car_params_index);
        vLoading = findViewById(R.id.vLoadingLayout);
        vError = findViewById(R.id.vErrorLayout);
    }

    public void loadingGone() {
        vLoading.setVisibility(View.GONE);
        mPinnedHeaderListView.setVisibility(View.VISIBLE);
    }

    public void loadingVisible() {
        mPinnedHeaderListView.setVisibility(View.GONE);
        errorGone();
        vLoading.setVisibility(View.VISIBLE);
    }

    public void errorGone() {
        vError.setVisibility(View.GONE);
    }

    /**
     * Because loadingGone also makes the pinned list visible, the error view appears alongside the
     * list area rather than in place of it.
     */
    public void errorVisible() {
        loadingGone();
        vError.setVisibility(View.VISIBLE);
    }

    private void initData() {
        sectionAdapter = new NewCarParamsSectionListAdapter(this, mList);
        mNewCarParamsControl = new CarParamsLoader2(this, this);
        getData();
    }

    private void setListener() {
        mMoreImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle depends on the index list's current visibility, and the analytics
                // event fires only when the index is opened.
                if (mParamsIndexListView.getVisibility() == View.GONE) {
                    MobclickAgent.onEvent(NewCarConfigurationActivity.this, "新车配置-菜单目录");
                    mParamsIndexListView.setVisibility(View.VISIBLE);
                } else {
                    mParamsIndexListView.setVisibility(View.GONE);
                }
            }
        });
        mParamsIndexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The tapped index position is converted to the first row of that section in the
                // pinned list. The tapped entry is then highlighted.
                int section = sectionAdapter.getPositionForSection(pos);
                mPinnedHeaderListView.setSelection(section);
                mParamsIndexBaseAdapter.setSelectedPos(pos);
            }
        });
        vError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets the view to the loading state and runs the whole getData path
                // again.
                loadingVisible();
                getData();
            }
        });

    }

    /**
     * A non-empty group passed in the intent is shown without any network call. Otherwise there
     * are two requests: loadCarParams first, then loadNewCarGroup with its result.
     */
    private void getData() {
        GetNewCarGroup group = (GetNewCarGroup) getIntent().getSerializableExtra(GROUP);
        if (group == null || group.getListOver() == null || group.getListOver().isEmpty()) {
            loadingVisible();
            mNewCarParamsControl.loadCarParams(new OnGetDataListener() {
                @Override
                public void onGetDataSuccessEnd(Object obj) {
                    List<NewCarParamsInfo> groupOfCars = (List<NewCarParamsInfo>) obj;
                    handleListSuccess(groupOfCars);
                }

                @Override
                public void onGetDataFailEnd(Exception e, Object obj) {
                    List<NewCarParamsInfo> groupOfCars = (List<NewCarParamsInfo>) obj;
                    handleListFailure(e, groupOfCars);
                }

                protected void handleListSuccess(List<NewCarParamsInfo> result) {
                    // An empty parameter list counts as a failure. It shows the error view and a
                    // no-network toast instead of requesting the groups.
                    if (result == null || result.isEmpty()) {
                        loadingGone();
                        errorVisible();
                        ToastUtil.showShortToastById(R.string.car_new_params_nonet);
                    } else {
                        loadNewCarGroup(result);
                    }

                }

                protected void handleListFailure(Exception e,
                        List<NewCarParamsInfo> groupOfCars) {
                    loadingGone();
                    errorVisible();
                }
            });
        } else {
            loadingGone();
            List<NewCarParamsInfo> groupOfCars = group.getListOver();
            initSectionListItemData(groupOfCars);
            initParamsIndexListView(groupOfCars);
            mPinnedHeaderListView.setAdapter(sectionAdapter);
            mPinnedHeaderListView.setOnScrollListener(sectionAdapter);
            mPinnedHeaderListView.setPinnedHeaderView(getLayoutInflater().inflate(
                    R.layout.new_car_params_list_section, mPinnedHeaderListView, false));
        }

    }

    /**
     * The second request uses mCarid and the parameter list from the first. The list is shown only
     * when the returned group has a non-empty list; otherwise, or on failure, the error view
     * shows.
     */
    private void loadNewCarGroup(List<NewCarParamsInfo> result) {
        mNewCarParamsControl.loadNewCarGroup(new OnGetDataListener() {
            @Override
            public void onGetDataSuccessEnd(Object obj) {
                GetNewCarGroup groupOfCars = (GetNewCarGroup) obj;
                handleGroupSuccess(groupOfCars);
            }

            @Override
            public void onGetDataFailEnd(Exception e, Object obj) {
                GetNewCarGroup groupOfCars = (GetNewCarGroup) obj;
                handleGroupFailure(e, groupOfCars);
            }

            protected void handleGroupSuccess(GetNewCarGroup groupOfCars) {
                List<NewCarParamsInfo> you = groupOfCars.getListOver();
                if (you == null || you.isEmpty()) {
                    errorVisible();
                } else {
                    initSectionListItemData(you);
                    initParamsIndexListView(you);
                    mPinnedHeaderListView.setAdapter(sectionAdapter);
                    mPinnedHeaderListView.setOnScrollListener(sectionAdapter);
                    mPinnedHeaderListView.setPinnedHeaderView(getLayoutInflater().inflate(
                            R.layout.new_car_params_list_section, mPinnedHeaderListView, false));
                    loadingGone();
                }

            }

            protected void handleGroupFailure(Exception e, GetNewCarGroup groupOfCars) {
                errorVisible();
            }
        }, mCarid, result);
    }

    /**
     * The index holds the names of groups with at least one field, in order, except that the group
     * at position 3 goes first. This matches the row order that initSectionListItemData builds.
     * For example, groups A, B, C, D and E become D, A, B, C, E. The same name list is handed to
     * sectionAdapter so it can map sections to the index.
     */
    private void initParamsIndexListView(List<NewCarParamsInfo> result) {
        List<String> group = new ArrayList<String>();
        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {
                NewCarParamsInfo infos = result.get(i);
                if (infos.getFields().size() > 0) {
                    if (i == 3) {
                        group.add(0, infos.getName());
                    } else {
                        group.add(infos.getName());
                    }
                }
            }
        }
        mParamsIndexBaseAdapter = new ParamsIndexBaseAdapter(group, this, mParamsIndexListView);
        mParamsIndexListView.setAdapter(mParamsIndexBaseAdapter);
        sectionAdapter.setParamsIndexList(group);
        sectionAdapter.setParamsIndexBaseAdapter(mParamsIndexBaseAdapter);
    }

    /**
     * Each group adds one row per field, where j is the field index. The group at position 3 adds
     * a single row for field 0, inserted at the front of mList. For example, groups sized 2, 1, 3
     * and 4 give 1 + 2 + 1 + 3 = 7 rows, with group 3's row first. Rows are appended to mList,
     * which is not cleared here.
     */
    private void initSectionListItemData(List<NewCarParamsInfo> result) {
        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {
                NewCarParamsInfo infos = result.get(i);
                if (i == 3) {
                    SectionListItem item = new SectionListItem(infos, infos.getName(), 0);
                    mList.add(0, item);
                } else {
                    int size = infos.getFields().size();
                    for (int j = 0; j < size; j++) {
                        SectionListItem item = new SectionListItem(infos, infos.getName(), j);
                        mList.add(item);
                    }
                }
            }
        }
    }

}
