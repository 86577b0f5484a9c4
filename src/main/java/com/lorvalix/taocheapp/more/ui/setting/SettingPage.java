/*
 * Builds the settings screen that SettingActivity hosts: it inflates the layout, sets each toggle
 * image from AppPreferences and wires the click handlers. The constructor has to run initViews
 * before initData and initListeners, because both of those read the view fields that initViews
 * fills. Each toggle flips its stored preference and its on/off image together, so the image
 * follows the saved state; the push toggle also calls PushHelper. CacheSizeTask measures the image
 * disk cache off the main thread, and a listener registered with the application object keeps the
 * new-version badge current. The host passes onActivityResult and onDestroy on to the share
 * manager.
 */
package com.lorvalix.taocheapp.more.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.listener.OnNewVersionListener;
import com.lorvalix.taocheapp.more.ui.AboutActivity;
import com.lorvalix.taocheapp.more.ui.SettingActivity;
import com.lorvalix.taocheapp.push.PushHelper;
import com.lorvalix.taocheapp.util.AppUpdater;
import com.lorvalix.taocheapp.util.CommonUtil;
import com.lorvalix.taocheapp.util.FileSizeUtil;
import com.lorvalix.taocheapp.util.ShareInfo;
import com.lorvalix.taocheapp.util.UmengShareManager;
import com.lorvalix.taocheapp.view.dialog.CustomDialog.CustomDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class SettingPage {
    private static final String APP_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lorvalix.app&g_f=994915";
    private Context context;
    private SettingActivity activity;
    private RelativeLayout backLayout;
    private View rootView;
    private ImageView wifiSwitch;
    private TextView titleView;
    private RelativeLayout shareLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout clearCacheLayout;
    private TextView cacheSizeView;
    private ImageView pushSwitch;
    private RelativeLayout updateLayout;
    private ImageView newVersionBadge;

    public static final int REQUEST_CODE = 99;

    private static final String SHARE_TEXT = "示例二手车app#二手车#选购天堂，还不下载，您还等什么？";

    public SettingPage(final Context context, SettingActivity activity) {
        this.context = context;
        this.activity = activity;

        // Inflated with no parent, so the host attaches the result itself through getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.setting_car_main, null);

        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        backLayout = (RelativeLayout) rootView.findViewById(R.id.bar_left);
        cacheSizeView = (TextView) rootView.findViewById(R.id.setting_cache_size);
        clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.setting_clear_pic_cache);
        wifiSwitch = (ImageView) rootView.findViewById(R.id.setting_wifi_image);
        titleView = (TextView) rootView.findViewById(R.id.action_bar_center_title_txtview);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.setting_share);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.setting_about);
        updateLayout = (RelativeLayout) rootView.findViewById(R.id.setting_update);
        pushSwitch = (ImageView) rootView.findViewById(R.id.setting_push_image);
        newVersionBadge = (ImageView) rootView
                .findViewById(R.id.setting_about_new_version);
        // The badge stays hidden until initData checks the application's new-version flag.
        newVersionBadge.setVisibility(View.GONE);

        if (AppPreferences.isWifiImage()) {
            wifiSwitch.setImageResource(R.drawable.bt_on);
        } else {
            wifiSwitch.setImageResource(R.drawable.bt_off);
        }
    }

    private void initData() {
        if (AppPreferences.isOpenPush()) {
            pushSwitch.setImageResource(R.drawable.bt_on);
        } else {
            pushSwitch.setImageResource(R.drawable.bt_off);
        }
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.setting);
        backLayout.setVisibility(View.VISIBLE);
        // The listener updates the badge if the version check finishes after this page is built;
        // the check just below covers the case where it has already finished.
        TaocheApplicationLike.getInstance().registerOnNewVersion(newVersionListener);
        if (TaocheApplicationLike.getInstance().ismIsHasNewVersion()) {
            newVersionBadge.setVisibility(View.VISIBLE);
        } else {
            newVersionBadge.setVisibility(View.GONE);
        }

        // Measuring the folder can take time, so the task runs off the main thread and writes the
        // label in onPostExecute.
        new CacheSizeTask().execute();
    }

    private void initListeners() {
        wifiSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "非wifi下浏览小图");
                // Reads the stored flag before flipping it: if it was true, the image becomes off
                // and false is stored, and the reverse if it was false.
                if (AppPreferences.isWifiImage()) {
                    wifiSwitch.setImageResource(R.drawable.bt_off);
                    AppPreferences.setWifiImage(false);
                } else {
                    wifiSwitch.setImageResource(R.drawable.bt_on);
                    AppPreferences.setWifiImage(true);
                }

                // network types other than 0 and 1 switch to small images while the option is on
                int netWorktype=CommonUtil.getNetworkType(context);
                // This test sees the value after the flip. Example: on network type 2, turning the
                // option on takes the else branch, while turning it off always clears the
                // small-image flag, whatever the network.
                if(netWorktype==0||netWorktype==1||!AppPreferences.isWifiImage()){
                    TaocheApplicationLike.getInstance().setmIs2gPic(false);
                }else{
                    // Two one-shot flags limit the tip to two showings, and each flag is cleared
                    // before its dialog opens; once both are cleared, no dialog appears and only
                    // the flag below is set.
                    if (AppPreferences.isWifiImageTip()) {
                        AppPreferences.setWifiImageTip(false);
                        CustomDialogBuilder builder = new CustomDialogBuilder(
                                context);
                        builder.setTitle("提示")
                                .setMessage("当前为非wifi网络，已自动切换到小图模式，您可以到更多里自由设置")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                }).create().show();
                    }else if(AppPreferences.isSecondWifiImageTip()){
                        AppPreferences.setSecondWifiImageTip(false);
                        CustomDialogBuilder builder = new CustomDialogBuilder(
                                context);
                        builder.setTitle("提示")
                                .setMessage("当前为非wifi网络，已自动切换到小图模式，您可以到更多里自由设置")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                }).create().show();
                    }
                    // Runs whether or not a dialog was shown.
                    TaocheApplicationLike.getInstance().setmIs2gPic(true);
                }
            }
        });

        clearCacheLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialogBuilder cdb = new CustomDialogBuilder(context);
                cdb.setTitleRes(R.string.tip).
                        setMessage(R.string.setting_clear_pic_content).
                        setPositiveButton(R.string.setting_clear_pic_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialogInterface, int i) {
                        MobclickAgent.onEvent(activity, "清除图片缓存");
                        // The label is set to a fixed "0M" rather than measured again with
                        // CacheSizeTask.
                        ImageLoader.getInstance().clearDiskCache();
                        cacheSizeView.setText("0M");
                    }
                }).setNegativeButton(R.string.setting_clear_pic_cancel, null).create().show();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(activity, "分享app给好友");
                share();
            }
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MobclickAgent.onEvent(activity, "关于");
                // The intent is built from the activity but started through the context passed to
                // the constructor.
                Intent i = new Intent(activity, AboutActivity.class);
                context.startActivity(i);
            }
        });
        pushSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "是否开启消息通知");
                // The image, the push service state and the saved preference are switched
                // together, so all three stay in step on the next screen build.
                if (AppPreferences.isOpenPush()) {
                    pushSwitch.setImageResource(R.drawable.bt_off);
                    PushHelper.disablePush(activity);
                    AppPreferences.setOpenPush(false);
                } else {
                    pushSwitch.setImageResource(R.drawable.bt_on);
                    PushHelper.enablePush(activity);
                    AppPreferences.setOpenPush(true);
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Finishing the host activity closes the page, because the page is only a view
                // inside it.
                activity.finish();
            }
        });
        updateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "关于-检查更新");
                // Any exception from the update check is printed and swallowed, so a tap on this
                // row cannot crash the screen.
                try {
                    AppUpdater.getInstance(activity).fetchUpdateInfo(activity, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initData registers it.
     */
    private OnNewVersionListener newVersionListener = new OnNewVersionListener() {

        @Override
        public void onUpdateNewVersion() {

            // Reads the application flag again instead of assuming there is a new version, so a
            // callback can also hide the badge.
            if (TaocheApplicationLike.getInstance().ismIsHasNewVersion()) {
                newVersionBadge.setVisibility(View.VISIBLE);
            } else {
                newVersionBadge.setVisibility(View.GONE);
            }
        }
    };

    private class CacheSizeTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Resolves the disk cache directory of the shared ImageLoader to an absolute path
            // before measuring it.
            File cacheDir = new File(ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath());
            // Stays the result if measuring or formatting throws, so the label always gets a
            // value.
            String size = "0B";
            try {
                size = FileSizeUtil
                        .formatFileSize(FileSizeUtil.getFolderSize(cacheDir));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return size;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, where changing the view is allowed.
            cacheSizeView.setText(result);
        }
    }

    /**
     * Returns the inflated root; the host must add it to its own layout.
     */
    public View getView() {
        return rootView;
    }

    /**
     * The main body is the plain share text; the other body adds the download address after the
     * text, and the same address is the click target.
     */
    private void share() {
        ShareInfo info = new ShareInfo();
        info.setBody(SHARE_TEXT);
        info.setOtherbody(SHARE_TEXT + APP_DOWNLOAD_URL);
        info.setClickUrl(APP_DOWNLOAD_URL);
        info.setIconUrl("2130837580");
        info.setTitle("示例二手车");
        UmengShareManager.getInstance().share(activity, info);
    }

    /**
     * The host must call this from its own onActivityResult so the share manager receives results
     * for the screens it opened.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UmengShareManager.getInstance().onActivityResult(requestCode,
                resultCode, data);
    }

    /**
     * The host must call this from its onDestroy so the share manager releases what it holds.
     */
    public void onDestroy() {
        UmengShareManager.getInstance().release();
    }
}
