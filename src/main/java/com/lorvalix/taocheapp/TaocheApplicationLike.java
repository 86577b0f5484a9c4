/*
 * Runs process-wide startup inside a Tinker application-like object. onBaseContextAttached
 * installs MultiDex and Tinker and publishes the singleton. onCreate then sets network
 * configuration and third-party SDKs, starts image loading, and requests a device id from the
 * server. Push setup depends on that id: it starts at once when a stored id other than "0" exists,
 * and otherwise after the first successful device-id response. The instance also caches the
 * buy-car and change-car location maps from AppPreferences and builds the image cache and package
 * manager wrapper lazily, and getInstance throws until onBaseContextAttached has run.
 */
package com.lorvalix.taocheapp;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.alibaba.mobileim.b;
import com.alibaba.mobileim.f;
import com.alibaba.wxlib.util.SysUtil;
import com.baidu.mapapi.SDKInitializer;
import com.ralvadex.commonlib.AppContext2;
import com.ralvadex.commonlib.NetConstant;
import com.ralvadex.commonlib.net.NetWorkManager;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.commonlib.util.LogUtils;
import com.ralvadex.netlib.AppConfig;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.DeviceIdModel;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.lorvalix.taocheapp.common.AppConstants;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.image.SafePackageManager;
import com.lorvalix.taocheapp.listener.OnNewVersionListener;
import com.lorvalix.taocheapp.push.PushHelper;
import com.lorvalix.taocheapp.push.recomment.PushRecommentControl;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.DisplayOptionsFactory;
import com.lorvalix.taocheapp.util.ImageCache;
import com.lorvalix.taocheapp.util.ImageCacheHelper;
import com.lorvalix.taocheapp.util.PushMessageDispatcher;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.util.UmengShareManager;
import com.lorvalix.taocheapp.util.tinker.TinkerConfig;
import com.lorvalix.taocheapp.util.tinker.TinkerManager;
import com.lorvalix.taocheapp.util.tinker.TinkerUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.drarono.ycanalytics.YCAnalyticsAgent;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TaocheApplicationLike extends DefaultApplicationLike {

    /**
     * Set to the Application in onCreate and null before that, so static readers must run after
     * startup.
     */
    public static Context mContext;
    private boolean mIsHasNewVersion = false;
    /**
     * A HashSet, so registering the same listener twice keeps a single entry.
     */
    private Set<OnNewVersionListener> mOnNewVersionSet = new HashSet<>();
    private ImageCache mImageCache;
    private boolean mIs2gPic = false;
    private Map<String, String> mBuyCarCityMap;
    private Map<String, String> mChangeCarCityMap;
    private String userId;
    private boolean isShakeEnable = false;
    /**
     * Static and built on first use by getSafePackageManager, so one wrapper is shared across the
     * process.
     */
    private static SafePackageManager packageManager;

    public TaocheApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    public String getUserId() {
        return userId;
    }

    public boolean getShakeEnable() {
        return isShakeEnable;
    }

    private PushRecommentControl mPushRecommentControl;
    public boolean ismIs2gPic() {
        return mIs2gPic;
    }

    public void setmIs2gPic(boolean mIs2gPic) {
        this.mIs2gPic = mIs2gPic;
    }

    public boolean ismIsHasNewVersion() {
        return mIsHasNewVersion;
    }

    public void registerOnNewVersion(OnNewVersionListener l) {
        if (l != null) {
            mOnNewVersionSet.add(l);
        }
    }

    /**
     * Falls back from city to province to region: with no city name and a province named "X" it
     * returns "X", and with neither it returns whatever region value the map holds.
     */
    public String getBuyCarCityOrProName(){
        // Loads the map first because the lookups below dereference it directly.
        if(mBuyCarCityMap == null){
            getBuyCarCityMap();
        }
        if(!CommonUtil.isNullOrEmpty(mBuyCarCityMap.get("BUYCAR_CITY_NAME"))){
            return mBuyCarCityMap.get("BUYCAR_CITY_NAME");
        }else if(!CommonUtil.isNullOrEmpty(mBuyCarCityMap.get("BUYCAR_PRO_NAME"))){
            return mBuyCarCityMap.get("BUYCAR_PRO_NAME");
        }else{
            return mBuyCarCityMap.get("BUYCAR_REGION_NAME");
        }
    }

    /**
     * Reads preferences only once, and later calls return the cached map until setBuyCarCityMap
     * replaces it.
     */
    public Map<String, String> getBuyCarCityMap() {
        if(mBuyCarCityMap == null){
            mBuyCarCityMap = AppPreferences.getBuyCarLocation();
        }
        return mBuyCarCityMap;
    }

    public void setBuyCarCityMap(String regionName, int regionId, String cityName, int cityId, String proName,int proId) {
        // Saves and then rereads, so the cache holds exactly what preferences now return rather
        // than the raw arguments.
        AppPreferences.saveBuyCarLocation(regionName, regionId,cityName, cityId,proName,proId);
        mBuyCarCityMap = AppPreferences.getBuyCarLocation();
    }

    public Map<String, String> getChangeCarCityMap() {
        if(mChangeCarCityMap == null){
            mChangeCarCityMap = AppPreferences.getChangeCarLocation();
        }
        return mChangeCarCityMap;
    }

    /**
     * Same save-then-reread pattern as setBuyCarCityMap, without a region part.
     */
    public void setChangeCarCityMap(String cityName, int cityId, String proName, int proId) {
        AppPreferences.saveChangeCarLocation(cityName, cityId,proName, proId);
        mChangeCarCityMap = AppPreferences.getChangeCarLocation();
    }


    private static TaocheApplicationLike mInstance;
    /**
     * Throws instead of returning null, so any use before onBaseContextAttached fails immediately.
     */
    public static TaocheApplicationLike getInstance() {
        if (mInstance == null)
            throw new RuntimeException("Not support calling this, before create app or after terminate app.");
        return mInstance;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex must be installed before classes from secondary dex files are loaded, hence its
        // place right after the base context is attached.
        MultiDex.install(base);
        // Published here rather than in onCreate, so getInstance already works for the rest of
        // startup.
        mInstance = this;

        TinkerManager.setApplicationLike(this);
        TinkerManager.setupExceptionHandler();
        TinkerManager.setPatchEnabled(true);
        TinkerManager.installTinkerWithReporters(this);
    }

    /**
     * Forwards to the real Application, because this application-like object is not an Application
     * itself.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Filled before any SDK setup, so code reading mContext or AppContext2.application during
        // startup sees the Application.
        mContext = getApplication();
        AppContext2.application = getApplication();

        initConfig();

        SysUtil.setApplication(getApplication());
        // In the TCMS service process only the network configuration above runs: no SDKs, image
        // loader, device-id request or push setup.
        if(SysUtil.isTCMSServiceProcess(getApplication())){
            return;
        }


        //初始化阿里百川
        f.a(getApplication(), "ALI_APP_KEY_PLACEHOLDER");

        //仅主进程执行
        if(SysUtil.isMainProcess(getApplication())){
            // Runs only in the main process, unlike the call above, which runs in every process
            // except the TCMS one.
            b.a(getApplication(), "ALI_APP_KEY_PLACEHOLDER", "意见反馈", null);
        }
        UmengShareManager.getInstance().init(mContext);
        YCAnalyticsAgent.init(getApplication());

        //初始化ImagLoader工具类
        ImageCacheHelper.init(AppConstants.ROOT_DIR);
        //百度地图
        SDKInitializer.initialize(getApplication());
        //讯飞SDK
        SpeechUtility.createUtility(getApplication(), "appid=IFLYTEK_APP_ID_PLACEHOLDER");
        //内容提供当前数据
        KssProvider.init(getApplication(), KssProvider.class);
        // The result comes back through reqGetDeviceIdCallBack, which may start push later.
        reqGetDeviceId();
        initImageLoader(getApplication());

        mPushRecommentControl = new PushRecommentControl(getApplication());

        // A stored id other than "0" means an earlier launch already got one, so push starts now;
        // with "0" it waits for handleDeviceIdSuccess.
        if(!AppPreferences.getDeviceId().equals("0")){
            PushHelper.initPush(getApplication(),notificationClickHandler);
        }
    }



    public void reqGetDeviceId(){
        // The unique id is passed in both the second and seventh positions, together with the
        // version name, OS version, root flag as text, channel, stored guid and whether the device
        // is Xiaomi.
        CarApiClient.getInstance().getMobileDeviceId("2", CommonUtil.getUniqueId(getApplication()), CommonUtils.getVersionName(getApplication()), CommonUtils.getOsVersion(), CommonUtils.isRoot() + "", CommonUtils.getChannelId(getApplication()), CommonUtil.getUniqueId(getApplication()),AppPreferences.getGuid(), PushHelper.isXiaomi(), reqGetDeviceIdCallBack);

    }

    /**
     * Both result paths cast the delivered Object to DeviceIdModel before handling it.
     */
    VolleyReqTask.ReqCallBack<DeviceIdModel> reqGetDeviceIdCallBack = new VolleyReqTask.ReqCallBack() {
        @Override
        public void onFailure(Object obj) {
            handleDeviceIdFailure((DeviceIdModel)obj);
        }

        @Override
        public void onSuccess(Object obj) {
            handleDeviceIdSuccess((DeviceIdModel)obj);
        }

        public void handleDeviceIdSuccess(DeviceIdModel deviceIdModel) {
            // Only a response with a data section updates preferences; a null model or null data
            // changes nothing.
            if (deviceIdModel != null && deviceIdModel.getData() != null) {
                String guid = deviceIdModel.getData().getYiDaId();
                String deviceId = deviceIdModel.getData().getDeviceId();
                AppPreferences.setGuid(guid);
                // Read before overwriting so the check below can tell whether this is the first id
                // stored.
                String oldDeviceId = AppPreferences.getDeviceId();
                AppPreferences.setDeviceId(deviceId);
                AppPreferences.setAppUk(deviceIdModel.getData().getAppuk());
                // Starts push only when the previous id was "0", so a launch that already started
                // push in onCreate does not start it again here.
                if(oldDeviceId.equals("0")){
                    PushHelper.initPush(getApplication(),notificationClickHandler);
                }
            }
        }

        /**
         * 解析失败
         */
        public void handleDeviceIdFailure(DeviceIdModel deviceIdModel) {
            // Shows the server message only when one is present; a failure without a model or
            // message passes silently.
            if (deviceIdModel != null && deviceIdModel.getMsg() != null) {
                ToastUtil.showShortToast(deviceIdModel.getMsg());
            }
        }
    };

    /**
     * Registers with the Umeng push agent and binds the stored device id as an exclusive alias of
     * type TAOCHE_UCARAPP, both right away and again once registration returns a token.
     */
    public void initUmPush(){
        PushAgent mPushAgent = PushAgent.getInstance(getApplication());
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                PushAgent.getInstance(mContext).addExclusiveAlias(AppPreferences.getDeviceId(), "TAOCHE_UCARAPP", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String obj) {
                    }
                });
            }
            @Override
            public void onFailure(String s, String s1) {

            }
        });
        // Runs without waiting for registration, using whatever device id is stored at this
        // moment.
        PushAgent.getInstance(mContext).addExclusiveAlias(AppPreferences.getDeviceId(), "TAOCHE_UCARAPP", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String obj) {
            }
        });
        // Custom-action notification clicks go to PushMessageDispatcher through the shared
        // handler.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

    /**
     * 初始化网络请求入口
     */
    private void initConfig(){
        // Logging follows the Tinker patch flag, so enabling patching also enables logs.
        LogUtils.setEnabled(TinkerConfig.isPatchEnabled);
        NetConstant.SerType serType = NetConstant.SerType.FORMAL;
        // Both literals here are "release", so the first branch is taken and serType stays FORMAL.
        if("release".equals("release")){
            serType = NetConstant.SerType.FORMAL;
        }else if("fangzhen".equals("release")) {
            serType = NetConstant.SerType.EMULATE;
        }else if("ceshi".equals("release")){
            serType = NetConstant.SerType.TEST;
        }
        NetConstant.setSerType(serType);

        // Network code reads the Tinker patch version as appVersion, not the app's version name.
        NetConstant.appVersion = TinkerConfig.patchVersion;

        // The API client reads these: the app key is sent as the device's imei, the app id as the
        // list page size, the mode as the token type.
        AppConfig.getInstance().setApplication(getApplication());
        AppConfig.getInstance().setAppKey(CommonUtil.getUniqueId(getApplication()));
        AppConfig.getInstance().setAppId(20);
        AppConfig.getInstance().setMode(TinkerUtils.mode);
        NetWorkManager.init(getApplication().getCacheDir(), getApplication().getFilesDir());
    }

    public PushRecommentControl getmPushRecommentControl() {
        return mPushRecommentControl;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static void initImageLoader(Context context) {
        // Three placeholder drawables become the default display options for any image display
        // call that supplies none.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = DisplayOptionsFactory.withLoadingFailEmptyImages(R.drawable.default_image, R.drawable.pic_null, R.drawable.pic_failure).build();

        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).threadPoolSize(5).memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(context, "taocheusedcar"))).build();
        // The configuration above uses five worker threads that serve the newest request first
        // (LIFO), a weak-reference memory cache that keeps one size per image, and hash-code-named
        // disk files in an app-owned cache directory named taocheusedcar.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    public ImageCache getImageCache() {
        // Created on first use and then reused; it goes through getInstance, so calling it before
        // startup throws.
        if (mImageCache == null) {
            mImageCache = new ImageCache(getInstance().getApplication());
        }
        return mImageCache;
    }


    public static SafePackageManager  getSafePackageManager(){

        // Wraps the Application's PackageManager once, and later calls return the same static
        // wrapper.
        if (packageManager == null){

            packageManager = new SafePackageManager(getInstance().getApplication().getPackageManager());
        }

        return packageManager;
    }




    /**
     * Shared by onCreate, the device-id success path and initUmPush, so every push setup routes
     * custom actions the same way.
     */
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            PushMessageDispatcher.dispatchUMessage(context,msg);
        }
    };
}
