/*
 * Checks a server for a newer build of the app, prompts the user, downloads the package into the
 * cache directory and starts the system installer only after verifying the file. fetchUpdateInfo
 * (checkUpdate for automatic runs) asks CarApiClient for update data and stores the download URL
 * and expected MD5 in the singleton. showUpdateDialog then leads to startDownload and downloadApk,
 * whose completion calls isValidUpdatePackage before firing the install intent. The shared
 * downloading flag keeps a second check from starting while one is in flight. Every download
 * writes to the same apkPath, and a successful check must come before any download.
 */
package com.lorvalix.taocheapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.NetWorkManager;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvadex.commonlib.net.volley.ProgressListener;
import com.ralvadex.commonlib.net.volley.toolbox.FileDownloadRequest;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.netModel.GetUpdateModel;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class AppUpdater {
    /**
     * Lazily creates the one shared instance under the class lock; only the first caller's context
     * fixes the cache directory, and contexts passed later are ignored.
     */
    public static synchronized AppUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new AppUpdater(context);
        }
        return instance;
    }

    private File downloadDir;
    /**
     * Fixed target file for every download; the old-file deletion, the verification steps and the
     * installer intent all read this same path.
     */
    private String apkPath;
    private static AppUpdater instance;
    /**
     * True while a version check is in flight; fetchUpdateInfo sets it and every callback path
     * clears it, so overlapping calls return at once.
     */
    private boolean downloading;

    /**
     * Filled from the server reply in handleUpdateInfo and read by downloadApk, so a successful
     * check must run first or the request gets a null URL.
     */
    private String downloadUrl;
    /**
     * MD5 hex string from the server, compared case-insensitively with the digest of the
     * downloaded file.
     */
    private String expectedKey;

    /**
     * Builds the folder under the library-supplied cache directory; mkdir creates only this last
     * level.
     */
    private AppUpdater(Context context) {
        String dirPath = CommonUtil.getCacheDirectory(context);
        downloadDir = new File(dirPath, "com.lorvalix.taocheapp");
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        apkPath = downloadDir.getAbsolutePath() + "/ucarapp.apk";
    }

    /**
     * Fallback that reads an archive's first signing certificate through the hidden PackageParser
     * class by reflection. Above API 20 the parser has a no-argument constructor and
     * parsePackage(File, int); older releases build it from the path and pass the path and default
     * DisplayMetrics too. Any exception, including a missing class or method or an empty signature
     * array, is printed and yields null.
     */
    private static String getApkSignature(String path) {
        String sig = null;
        try {
            Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");
            Class<?>[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Object pkgParser;
            Method pkgParser_parsePackageMtd;
            if (android.os.Build.VERSION.SDK_INT > 20) {
                pkgParser = pkgParserCls.getConstructor(new Class[0]).newInstance(new Object[0]);
                pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", File.class, int.class);
            } else {
                pkgParser = pkgParserCls.getConstructor(typeArgs).newInstance(path);
                pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", File.class, String.class,
                        DisplayMetrics.class, int.class);
            }
            DisplayMetrics pkgParserMetrics = new DisplayMetrics();
            pkgParserMetrics.setToDefaults();
            Object pkgParserPkg = null;
            if (android.os.Build.VERSION.SDK_INT > 20) {
                pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, new File(path),
                        PackageManager.GET_SIGNATURES);
            } else {
                pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, new File(path),
                        path,pkgParserMetrics,PackageManager.GET_SIGNATURES);
            }
            // Looked up with the runtime class of the parsed package; mSignatures is only filled
            // after collectCertificates has run.
            Method pkgParser_collectCertificatesMtd = pkgParserCls.getDeclaredMethod("collectCertificates",
                    pkgParserPkg.getClass(), int.class);
            pkgParser_collectCertificatesMtd.invoke(pkgParser, pkgParserPkg, PackageManager.GET_SIGNATURES);
            // 应用程序签名信息
            Field packageInfoFld = pkgParserPkg.getClass().getDeclaredField("mSignatures");
            Signature[] info = (Signature[]) packageInfoFld.get(pkgParserPkg);
            sig = info[0].toCharsString();
        } catch (Exception e) {
            e.printStackTrace();
            return sig;
        }
        return sig;
    }

    /**
     * Walks every installed package with signatures to find this app's own entry and returns its
     * first signature in char form, or null if no name matches.
     */
    private static String getInstalledSignature(Context context){
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(context.getPackageName())){
                Signature[] signatures = packageInfo.signatures;
                return signatures[0].toCharsString();
            }

        }
        return null;
    }

    /**
     * Each byte becomes two lowercase hex digits: negatives are lifted into 0-255 and values below
     * 16 get a leading zero, so -1 gives "ff", 10 gives "0a", and a 16-byte digest gives 32
     * characters.
     */
    private static String bytesToHex(byte[] bytes) {
        String md5Str = "";
        for (int i = 0; i < bytes.length; i++) {
            int tmp = bytes[i];
            if (tmp < 0)
                tmp += 256;
            if (tmp < 16)
                md5Str += "0";
            md5Str += Integer.toString(tmp, 16);
        }
        md5Str = md5Str.toLowerCase();
        return md5Str;
    }

    /**
     * Non-cancelable prompt whose only action is the upgrade button; the context must be an
     * Activity because that branch casts it for startDownload.
     */
    public void showUpdateDialog(final Context context,String msg){
        new MaterialDialog.Builder(context).title("更新").content(msg)
                .backgroundColor(-1).positiveText("升级").positiveColorRes(R.color.md_default_txt_bg).
                negativeColorRes(R.color.md_default_txt_bg).titleColorRes(R.color.black).
                btnSelector(R.drawable.white_dark_orange_btn_selector).contentColorRes(R.color.black_light).negativeText("取消").
                cancelable(false).onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                switch (which) {
                    case POSITIVE:
                       startDownload((Activity) context);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Starts the download from the dialog's show listener, so the dialog exists before any
     * progress callback touches it. The bar is hidden right after show and revealed by the first
     * progress report, which also replaces the initial maximum of 150 with the real total.
     */
    public void startDownload(final Activity activity){
        new MaterialDialog.Builder(activity)
                .backgroundColor(-1)
                .title("正在下载")
                .titleColorRes(R.color.black)
                .contentColorRes(R.color.black_light)
                .cancelable(false)
                .contentGravity(GravityEnum.CENTER)
                .progress(false, 150, true)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        downloading = false;
                    }
                })
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        MaterialDialog mdialog = (MaterialDialog) dialog;

                        downloadApk(activity, mdialog);
                    }
                })
                .show()
                .getProgressBar().setVisibility(View.GONE);
    }

    /**
     * Queues a file request from downloadUrl to apkPath on the shared network queue; progress,
     * success and error callbacks all drive the given dialog, and both endings dismiss it and
     * clear the flag.
     */
    private void downloadApk(final Context context,final MaterialDialog dialog){
        // Recreated here because the cache folder may have been removed since construction.
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        FileDownloadRequest request = new FileDownloadRequest(downloadUrl, apkPath, new ProgressListener() {
            @Override
            public void onProgress(long transferedBytes, long totalSize) {
                if(dialog.getProgressBar().getVisibility() != View.VISIBLE){
                    dialog.getProgressBar().setVisibility(View.VISIBLE);
                }
                // Maximum and progress are reset on every report from the request's byte counts,
                // narrowed to int.
                dialog.setMaxProgress((int) totalSize);
                dialog.setProgress((int)transferedBytes);
            }
        }, new Response.Listener<File>() {


            @Override
            public void onResponse(File file) {
                onDownloadComplete(file);
            }

            public void onDownloadComplete(File file) {
                dialog.setMaxProgress((int) file.length());
                    // Only a file that passes every check in isValidUpdatePackage reaches the
                    // installer; any other result just shows a toast.
                    if(isValidUpdatePackage(context)){
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Lets startActivity work from a plain Context, which is all downloadApk
                        // declares.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    }else{
                        ToastUtil.showShortToast("升级失败,请去官网更新");
                    }

                dialog.dismiss();
                downloading = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                downloading = false;
            ToastUtil.showShortToast("下载失败，请检查网络");
            }
        });
        NetWorkManager.getInstance().add(request);
    }

    /**
     * Automatic check: userCheck is false, so no toasts appear and the prompt is rate-limited per
     * server version.
     */
    public void checkUpdate(Context context){
        fetchUpdateInfo(context, false);
    }

    /**
     * Entry point for both user and automatic checks; userCheck decides whether results are
     * toasted and whether the prompt always shows.
     */
    public void fetchUpdateInfo(final Context context, final boolean userCheck){

        if(downloading){
            return;
        }
        downloading = true;

        //删除旧的安装包
        File file = new File(apkPath);
        // The previous package is removed before asking, so a file left from an earlier version is
        // never verified against the new key.
        if(file.exists()){
            file.delete();
        }

        context.getPackageManager().getPackageArchiveInfo("",PackageManager.GET_ACTIVITIES);
        // Sends the channel id and installed version code; both callbacks cast the reply to
        // GetUpdateModel.
        CarApiClient.getInstance().checkAppVersion(CommonUtils.getChannelId(context), CommonUtils.getVersionCode(), new VolleyReqTask.ReqCallBack() {
            @Override
            public void onFailure(Object response) {
                handleUpdateFailure((GetUpdateModel) response);
            }

            @Override
            public void onSuccess(Object response) {
                handleUpdateInfo((GetUpdateModel) response);
            }

            // URL and key are stored before the version test, so they are set even when no prompt
            // follows.
            public void handleUpdateInfo(GetUpdateModel model) {
                if(model != null && model.getData()!=null){
                    String version = model.getData().getVersionCode();
                    downloadUrl = model.getData().getDownloadUrl();
                    boolean isUpdate = model.getData().isUpdate();
                    expectedKey = model.getData().getKey();
                    int versionCode = CommonUtils.getVersionCode();
                    // Up to date only when the server raises no update flag and the local code is
                    // at least the server's: server "42" with the flag false and local 42 stops
                    // here, while the flag true prompts even at equal codes.
                    if (!isUpdate
                            && versionCode >= Integer.parseInt(version)) {
                        //当前已是最新版本
                        downloading = false;
                        if(userCheck){
                            ToastUtil.showShortToast("当前已是最新版本");
                        }
                        return;
                    }

                    if(userCheck){
                        // The doubled escapes make the regex match a literal
                        // backslash-r-backslash-n sequence of four characters in the server text
                        // and turn it into a real newline.
                        showUpdateDialog(context,
                                model.getData().getContent().replaceAll("\\\\r\\\\n","\n"));
                    }else{
                        //不是用户检测更新
                        int count = AppPreferences.getUpdateNotifyDialogCount(version);
                        if(count == 0 || count == 3){
                            count++;
                            showUpdateDialog(context,
                                    model.getData().getContent().replaceAll("\\\\r\\\\n","\n"));
                        }else if(count < 3){
                            count++;
                        }

                        AppPreferences.setUpdateNotifyDialogCount(version,count);
                    }

                }else if(userCheck){
                    ToastUtil.showShortToast("检测升级失败，请稍后再试");
                }
                // Cleared after any prompt is shown, so the flag covers only the check and not the
                // download that follows.
                downloading = false;
            }

            // The model is ignored; the flag is cleared and a toast appears only for user checks.
            public void handleUpdateFailure(GetUpdateModel model) {
                downloading = false;
                if(userCheck){
                    ToastUtil.showShortToast("检测升级失败，请检查网络");
                }
            }
        });
    }



    /**
     * Accepts the file only when its version code is higher than the installed one, its package
     * name equals this app's, its MD5 equals expectedKey and its first signature equals the
     * installed one. The cheap archive checks run before hashing and signature reads.
     */
    private boolean isValidUpdatePackage(Context context){
        String localPackage = context.getPackageName();
        String nextIntentPackage;
        PackageManager pm =  context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath,PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            nextIntentPackage = (packageInfo.applicationInfo != null) ? packageInfo.applicationInfo.packageName : null;
        } else {
            nextIntentPackage= null;
        }
        if(CommonUtils.getVersionCode() < getApkVersionCode(apkPath, pm)
                && !TextUtils.isEmpty(nextIntentPackage)
                && !TextUtils.isEmpty(localPackage)
                && localPackage.equals(nextIntentPackage)){
            // A null digest, from a missing or unreadable file, fails the check.
            String actualKey = getFileMd5(apkPath);
            if (actualKey == null || !actualKey.equalsIgnoreCase(expectedKey)) {
                return false;
            }
            String installedSignature = getInstalledSignature(context);
            String apkSignature = getArchiveSignature(pm, apkPath);
            // A null installed signature always fails, even if the archive's is also null.
            return installedSignature != null && installedSignature.equals(apkSignature);
        }
        return false;
    }

    /**
     * Tries PackageManager first and falls back to the reflective parser only when it returns no
     * signatures.
     */
    private static String getArchiveSignature(PackageManager pm, String path) {
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (info != null && info.signatures != null && info.signatures.length > 0) {
            return info.signatures[0].toCharsString();
        }
        return getApkSignature(path);
    }

    private int getApkVersionCode(String filePath, PackageManager pm) {
        // An unreadable archive yields 1, which fails the "newer than installed" test against any
        // installed code of 1 or more.
        int versionCode = 1;

        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * Returns null when the archive can't be parsed.
     */
    private String getApkVersionName(String filePath, PackageManager pm) {
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }

        return null;
    }

    /**
     * Returns null for an unparseable archive, an empty list when it declares no activities, and
     * otherwise every non-empty activity class name.
     */
    private ArrayList<String> getApkActivityNames(String filePath, PackageManager pm) {
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        ArrayList<String> activityNames = null;
        if (packageInfo != null) {
            activityNames = new ArrayList<String>();
            ActivityInfo[] infos = packageInfo.activities;
            if (infos != null) {
                for (ActivityInfo info : infos) {
                    String className = info.name;
                    if (className != null && !"".equals(className)) {
                        activityNames.add(className);
                    }
                }
            }
        }

        return activityNames;
    }

    /**
     * Hashes the file in 1 KB chunks and returns 32 lowercase hex characters; any exception, such
     * as a missing file, returns null, and the stream is closed either way.
     */
    public String getFileMd5(String path) {

        int read = 0;
        InputStream fis = null;
        byte[] buf = new byte[1024];

        String backStr = null;
        try {
            fis = new FileInputStream(path);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // read starts at 0 so the first read always happens; the loop ends after read returns
            // -1, and only positive counts are fed to the digest.
            while (read != -1) {
                read = fis.read(buf);
                if (read > 0)
                    md5.update(buf, 0, read);
            }
            backStr = bytesToHex(md5.digest());
        } catch (Exception e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
        return backStr;
    }
}
