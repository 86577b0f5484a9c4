/*
 * Shows the daily sign-in screen: a header with a sign button, a sign tree of coin rewards, a
 * ticking coin total and an exchange link, placed above a list of missions whose coins can be
 * claimed. On create it registers with the SignManager singleton and loads the mission list. The
 * response fills the tree and the list, then pushes the member info through SignManager, which
 * calls back onDataChanged to set the coin total and the button state. Signing in and claiming a
 * mission both go through SignManager.reportMissionCompletion, and a success there also reaches
 * onDataChanged before the per-request callback runs.
 */
package com.lorvalix.taocheapp.activity.me.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.MemberInfoModel;
import com.ralvadex.netlib.model.MissionInfoModel;
import com.ralvadex.netlib.model.MissionListModel;
import com.ralvadex.netlib.netModel.GetMissionListModel;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.me.sign.SignMissionAdapter;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.lorvalix.taocheapp.widget.LayoutSignTree;
import com.lorvalix.taocheapp.widget.ticker.TickerView;
import com.lorvalix.taocheapp.widget.ticker.TickerCharacterUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends BaseActivity
        implements SignManager.OnMemberInfoChangedListener, SignMissionAdapter.OnCoinGetClickListener {

    /**
     * Both extras are set together by startIntent(Context, int), so that a claim toast for the
     * given coin count is shown once the mission list has loaded.
     */
    private static final String EXTRA_IS_MISSION_COMPLETED = "extra_is_mission_completed";
    private static final String EXTRA_COIN_NUM = "extra_coin_num";

    private ListView vListSignMission = null;
    private Button vBtnSignHeaderSubmit = null;
    private LayoutSignTree vLayoutSignHeaderSignTree = null;
    private TextView vTxtSignHeaderExchange = null;
    private TickerView vTickerView = null;

    private SignMissionAdapter mSignMissionAdapter = null;
    /**
     * Owned by this activity and handed to mSignMissionAdapter by reference. It is filled in
     * filterRequestData and read by position in onCoinGetClick.
     */
    private final List<MissionEntity> mMissionEntities = new ArrayList<MissionEntity>();
    private String mHelpUrl = null;

    /**
     * Read from the intent in initData, and true only when the activity was started through
     * startIntent(Context, int).
     */
    private boolean mIsMissionCompleted = false;
    /**
     * Set from the member's sign-in status in onDataChanged. It stays false until member info
     * arrives, so a tap before then shows the already-signed toast.
     */
    private boolean mIsCouldSign = false;
    /**
     * Set when the list request fails at the network level and never cleared in this class. After
     * that, the sign button does nothing for the rest of this screen's life.
     */
    private boolean mIsRequestFailure = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sign_in);
        initData();
        initView();
        initEvent();

        // The listener is registered before the list request, so the updateMemberInfo call in
        // filterRequestData already reaches this activity's onDataChanged.
        SignManager.getInstance()
                .addMemberInfoListener(this);

        reqSignMissionList();
    }

    private void initData() {
        addCenter(TITLE_CENTER_TITLE, R.string.title_sign_in);
        addRightBtn(TITLE_RIGHT_TEXT, R.string.help);

        // The adapter shares the same list object, so rows added later only need
        // notifyDataSetChanged.
        mSignMissionAdapter = new SignMissionAdapter(mMissionEntities);
        mSignMissionAdapter.setOnCoinGetClickListener(this);

        mIsMissionCompleted = getIntent().getBooleanExtra(EXTRA_IS_MISSION_COMPLETED, false);
    }

    private void initView() {
        // The header is inflated without a parent and added to the ListView as a header view, so
        // it scrolls together with the mission rows.
        View headerView = View.inflate(this, R.layout.layout_sign_in_header, null);
        initHeaderView(headerView);

        vListSignMission = (ListView) findViewById(R.id.list_sign_mission);
        vListSignMission.addHeaderView(headerView);
        vListSignMission.setAdapter(mSignMissionAdapter);
    }

    private void initHeaderView(View headView) {
        vBtnSignHeaderSubmit = (Button) headView.findViewById(R.id.btn_sign_header_submit);
        vLayoutSignHeaderSignTree = (LayoutSignTree) headView.findViewById(R.id.layout_sign_header_sign_tree);
        vTxtSignHeaderExchange = (TextView) headView.findViewById(R.id.txt_sign_header_exchange);
        vTickerView = (TickerView) headView.findViewById(R.id.txt_sign_header_coin);

        // The ticker starts at 0 using the digit character list, and onDataChanged later animates
        // it to the real coin total.
        vTickerView.setCharacterList(TickerCharacterUtil.getDefaultNumberList());
        vTickerView.setText(String.valueOf(0));
    }

    private void initEvent() {
        vBtnSignHeaderSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SignInActivity.this, "sign_signin");

                // After a failed list load, taps are ignored and no toast is shown.
                if (mIsRequestFailure) {
                    return;
                }

                if (!mIsCouldSign) {
                    ToastUtil.showLongToast("今天已签到\n请明天再来");
                    return;
                }

                showProgressDialog(R.string.prompt_is_request_sign);

                // Signing in is reported as the fixed SIGN_IN_MISSION_ID mission. On success,
                // SignManager first notifies its listeners, which updates this header through
                // onDataChanged. Then onRequestSuccess toasts the streak and the charged coins.
                // onRequestFinish closes the dialog after every outcome, including a server-side
                // failure.
                String missionId = SignManager.SIGN_IN_MISSION_ID;
                SignManager.getInstance().reportMissionCompletion(
                        missionId, new SignManager.OnRequestResultListener() {
                            @Override
                            public void onRequestFinish() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onRequestSuccess(MemberInfoModel member) {
                                int signInNumber = member.getSignInNumber();
                                int coinNum = member.getChargedCoinNumber();

                                ToastUtil.showLongToast("连续第" + signInNumber + "天签到\n车币+" + coinNum);
                            }
                        });
            }
        });

        vTxtSignHeaderExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SignInActivity.this, "sign_exchange");
                CreditActivity.startIntent(SignInActivity.this);
            }
        });
    }

    private void reqSignMissionList() {
        // The progress dialog is closed in both callbacks. Only a network failure sets
        // mIsRequestFailure.
        showProgressDialog(R.string.prompt_is_request_mission_list);

        CarApiClient.getInstance().getMissionList(new VolleyReqTask.ReqCallBack() {
            @Override
            public void onSuccess(Object obj) {
                handleSuccess((GetMissionListModel) obj);
            }

            @Override
            public void onFailure(Object obj) {
                handleFailure((GetMissionListModel) obj);
            }

            protected void handleSuccess(GetMissionListModel response) {
                // A non-success reply only shows a toast. It leaves mIsRequestFailure false, so
                // the sign button stays active.
                if (response.isSuccess()) {
                    filterRequestData(response);
                } else {
                    ToastUtil.showShortToast("请求服务器失败，请稍后重试");
                }
                dismissProgressDialog();
            }

            protected void handleFailure(GetMissionListModel response) {
                ToastUtil.showShortToast("请求服务器失败，请检查网络设置");
                dismissProgressDialog();
                mIsRequestFailure = true;
            }
        });
    }

    private void filterRequestData(GetMissionListModel response) {
        GetMissionListModel.Data data = response.getData();

        // With null data nothing is filled, and the caller still closes the dialog afterwards.
        if (data != null) {
            mHelpUrl = data.getCoinHelpUrl();

            List<MissionInfoModel> signs = data.getSignList();
            // The sign tree gets one node per sign-list entry, each carrying that entry's coin
            // reward. For example, three entries worth 5, 10 and 20 give treeNodeNum 3 and
            // coinNums {5, 10, 20}.
            int treeNodeNum = signs.size();
            int[] coinNums = new int[treeNodeNum];

            for (int index = 0; index < treeNodeNum; index++) {
                coinNums[index] = signs.get(index).getCoinNumber();
            }

            vLayoutSignHeaderSignTree.setTreeNodeNum(treeNodeNum, coinNums);

            MemberInfoModel memberInfo = data.getMemberInfo();
            // Routing the update through SignManager refreshes its cache and runs onDataChanged on
            // every registered listener, this activity included.
            SignManager.getInstance().updateMemberInfo(memberInfo);

            // Groups are flattened into one list in order, and the first item of each group is
            // flagged. For example, group A with two items and group B with one item give A0
            // (first), A1, B0 (first).
            List<MissionListModel> listModels = data.getGroupList();
            for (MissionListModel listModel : listModels) {
                List<MissionInfoModel> infos = listModel.getItemList();
                for (int index = 0; index < infos.size(); index++) {
                    MissionInfoModel info = infos.get(index);
                    MissionEntity entity = new MissionEntity(info.getMissionId()
                            , info.getMissionTypeName()
                            , info.getName()
                            , info.getCoinNumber()
                            , info.getMissionStatus());
                    entity.missionTypeId = info.getMissionTypeId();
                    if (index == 0) {
                        entity.isFirstItem = true;
                    }
                    mMissionEntities.add(entity);
                }
            }

            mSignMissionAdapter.notifyDataSetChanged();

            // The pending claim toast is shown only after a successful load that returned data. It
            // is skipped when the request fails.
            if (mIsMissionCompleted) {
                int coinNum = getIntent().getIntExtra(EXTRA_COIN_NUM, 0);
                ToastUtil.showLongToast("领取成功\n车币+" + coinNum);
            }
        }
    }

    @Override
    public void onDataChanged(final MemberInfoModel member) {
        // A null member, which filterRequestData can pass on, leaves the header unchanged.
        if (member == null) {
            return;
        }

        // The coin ticker updates after a 350 ms delay, while the button state and the tree
        // selection change at once.
        vTickerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                vTickerView.setText(String.valueOf(member.getUserCoinNumber()));
            }
        }, 350);

        // A sign status of 0 means the user can still sign today. Any other value switches the
        // button to the signed text and the grey colour.
        mIsCouldSign = (member.getSignInStatus() == 0);

        int btnTextResId = mIsCouldSign ? R.string.text_sign : R.string.text_signed;
        int txtBtnColor = mIsCouldSign ? Color.parseColor("#FF6D02") : Color.parseColor("#999999");

        vBtnSignHeaderSubmit.setText(btnTextResId);
        vBtnSignHeaderSubmit.setTextColor(txtBtnColor);
        // The tree highlight index is the consecutive sign-in count.
        vLayoutSignHeaderSignTree.setSelectIndex(member.getSignInNumber());
    }

    @Override
    public void onCoinGetClick(final ViewGroup parent, final int position) {
        MobclickAgent.onEvent(this, "sign_getchebi");

        showProgressDialog(R.string.prompt_is_request_complete_mission);

        // position is used directly as an index into mMissionEntities, the adapter's backing list.
        MissionEntity entity = mMissionEntities.get(position);

        String missionId = entity.missionId;
        SignManager.getInstance()
                .reportMissionCompletion(missionId, new SignManager.OnRequestResultListener() {
                    @Override
                    public void onRequestFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onRequestSuccess(MemberInfoModel member) {
                        int coinNum = member.getChargedCoinNumber();

                        ToastUtil.showLongToast("领取成功\n车币+" + coinNum);

                        // The row is removed with the adapter's animation only on success. On any
                        // failure the item stays in the list.
                        mSignMissionAdapter.delItemAnimation(parent, position);
                    }
                });
    }

    @Override
    public void onRightBtnClick() {
        // Help does nothing until a successful list load has supplied a non-empty help URL.
        if (!TextUtils.isEmpty(mHelpUrl)) {
            Intent intent = new Intent(this, CommonWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", mHelpUrl);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton from calling back into a destroyed activity.
        SignManager.getInstance().removeMemberInfoListener(this);
    }

    public static void startIntent(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    public static void startIntent(Context context, boolean isFromWeb) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("isfromwebbrowser", isFromWeb);
        context.startActivity(intent);
    }

    /**
     * SignManager's completion dialog uses this entry point. The coin count is shown in a toast
     * after the list loads.
     */
    public static void startIntent(Context context, int coinNum) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra(EXTRA_IS_MISSION_COMPLETED, true);
        intent.putExtra(EXTRA_COIN_NUM, coinNum);
        context.startActivity(intent);
    }

    /**
     * Row model for SignMissionAdapter. Its fields are public, and filterRequestData sets
     * missionTypeId and isFirstItem after construction.
     */
    public class MissionEntity {

        public static final int STATUS_UNSTARTED = 0;
        public static final int STATUS_IN_PROGRESS = 1;
        public static final int STATUS_DONE = 2;

        public static final int STATUS_CLAIMABLE = 1;
        public static final int STATUS_CLAIMED = 2;
        public static final int STATUS_EXPIRED = 3;

        public String missionId = null;
        public String missionTypeName = "";
        public String missionName = "";
        public int coinNumber = 0;

        public int missionTypeId = -1;
        /**
         * Holds the raw status value copied from the server's mission model.
         */
        public int missionStatus = STATUS_UNSTARTED;
        public boolean isFirstItem = false;

        public MissionEntity(String missionId, String missionTypeName, String missionName,
                             int coinNumber, int missionStatus) {
            this.missionId = missionId;
            this.missionTypeName = missionTypeName;
            this.missionName = missionName;
            this.coinNumber = coinNumber;
            this.missionStatus = missionStatus;
        }

    }

}
