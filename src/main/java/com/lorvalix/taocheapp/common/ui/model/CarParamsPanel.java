/*
 * Builds the car-parameters screen: a pinned-header list of parameter rows and an index list,
 * shown and hidden by a button, that jumps to sections. createView inflates the layout, finds the
 * views, creates the adapters and starts loading, then wires up the clicks. If the launching
 * intent's group extra holds groups, the data comes from there. Otherwise the loader first fetches
 * the parameter list, then fetches the car's group using that list and carId, and the same section
 * and index building runs on the result. The show/hide helpers switch between the loading, content
 * and error views, and tapping the error view retries.
 */
package com.lorvalix.taocheapp.common.ui.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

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
 * Description : 车辆参数
 */
public class CarParamsPanel {

    /**
     * Intent extra key for a serialized group; when it holds groups, loadParams builds the screen
     * without any request.
     */
    public static final String EXTRA_GROUP = "group";

    public static final String EXTRA_CAR_ID = "carid";

    public static final String EXTRA_UCAR_ID = "ucarid";

    private View rootView;

    /**
     * 更多按键
     **/
    private ImageView moreButton;

    /**
     * 参数列表
     **/
    private CarParamsPinnedHeaderListView paramsListView;

    /**
     * Backing rows for the section list; handed to the adapter in initAdapters, and buildSections
     * appends to it.
     */
    private List<SectionListItem> sectionItems = new ArrayList<SectionListItem>();

    private CarParamsLoader2 dataLoader;

    private ListView indexListView;

    private ParamsIndexBaseAdapter indexAdapter;

    private NewCarParamsSectionListAdapter sectionListAdapter;

    private View loadingView;

    private View errorView;

    private Context context;

    private BaseActivity activity;

    /**
     * Sent to the loader together with the fetched parameter list when asking for the car's group.
     */
    private int carId;




    public CarParamsPanel(Context context, BaseActivity activity,int carId) {
        this.context = context;
        this.activity = activity;
        this.carId = carId;
    }

