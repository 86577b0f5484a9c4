/*
 * Shows a grid of recommended car series to a new user, four at a time, with a control that swaps
 * in the next four and a retry panel when loading fails. After the view is created it waits 200
 * ms, asks the car API for series in the buyer's saved city, province and region, and adds the
 * returned items to mSerialAllList. getCurrentShowList then cuts the next page out of that list
 * into mCurrentShowList, the list the adapter was built with, and wraps back to the first page
 * after the last. Tapping a series records app preferences, logs analytics, opens the car list
 * screen for that brand and series, and finishes the host activity.
 */
package com.lorvalix.taocheapp.fragment.welcome;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.PageConditionModel;
import com.ralvadex.netlib.netModel.GetRecommendSerialListModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.activity.buy.CarListAllActivity;
import com.lorvalix.taocheapp.adpter.welcome.OtherUserRecommendAdapter;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OtherUserRecommendFragment extends Fragment {

    /**
     * Set by the host through setOtherUserRecommendClickListener; only the back image uses it, and
     * only if it is set before onViewCreated.
     */
    private View.OnClickListener mOnClickListener;

    private ImageView vImgBack;
    private GridView vGvOtherUserRecommendData;
    private ViewStub vViewStubLayoutNetworkError;
    private TextView vTxtOtherUserRecommendRefresh;
    private View vViewNetworkError;
    private ImageView vImgOtherUserRecommendRefreshIcon;
    private LinearLayout vLayoutOtherUserRecommendRefresh;

    private RelativeLayout vLayoutLoading;


    //控制数据显示的页数
    private int mPageIndex = 0;
    /**
     * mPageIndex holds the page the next getCurrentShowList call will show, not the page on
     * screen; mPageSize fixes each page at four series.
     */
    private int mPageSize = 4;

    private OtherUserRecommendAdapter mOtherUserRecommendAdapter = null;

    /**
     * 全部的推荐车系数量集合
     */
    private List<PageConditionModel> mSerialAllList = new ArrayList<PageConditionModel>();

    /**
     * 每次点击刷新展示的车系集合
     */
    private List<PageConditionModel> mCurrentShowList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists are emptied at creation, before any response has arrived.
        mSerialAllList.clear();
        mCurrentShowList.clear();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_user_recommend,container,false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEvent();

        // The first request is posted to the grid's message queue and runs 200 ms after the view
        // is created; the loading overlay appears only when it runs.
        vGvOtherUserRecommendData.postDelayed(new Runnable() {
            @Override
            public void run() {
                reqSerialListData();
            }
        },200);
    }

    public void initView(View view){

        vLayoutLoading = (RelativeLayout) view.findViewById(R.id.layout_loading);

        vImgBack = (ImageView) view.findViewById(R.id.img_back);

        vGvOtherUserRecommendData = (GridView) view.findViewById(R.id.gv_other_user_recommend_data);
        // The adapter receives mCurrentShowList itself; getCurrentShowList clears and refills this
        // same list object and then notifies the adapter, so the field must not be reassigned.
        mOtherUserRecommendAdapter = new OtherUserRecommendAdapter(mCurrentShowList);
        vGvOtherUserRecommendData.setAdapter(mOtherUserRecommendAdapter);

        vTxtOtherUserRecommendRefresh = (TextView) view.findViewById(R.id.txt_other_user_recommend_refresh);

        vViewStubLayoutNetworkError = (ViewStub) view.findViewById(R.id.view_stub_layout_network_error);
        // The error panel is inflated from the stub on the first failure; null here means it has
        // not been inflated yet.
        vViewNetworkError = null;

        vImgOtherUserRecommendRefreshIcon = (ImageView) view.findViewById(R.id.img_other_user_recommend_refresh_icon);

        vLayoutOtherUserRecommendRefresh = (LinearLayout) view.findViewById(R.id.layout_other_user_recommend_refresh);

    }

    public void initEvent(){

        if (mOnClickListener != null){

            vImgBack.setOnClickListener(mOnClickListener);
        }

        //点击车系,跳转
        vGvOtherUserRecommendData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the page currently on screen, not mSerialAllList.
                PageConditionModel pageConditionModel = mCurrentShowList.get(position);

                BuyCarCommonParamsModel comparm = new BuyCarCommonParamsModel();
                // An id string that is not a plain decimal integer makes Integer.valueOf throw
                // NumberFormatException here.
                comparm.setBid(Integer.valueOf(pageConditionModel.getMainBrandId()));
                comparm.setBrandPic(pageConditionModel.getLogoImage());
                comparm.setBrandName(pageConditionModel.getMainBrandName());
                comparm.setSid(Integer.valueOf(pageConditionModel.getBrandId()));
                comparm.setSerialsName(pageConditionModel.getBrandName());

                Intent intent = new Intent(getActivity(), CarListAllActivity.class);
                Bundle bundle = new Bundle();
                // The chosen brand and series travel as one serializable object under
                // screen_condition, next to flags for the new-user guide and its message text.
                bundle.putSerializable("screen_condition", comparm);
                bundle.putInt("new_user_type", 1);
                bundle.putBoolean("is_show_new_user_guide",true);
                bundle.putString("new_user_message","可随时切换车型");//描述文字

                intent.putExtras(bundle);

                //表示app已经欢迎页最新的VersionCode
                AppPreferences.setVersionCode(CommonUtils.getVersionCode());

                //表示当前不是第一次启动app
                AppPreferences.setFirstStart(false);

                //新用户欢迎页展现点击统计
                MobclickAgent.onEvent(getActivity(), "newuser_button3_go");
                // The same event name goes both to the Umeng analytics agent and to EventBuilder.
                EventBuilder.trackEvent("newuser_button3_go");
                startActivity(intent);
                // Finishing the host after starting the next screen means pressing back does not
                // return to the welcome flow.
                getActivity().finish();

            }
        });

        //刷新车系
        vTxtOtherUserRecommendRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the next four series, logs the change event and spins the refresh
                // icon.
                getCurrentShowList();
            }
        });
    }


    /**
     *  获取推荐车系列表数据
     */
    private void reqSerialListData() {

        // The loading overlay is shown on every request, including retries; both callback paths
        // hide it again.
        vLayoutLoading.setVisibility(View.VISIBLE);
        String cityId = CityManager.getBuyCarCityId();
        String provId = CityManager.getBuyCarProvinceId();
        String regionId = CityManager.getBuyCarRegionId();

        // Both callbacks cast the result to GetRecommendSerialListModel; the failure path ignores
        // the model and only shows the error panel.
        CarApiClient.getInstance().getRecommendSerialList(cityId, provId, regionId, new VolleyReqTask.ReqCallBack() {
            @Override
            public void onSuccess(Object obj) {
                GetRecommendSerialListModel model = (GetRecommendSerialListModel) obj;

                handleSerialListResponse(model);
            }

            @Override
            public void onFailure(Object obj) {

                GetRecommendSerialListModel model = (GetRecommendSerialListModel) obj;

                handleSerialListFailure(model);
            }

            public void handleSerialListResponse(GetRecommendSerialListModel model) {

                vLayoutLoading.setVisibility(View.GONE);

                if (null != model && null != model.getData()) {

                    //总的车系集合
                    List<PageConditionModel> list = model.getData().getItemList();

                    //总的页数
                    int pageCount = model.getData().getPageCount();

                    // Items are kept only when the server reports at least one page; with zero
                    // pages both lists stay as they were, but the refresh control is still hidden
                    // and the error panel is cleared.
                    if (pageCount > 0){

                        //将所有数据添加到集合（All）中
                        mSerialAllList.addAll(list);

                        //PageIndex置为0
                        mPageIndex = 0;

                        // Because mPageIndex was reset just before, this call shows the first four
                        // items.
                        getCurrentShowList();
                    }

                    //如果总的页数大于1，可显示刷新按钮[换一换]
                    vLayoutOtherUserRecommendRefresh.setVisibility(pageCount > 1 ? View.VISIBLE : View.INVISIBLE);

                    hideNetworkErrorView();
                } else {

                    // A null model or null data counts as a network error even though the request
                    // itself succeeded.
                    showNetworkErrorView();
                }
            }

            public void handleSerialListFailure(GetRecommendSerialListModel model) {

                vLayoutLoading.setVisibility(View.GONE);

                showNetworkErrorView();
            }
        });
    }

    /**
     * 获取当前并显示的车型集合
     */
    public void getCurrentShowList() {

        //新用户欢迎页展现点击统计
        MobclickAgent.onEvent(getContext(), "newuser_button3_change");

        // Example with 10 items: successive calls show items 0 to 3, 4 to 7, and 8 to 9 (endIndex
        // 12 is clamped to 10). The next call has mPageIndex 3, and since 12 >= 10 it wraps to
        // page 0. With an empty list the index resets to 0, the range is 0 to 0, and the grid is
        // emptied.
        if (mPageIndex * mPageSize >= mSerialAllList.size()) mPageIndex = 0;

        int startIndex = mPageIndex * mPageSize;
        int endIndex = (mPageIndex + 1) * mPageSize;
        if (endIndex > mSerialAllList.size()) {

            endIndex = mSerialAllList.size();
        }
        // The index is advanced before copying, so it already points at the page the next call
        // will show.
        mPageIndex++;

        mCurrentShowList.clear();
        for (int i = startIndex; i < endIndex; i++) {

            mCurrentShowList.add(mSerialAllList.get(i));
        }


        //开始刷新按钮动画
        startRefreshAnimation();

        mOtherUserRecommendAdapter.notifyDataSetChanged();

    }

    /**
     *  显示 “NetworkErrorView”
     */
    private void showNetworkErrorView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and later failures
        // only make it visible again; the retry button is wired once, at inflation.
        if (vViewNetworkError == null) {
            vViewNetworkError = vViewStubLayoutNetworkError.inflate();

            Button vBtnNetworkErrorRetry = (Button) vViewNetworkError.findViewById(R.id.btn_network_error_retry);
            vBtnNetworkErrorRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reqSerialListData();
                }
            });

        } else {
            vViewNetworkError.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  隐藏 “NetworkErrorView”
     */
    private void hideNetworkErrorView() {
        if (vViewNetworkError != null) {
            if (vViewNetworkError.getVisibility() == View.VISIBLE) {
                vViewNetworkError.setVisibility(View.GONE);
            }
        }
    }


    public void setOtherUserRecommendClickListener(View.OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        clearData();
    }

    private void clearData() {
        // Resets paging and forgets the inflated error panel; the two lists are emptied in
        // onCreate instead.
        mPageIndex = 0;
        mPageSize = 4;
        vViewNetworkError = null;
    }

    /**
     * 刷新按钮动画
     */
    private void startRefreshAnimation(){

        // The icon rotates 0 to 180 degrees over 150 ms and repeats once in the default restart
        // mode, making two half turns in 300 ms and ending at 180 degrees; each call starts again
        // from 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(vImgOtherUserRecommendRefreshIcon,"rotation",0f,180f);
        objectAnimator.setDuration(150).setRepeatCount(1);
        objectAnimator.start();
    }
}
