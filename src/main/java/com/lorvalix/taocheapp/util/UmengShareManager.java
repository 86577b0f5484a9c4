/*
 * One process-wide instance keeps the application context from init and the activity of the latest
 * share. share() copies and resets the reward type, then opens a platform dialog, and shareTo
 * builds and sends the ShareAction whose callback toasts the outcome. onActivityResult must be
 * forwarded from the sharing screen so Umeng gets the platform client's reply, and release drops
 * that screen.
 */
package com.lorvalix.taocheapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares through Umeng: share() lets the user pick WeChat, QQ or Weibo, then sends the ShareInfo
 * with a ShareAction. With reward type 1 (setRewardType before share) a successful share reports
 * the share mission (3001).
 */
public class UmengShareManager {
    public static final int REWARD_TYPE_NONE = 0;
    public static final int REWARD_TYPE_SHARE_MISSION = 1;

    /**
     * Parallel to PLATFORM_NAMES: the dialog's clicked index picks the platform at the same index,
     * so both arrays must keep the same length and order.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    private static final String[] PLATFORM_NAMES = {"微信", "QQ", "新浪微博"};

    private static UmengShareManager sInstance;
    /**
     * Fallback for onActivityResult once release has cleared mActivity; null until init is called.
     */
    private Context mAppContext;
    private Activity mActivity;
    private int mRewardType = REWARD_TYPE_NONE;

    public static synchronized UmengShareManager getInstance() {
        if (sInstance == null) {
            sInstance = new UmengShareManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /** The reward of the next share. */
    public UmengShareManager setRewardType(int rewardType) {
        mRewardType = rewardType;
        return this;
    }

    public void share(final Activity activity, final ShareInfo shareInfo) {
        if (activity == null || activity.isFinishing() || shareInfo == null) {
            return;
        }
        mActivity = activity;
        // The reward is copied and reset before the dialog opens. It therefore applies to this
        // share only, and it is spent even if the user dismisses the dialog without picking a
        // platform.
        final int rewardType = mRewardType;
        mRewardType = REWARD_TYPE_NONE;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.share_title)
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareTo(activity, PLATFORMS[which], shareInfo, rewardType);
                    }
                })
                .show();
    }

    private void shareTo(final Activity activity, SHARE_MEDIA platform, ShareInfo info, final int rewardType) {
        String text = info.getBody();
        // Sina gets otherbody when it is set; when otherbody is null, and on every other platform,
        // body is sent.
        if (platform == SHARE_MEDIA.SINA && info.getOtherbody() != null) {
            text = info.getOtherbody();
        }
        ShareAction action = new ShareAction(activity)
                .setPlatform(platform)
                .withTitle(info.getTitle())
                .withText(text)
                .withTargetUrl(info.getClickUrl());
        // Without an icon URL the share carries no image.
        if (info.getIconUrl() != null) {
            action.withMedia(new UMImage(activity, info.getIconUrl()));
        }
        action.setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showShortToast("分享成功");
                // Uses the copy taken in share(), not the current field, so a setRewardType made
                // for a later share does not change this result.
                if (rewardType == REWARD_TYPE_SHARE_MISSION) {
                    SignManager.getInstance().requestMission(activity, SignManager.MISSION_ID_3001);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.showShortToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showShortToast("分享已取消");
            }
        }).share();
    }

    /** Hands a platform client's result back to Umeng. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Prefers the sharing activity; after release it uses the application context from init,
        // and with neither set nothing is forwarded.
        Context context = mActivity != null ? mActivity : mAppContext;
        if (context != null) {
            UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Drops the screen of the last share; call from that screen's onDestroy. */
    public void release() {
        mActivity = null;
    }
}
