/*
 * Keeps app-wide sign-in and coin mission state in a lazily created singleton: the cached member
 * info, the listeners told when it changes, one mission-completed listener, and a page to open
 * after a member fetch. Server calls go through CarApiClient. fetchMemberInfo and reportMission
 * both store the returned member and notify every listener before calling the per-request
 * listener. recordMissionProgress counts local mission progress in SignMissionRepository and
 * decides whether a completion dialog, a login guide dialog or a coin toast appears.
 */
package com.lorvalix.taocheapp.activity.me.sign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.commonlib.AppInfo;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.MemberInfoModel;
import com.ralvadex.netlib.model.SignMissionModel;
import com.ralvadex.netlib.netModel.GetMemberInfoModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.activity.me.login.LoginActivity;
import com.lorvalix.taocheapp.db.article.SignMissionRepository;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.util.ShareAuthHelper;
import com.lorvalix.taocheapp.widget.MissionStatusDisplayDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SignManager {

    /**
     * Mission id reported by the sign button on SignInActivity.
     */
    public static final String SIGN_IN_MISSION_ID = "1000";
    public static final String MISSION_ID_3001 = "3001";  // 分享
    public static final String MISSION_ID_3002 = "3002";  // 收藏
    public static final String MISSION_ID_3003 = "3003";  // 电话联系卖家
    public static final String MISSION_ID_3004 = "3004";
    public static final String MISSION_ID_3005 = "3005";  // 询底价
    public static final String MISSION_ID_2001 = "2001";
    public static final String MISSION_ID_2002 = "2002";
    public static final String MISSION_ID_2003 = "2003";

    private static final int MAX_SHARE_COUNT = 3;
    private static final int MAX_LOOKUP_COUNT = 2;
    private static final int MAX_CALL_COUNT = 3;
    private static final int MAX_COLLECT_COUNT = 2;

    public static final int STATUS_NONE = -1;
    public static final int STATUS_COMPLETED = 1;

    private final boolean mEnabled = true;

    /**
     * The field is volatile so that the double-checked locking in getInstance sees a fully built
     * instance.
     */
    private static volatile SignManager sInstance = null;

    /**
     * Holds the last member info from the server or from updateMemberInfo. It is null until then,
     * and in that state refreshMemberInfo fetches instead of replaying.
     */
    private MemberInfoModel mMemberInfo = null;
    /**
     * A plain ArrayList with no locking. add and remove skip duplicate and absent entries.
     */
    private List<OnMemberInfoChangedListener> mMemberInfoListeners = new ArrayList<>();

    /**
     * Each show method replaces this reference with a newly built dialog.
     */
    private MissionStatusDisplayDialog mStatusDialog = null;

    /**
     * True while a fetchMemberInfo request is in flight. Calls made during that time are dropped
     * without calling their listener.
     */
    private boolean mIsRequesting = false;
    /**
     * The page to open after a member fetch that asks for navigation. Only CreditActivity and
     * SignInActivity are handled.
     */
    private Class mPendingClass = null;

    private OnMissionCompletedListener mMissionCompletedListener = null;

    private SignManager() {
    }

    public static SignManager getInstance() {
        if (sInstance == null) {
            synchronized (SignManager.class) {
                if (sInstance == null) {
                    sInstance = new SignManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The title is chosen by mission id and stays empty for ids other than 3001, 3002, 3003 and
     * 3005. The submit button opens SignInActivity with the coin number, and that screen toasts
     * the number after its list loads.
     */
    private void showMissionCompletedDialog(final Context context, String missionId, final int coinNumber) {

        MobclickAgent.onEvent(context, "sign_dialog");

        mStatusDialog = new MissionStatusDisplayDialog(context);
        mStatusDialog.setDialogShowAddCoinNumber(coinNumber);

        String dialogTitle = "";
        if (MISSION_ID_3002.equals(missionId)) {
            dialogTitle = "已收藏3个车源";
        } else if (MISSION_ID_3001.equals(missionId)) {
            dialogTitle = "已分享3个车源";
        } else if (MISSION_ID_3003.equals(missionId)) {
            dialogTitle = "已电话联系2个卖家";
        } else if (MISSION_ID_3005.equals(missionId)) {
            dialogTitle = "已询底价2次";
        }
        mStatusDialog.setDialogTitle(dialogTitle);
        mStatusDialog.setDialogContent("今日任务达成，明天可继续领取");
        mStatusDialog.setDialogSubmitText("前往查看");
        mStatusDialog.setDialogSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "sign_dialog_go");
                SignInActivity.startIntent(context, coinNumber);
                mStatusDialog.dismiss();
            }
        });
        mStatusDialog.show();
    }

    /**
     * Uses the same dialog type as the completion dialog, but its submit opens LoginActivity.
     * Titles exist only for 3001, 3002 and 3003.
     */
    private void showLoginGuideDialog(final Context context, String missionId) {
        mStatusDialog = new MissionStatusDisplayDialog(context);
        mStatusDialog.setDialogShowAddCoinNumber("领取车币");

        String dialogTitle = "";
        if (MISSION_ID_3002.equals(missionId)) {
            dialogTitle = "登录后继续收藏车源领车币";
        } else if (MISSION_ID_3001.equals(missionId)) {
            dialogTitle = "登录后继续分享车源领车币";
        } else if (MISSION_ID_3003.equals(missionId)) {
            dialogTitle = "登录后继续打电话领车币";
        }
        mStatusDialog.setDialogTitle(dialogTitle);
        mStatusDialog.setDialogContent("兑换各种奖品，尽在车币商城~");
        mStatusDialog.setDialogSubmitText("前往登录");
        mStatusDialog.setDialogSubmitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("type", 1004);
                context.startActivity(intent);
                mStatusDialog.dismiss();
            }
        });
        mStatusDialog.show();
    }

    /**
     * Counts an action locally with an empty user id, no member info and a limit of 4. As a
     * result, only login guide dialogs can follow from this call.
     */
    public boolean recordMission(Context context, String missionId) {
        String userId = "";
        return recordMissionProgress(context, userId, missionId, null, 4);
    }

    /**
     * Marks the local 3003 record for the empty user id as completed, creating it with count 0 if
     * absent. After this, recordMission for 3003 returns false and shows nothing.
     */
    public void completeCallSellerMission() {
        SignMissionModel mission = SignMissionRepository.getInstance()
                .findSignMission("", MISSION_ID_3003);
        if (mission == null) {
            SignMissionModel newMission = new SignMissionModel();
            newMission.setUserId("");
            newMission.setMissionId(MISSION_ID_3003);
            newMission.setMissionTime(System.currentTimeMillis());
            newMission.setMissionCount(0);
            newMission.setMissionIsCompleted(1);
            SignMissionRepository.getInstance()
                    .saveSignMission(newMission);
        } else {
            mission.setMissionIsCompleted(1);
            SignMissionRepository.getInstance()
                    .updateSignMission(mission);
        }
    }

    /**
     * Advances the stored count for one action and shows at most one dialog or toast, returning
     * true when it did. A record with count 0 is created if none exists. When the record is
     * already completed, only a call with memberInfo shows a coin toast. Otherwise the count rises
     * by one. With memberInfo, each step up to maxCount shows the completion dialog. Without it,
     * the login guide appears only on the first and last step. Reaching maxCount marks the record
     * completed.
     */
    public boolean recordMissionProgress(Context context, String userId, String missionId,
                                         MemberInfoModel memberInfo,
                                         int maxCount) {
        // The lookup id is missionId only when memberInfo is null. With memberInfo, the record is
        // stored under an empty mission id, while the dialog and toast texts still use missionId.
        String mId = (memberInfo == null) ? missionId : "";

        SignMissionModel mission = SignMissionRepository.getInstance()
                .findSignMission(userId, mId);

        if (mission == null) {
            mission = new SignMissionModel();
            mission.setUserId(userId);
            mission.setMissionId(mId);
            mission.setMissionTime(System.currentTimeMillis());
            mission.setMissionCount(0);
            mission.setMissionIsCompleted(0);

            SignMissionRepository.getInstance()
                    .saveSignMission(mission);

        }

        boolean shouldShowToast = false;

        if (mission.getMissionIsCompleted() == 1) {
            if (memberInfo != null) {
                String text = "";
                if (MISSION_ID_3002.equals(missionId)) {
                    text = "已收藏3个车源";
                } else if (MISSION_ID_3001.equals(missionId)) {
                    text = "已分享3个车源";
                } else if (MISSION_ID_3003.equals(missionId)) {
                    text = "已电话联系2个卖家";
                } else if (MISSION_ID_3005.equals(missionId)) {
                    text = "已询底价2次";
                }

                ToastUtil.cancelToast();
                ToastUtil.showCoinToast(text, memberInfo.getChargedCoinNumber());

                shouldShowToast = true;
            }
            return shouldShowToast;
        }

        // Example without member info and maxCount 4: successive calls give counts 1 to 4, dialogs
        // appear at 1 and 4, and completion is set at 4. A fifth call returns false from the
        // completed branch. With member info and maxCount 2, dialogs appear at 1 and 2, and later
        // calls show coin toasts.
        int missionCount = mission.getMissionCount() + 1;
        if (missionCount <= maxCount) {
            if (memberInfo != null) {
                showMissionCompletedDialog(context, missionId, memberInfo.getChargedCoinNumber());
                shouldShowToast = true;
            } else {
                if (missionCount == 1 || missionCount == maxCount) {
                    shouldShowToast = true;
                    showLoginGuideDialog(context, missionId);
                }
            }

            if (missionCount == maxCount) {
                mission.setMissionIsCompleted(1);
            }
        }

        // Time and count are saved on every call that reaches this point, even when no dialog was
        // shown.
        mission.setMissionTime(System.currentTimeMillis());
        mission.setMissionCount(missionCount);

        SignMissionRepository.getInstance()
                .updateSignMission(mission);

        return shouldShowToast;
    }

    public void requestMission(Context context, String missionId) {
        requestAndRecordMission(context, 1, missionId);
    }

    /**
     * Does nothing unless the user is logged in, and no listener is called in that case. On
     * success, progress is recorded only when the server charged more than zero coins, using a
     * limit of 2.
     */
    public void requestAndRecordMission(final Context context, int activeType, final String missionId) {
        if (ShareAuthHelper.isLoggedIn()) {
            SignManager.getInstance().reportMission(missionId, activeType, new OnRequestResultListener() {
                @Override
                public void onRequestFinish() {
                }

                @Override
                public void onRequestSuccess(MemberInfoModel memberInfo) {
                    if (memberInfo.getChargedCoinNumber() > 0) {
                        recordMissionProgress(context, "userId", missionId, memberInfo, 2);
                    }
                }
            });
        }
    }

    /**
     * Ignores a null context or member. Otherwise it caches and broadcasts the member, then tells
     * the single mission-completed listener if one is set.
     */
    public void notifyMissionCompleted(Context context, String missionId, MemberInfoModel memberInfo) {
        if (context == null || memberInfo == null) {
            return;
        }

        updateMemberInfo(memberInfo);
        if (mMissionCompletedListener != null) {
            mMissionCompletedListener.onMissionCompleted(memberInfo, missionId);
        }
    }

    /**
     * needNavigate opens mPendingClass from calledPage after a success, and needFinish then closes
     * calledPage. Both require a non-null calledPage and a pending class. On a success without
     * navigation, the pending class is cleared.
     */
    public void fetchMemberInfo(final Activity calledPage, final boolean needFinish
            , final boolean needNavigate, final OnRequestResultListener listener) {
        if (!mIsRequesting) {
            mIsRequesting = true;

            CarApiClient.getInstance().getMemberInfo(new VolleyReqTask.ReqCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    handleSuccess((GetMemberInfoModel) obj);
                }

                @Override
                public void onFailure(Object obj) {
                    handleFailure((GetMemberInfoModel) obj);
                }

                protected void handleSuccess(GetMemberInfoModel response) {
                    // A non-success reply changes no state, but it still calls onRequestFinish and
                    // clears the in-flight flag.
                    if (response.isSuccess()) {
                        mMemberInfo = response.getData();
                        // Change listeners run before the request listener, so screens already
                        // show the new data when onRequestSuccess runs.
                        for (OnMemberInfoChangedListener item : mMemberInfoListeners) {
                            item.onDataChanged(mMemberInfo);
                        }
                        if (listener != null) {
                            listener.onRequestSuccess(mMemberInfo);
                        }
                        if (needNavigate && calledPage != null && mPendingClass != null) {
                            if (mPendingClass == CreditActivity.class) {
                                CreditActivity.startIntent(calledPage);
                            } else if (mPendingClass == SignInActivity.class) {
                                SignInActivity.startIntent(calledPage);
                            }
                            if (needFinish) {
                                calledPage.finish();
                            }
                        } else {
                            mPendingClass = null;
                        }
                    }
                    if (listener != null) {
                        listener.onRequestFinish();
                    }
                    // Clearing the flag in both the success and failure paths lets the next fetch
                    // go out.
                    mIsRequesting = false;
                }

                protected void handleFailure(GetMemberInfoModel response) {
                    if (listener != null) {
                        listener.onRequestFinish();
                    }
                    mIsRequesting = false;
                }
            });
        }
    }

    /**
     * Reports the mission with activeType 1.
     */
    public void reportMissionCompletion(String missionId, final OnRequestResultListener listener) {
        reportMission(missionId, 1, listener);
    }

    /**
     * Unlike fetchMemberInfo, this has no in-flight guard, so overlapping reports all go out. On
     * success, the cache and the listeners are updated before the request listener.
     * onRequestFinish follows a success, a non-success reply and a failure alike.
     */
    public void reportMission(String missionId, int activeType, final OnRequestResultListener listener) {
        CarApiClient.getInstance().completeMission(missionId, activeType, new VolleyReqTask.ReqCallBack() {
            @Override
            public void onSuccess(Object obj) {
                handleSuccess((GetMemberInfoModel) obj);
            }

            @Override
            public void onFailure(Object obj) {
                handleFailure((GetMemberInfoModel) obj);
            }

            protected void handleSuccess(GetMemberInfoModel response) {
                if (response.isSuccess()) {
                    mMemberInfo = response.getData();
                    for (OnMemberInfoChangedListener item : mMemberInfoListeners) {
                        item.onDataChanged(mMemberInfo);
                    }
                    if (listener != null) {
                        listener.onRequestSuccess(mMemberInfo);
                    }
                }

                if (listener != null) {
                    listener.onRequestFinish();
                }
            }

            protected void handleFailure(GetMemberInfoModel response) {
                if (listener != null) {
                    listener.onRequestFinish();
                }
            }
        });
    }

    public void addMemberInfoListener(OnMemberInfoChangedListener listener) {
        // The contains check stops a listener from being registered twice, so it gets one callback
        // per change.
        if (!mMemberInfoListeners.contains(listener)) {
            mMemberInfoListeners.add(listener);
        }
    }

    public void removeMemberInfoListener(OnMemberInfoChangedListener listener) {
        if (mMemberInfoListeners.contains(listener)) {
            mMemberInfoListeners.remove(listener);
        }
    }

    /**
     * Stores the given info even when it is null and passes it to every listener. SignInActivity
     * ignores a null value.
     */
    public void updateMemberInfo(MemberInfoModel memberInfo) {
        mMemberInfo = memberInfo;

        for (OnMemberInfoChangedListener item : mMemberInfoListeners) {
            item.onDataChanged(mMemberInfo);
        }
    }

    /**
     * With no cache and a logged-in user, it fetches without navigation or a request listener.
     * With no cache and no login, nothing happens. Otherwise every listener receives the cached
     * value again.
     */
    public void refreshMemberInfo() {
        if (mMemberInfo == null) {
            if (ShareAuthHelper.isLoggedIn()) {
                fetchMemberInfo(null, false, false, null);
            }
        } else {
            for (OnMemberInfoChangedListener item : mMemberInfoListeners) {
                item.onDataChanged(mMemberInfo);
            }
        }
    }

    public void reloadMemberInfo() {
        refreshMemberInfo();
    }

    /**
     * Returns null unless the cached member has a non-empty mall path. Otherwise it joins an http
     * scheme, the configured host, that path and an appuk query parameter.
     */
    public String getShoppingMallUrl() {
        String url = null;

        if (mMemberInfo != null && !TextUtils.isEmpty(mMemberInfo.getShoppingMallUrl())) {
            url = "http://" + NetConstant.getHost()
                    + mMemberInfo.getShoppingMallUrl()
                    + "?appuk=" + AppInfo.getAppUk();
        }

        return url;
    }

    /**
     * For the text 120, the cached count becomes 120 and the listeners are refreshed. With no
     * cache, the number is dropped and refreshMemberInfo may fetch instead. Text that does not
     * parse as an int is ignored, and nothing is refreshed.
     */
    public void updateUserCoinNumber(String userCoinNumberText) {
        int userCoinNumber = 0;
        try {
            userCoinNumber = Integer.parseInt(userCoinNumberText);

            if (mMemberInfo != null) {
                mMemberInfo.setUserCoinNumber(userCoinNumber);
            }
            refreshMemberInfo();
        } catch (NumberFormatException excep) {
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setPendingClass(Class pendingClass) {
        mPendingClass = pendingClass;
    }

    public void updateMeNewsIndicator(Activity activity, ImageView intro) {
        // Acts only on a HomeActivity. The intro view is changed only when its visibility differs.
        // The home indicator is shown whenever the preference mark is set, and is hidden only
        // while ismIsHasNewVersion() is false.
        if (activity != null && activity instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) activity;
            int visible = AppPreferences.isSignInNewFunctionMark() ? View.VISIBLE : View.GONE;

            if (intro != null && intro.getVisibility() != visible) {
                intro.setVisibility(visible);
            }
            if (visible != View.GONE
                    || !TaocheApplicationLike.getInstance().ismIsHasNewVersion()) {
                homeActivity.meHasNews(visible);
            }
        }
    }

    public void updateMeNewsIndicator(Activity activity) {
        updateMeNewsIndicator(activity, null);
    }

    /**
     * Holds a single listener, so setting a new one replaces any earlier one.
     */
    public void setOnMissionCompletedListener(OnMissionCompletedListener listener) {
        mMissionCompletedListener = listener;
    }

    public void clearOnMissionCompletedListener() {
        mMissionCompletedListener = null;
    }

    /**
     * onRequestFinish runs after every response, whether it succeeded or not. onRequestSuccess
     * runs only for a success reply, and before onRequestFinish.
     */
    public interface OnRequestResultListener {
        void onRequestSuccess(MemberInfoModel response);

        void onRequestFinish();
    }

    public interface OnMemberInfoChangedListener {
        void onDataChanged(MemberInfoModel memberInfo);
    }

    public interface OnMissionCompletedListener {
        void onMissionCompleted(MemberInfoModel memberInfo, String missionId);
    }

}