    /**
     * Order matters: findViews must fill the view fields before initAdapters, because loading
     * immediately toggles the loading and error views and may set the list adapter. Listeners are
     * bound last. The root is inflated without a parent, so the caller attaches it.
     */
    public View createView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.new_car_params, null);
        findViews();
        initAdapters();
        bindListeners();

        return rootView;
    }

    private void findViews() {
        moreButton = (ImageView) rootView.findViewById(R.id.car_params_index_more);
        paramsListView = (CarParamsPinnedHeaderListView) rootView.findViewById(R.id.car_params_lv);
        indexListView = (ListView) rootView.findViewById(R.id.car_params_index);
        loadingView = rootView.findViewById(R.id.vLoadingLayout);
        errorView = rootView.findViewById(R.id.vErrorLayout);

    }

    /**
     * 显示内容
     */
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        paramsListView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        paramsListView.setVisibility(View.GONE);
        hideError();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏error错误页
     */
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * 显示错误界面
     */
    public void showError() {
        // showContent runs first, so the spinner is hidden and the list made visible before the
        // error view is shown.
        showContent();
        errorView.setVisibility(View.VISIBLE);

    }

    private void initAdapters() {
        sectionListAdapter = new NewCarParamsSectionListAdapter(activity, sectionItems);
        // The loader must exist before loadParams below, which uses it whenever the intent carries
        // no groups.
        dataLoader = new CarParamsLoader2(activity, activity);
        loadParams();
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the index list; the analytics event is sent only when it opens.
                if (indexListView.getVisibility() == View.GONE) {
                    MobclickAgent.onEvent(context, "新车配置-菜单目录");
                    indexListView.setVisibility(View.VISIBLE);
                } else {
                    indexListView.setVisibility(View.GONE);
                }
            }
        });
        indexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The section adapter turns the index row into the first list row of that section,
                // and the index then highlights the tapped row. indexAdapter is only set in
                // buildIndex; until then the index list has no adapter and so no rows to tap.
                int sectionPosition = sectionListAdapter.getPositionForSection(position);
                paramsListView.setSelection(sectionPosition);
                indexAdapter.setSelectedPos(position);
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole load path, including the intent check.
                showLoading();
                loadParams();
            }
        });
    }

    private void loadParams() {
        // A group from the intent is used as is only when its listOver is non-empty; a null group
        // or a null or empty list falls through to the two-step network load.
        GetNewCarGroup group = (GetNewCarGroup) activity.getIntent().getSerializableExtra(EXTRA_GROUP);

        if (group == null || group.getListOver() == null
                || group.getListOver().isEmpty()) {
            showLoading();
            // Step one fetches the parameter list; a non-empty result goes on to step two, the
            // group request.
            dataLoader.loadCarParams(new OnGetDataListener<List<NewCarParamsInfo>>() {
                @Override
                public void onGetDataSuccessEnd(List<NewCarParamsInfo> newCarParamsInfos) {
                    showParams(newCarParamsInfos);
                }

                @Override
                public void onGetDataFailEnd(Exception e, List<NewCarParamsInfo> newCarParamsInfos) {
                    showParamsError(e, newCarParamsInfos);
                }

                public void showParams (List<NewCarParamsInfo> cps) {
                    if (cps != null && !cps.isEmpty()) {
                        loadParamsFromNet(cps);
                    } else {
                        // A null or empty parameter list counts as failure: error view plus a
                        // no-network toast.
                        showContent();
                        showError();
                        ToastUtil.showShortToastById(R.string.car_new_params_nonet);
                    }
                }

                public void showParamsError (Exception e, List<NewCarParamsInfo> cps) {
                    showContent();
                    showError();
                }
            });
        } else {
            showContent();
            List<NewCarParamsInfo> cps = group.getListOver();
            buildSections(cps);
            buildIndex(cps);
            // The adapter also serves as the scroll listener for the pinned header. The header
            // view is inflated against the list for layout params but is not attached to it.
            paramsListView.setAdapter(sectionListAdapter);
            paramsListView.setOnScrollListener(sectionListAdapter);
            paramsListView.setPinnedHeaderView(activity.getLayoutInflater().inflate(
                    R.layout.new_car_params_list_section, paramsListView, false));
        }
    }

    private void loadParamsFromNet(List<NewCarParamsInfo> cps) {
        // Step two sends carId and the step-one list. A non-empty listOver is built exactly as on
        // the intent path and then revealed; an empty result or a failure shows the error view.
        dataLoader.loadNewCarGroup(new OnGetDataListener<GetNewCarGroup>() {
            @Override
            public void onGetDataSuccessEnd(GetNewCarGroup newCarGroup) {
                showGroup(newCarGroup);
            }

            @Override
            public void onGetDataFailEnd(Exception e, GetNewCarGroup newCarGroup) {
                showGroupError(e, newCarGroup);
            }

            public void showGroup(GetNewCarGroup newCarGroup) {
                List<NewCarParamsInfo> cps = newCarGroup.getListOver();
                if (cps != null && !cps.isEmpty()) {
                    buildSections(cps);
                    buildIndex(cps);
                    paramsListView.setAdapter(sectionListAdapter);
                    paramsListView.setOnScrollListener(sectionListAdapter);
                    paramsListView.setPinnedHeaderView(activity.getLayoutInflater().inflate(
                            R.layout.new_car_params_list_section, paramsListView, false));
                    showContent();
                } else {
                    showError();
                }
            }

            public void showGroupError(Exception e, GetNewCarGroup newCarGroup) {
                showError();
            }
        }, carId, cps);
    }

    /**
     * Makes one index label for each group that has at least one field, in group order. The fourth
     * group (index 3) is the exception and goes to the front, matching buildSections. Example:
     * groups A, B, C, D, E that all have fields give D, A, B, C, E; if B had none, the result is
     * D, A, C, E. A new index adapter is made on each call, and both the labels and that adapter
     * are also handed to the section adapter.
     */
    private void buildIndex(List<NewCarParamsInfo> cps) {
        List<String> tabs = new ArrayList<String>();
        if (cps != null && !cps.isEmpty()) {
            for (int i = 0; i < cps.size(); i++) {
                NewCarParamsInfo pi = cps.get(i);
                if (pi.getFields().size() > 0) {
                    // 特殊处理，第4组放在最前
                    if (i == 3) {
                        tabs.add(0, pi.getName());
                    } else {
                        tabs.add(pi.getName());
                    }
                }

            }
        }
        indexAdapter = new ParamsIndexBaseAdapter(tabs, activity, indexListView);
        indexListView.setAdapter(indexAdapter);
        sectionListAdapter.setParamsIndexList(tabs);
        sectionListAdapter.setParamsIndexBaseAdapter(indexAdapter);
    }

    /**
     * Appends one row for each field of each group, tagged with the group, its name and the field
     * position. The fourth group instead adds a single row at position 0, inserted at the front.
     * Example: field counts 2, 3, 1, 4, 2 for A to E give D0, A0, A1, B0, B1, B2, C0, E0, E1,
     * which is nine rows. Groups with no fields add no rows, except the fourth, which always gets
     * its one row.
     */
    private void buildSections(List<NewCarParamsInfo> cps) {
        if (cps != null && !cps.isEmpty()) {
            for (int i = 0; i < cps.size(); i++) {
                NewCarParamsInfo pi = cps.get(i);
                SectionListItem item;
                if (i == 3) {
                    item = new SectionListItem(pi, pi.getName(), 0);
                    sectionItems.add(0, item);
                } else {
                    int size = pi.getFields().size();
                    for (int j = 0; j < size; j++) {
                        item = new SectionListItem(pi, pi.getName(), j);

                        sectionItems.add(item);
                    }
                }

            }
        }
    }
}
