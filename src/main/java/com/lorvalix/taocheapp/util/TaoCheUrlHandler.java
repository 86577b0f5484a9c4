package com.lorvalix.taocheapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.buy.CarListAllActivity;
import com.lorvalix.taocheapp.activity.cardetails.CarDetailsActivity;
import com.lorvalix.taocheapp.activity.home.AppstartActivity;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.activity.me.login.LoginActivity;
import com.lorvalix.taocheapp.activity.me.sign.CreditActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignInActivity;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.db.article.FooterPrintManager;
import com.lorvalix.taocheapp.web.ui.CommonWebActivity;
import com.lorvalix.taocheapp.web.ui.NewsWebAcitivity;
import com.ralvadex.commonlib.NetConstant;

/**
 * 跳转应用内指定界面url，统一url跳转入口
 * url规则 taocheusedcar://?action=xxx&value=bbb
 * action:
 * openCarList: 跳转到车列表
 * openSaleCarHomepage：打开卖车首页
 * openAppraiseHomepage：打开评估页面
 * openSignController：打开签到页面
 * openShoppingMall：打开积分商城
 * openCarDetail:打开车详情，value传递车源id
 * openArticleView: 打开文章，传递文章id
 * openWebView：打开Web，传递url
 * openApp：打开App
 * openShareController：打开分享（参数在url中定义）
 */
public class TaoCheUrlHandler {
    /**
     * Actions are compared with startsWith, so any action value that begins with one of these
     * names, such as openCarListAll, takes that name's branch.
     */
    private static final String ACTION_OPEN_CAR_LIST = "openCarList";
    public static final String ACTION_OPEN_SALE_CAR_HOMEPAGE = "openSaleCarHomepage";
    public static final String ACTION_OPEN_APPRAISE_HOMEPAGE ="openAppraiseHomepage";
    public static final String ACTION_OPEN_SIGN_CONTROLLER ="openSignController";
    public static final String ACTION_OPEN_SHOPPING_MALL = "openShoppingMall";
    public static final String ACTION_OPEN_CAR_DETAIL ="openCarDetail";
    public static final String ACTION_OPEN_SHARE_CONTROLLER ="openShareController";
    public static final String ACTION_OPEN_ARTICLE_VIEW = "openArticleView";
    public static final String ACTION_OPEN_WEB_VIEW = "openWebView";
    public static final String ACTION_OPEN_APP = "openApp";
    /**
     * Boolean extra key, put as true on the intents started for browser-originated links in the
     * car list, article and web view branches.
     */
    public static final String EXTRA_FROM_WEB_BROWSER = "isfromwebbrowser";

    /**
     * Treats the link as coming from inside the app, so sharing is allowed and no clear-top flag
     * or browser extra is added.
     */
    public static boolean handleTaocheUrl(String taocheUrl, Context context) {
      return handleTaocheUrl(taocheUrl,context,false);
    }

    /**
     * @param isFromBrowser 是否系统浏览器点击跳转过来
     */
    public static boolean handleTaocheUrl(String taocheUrl,Context context,boolean isFromBrowser){
        // Only strings that begin with the app's custom scheme are handled; null, empty or other
        // links return false without using context.
        if (!TextUtils.isEmpty(taocheUrl)&&taocheUrl.startsWith("taocheusedcar")){
            Uri uri=Uri.parse(taocheUrl);
            // A missing or empty action parameter falls through to the final return false.
            String action=uri.getQueryParameter("action");
            if (!TextUtils.isEmpty(action)){
                if (action.startsWith(ACTION_OPEN_CAR_LIST)){
                    openCarListPage(taocheUrl,context,isFromBrowser);
                    return true;
                } else if (action.startsWith(ACTION_OPEN_SALE_CAR_HOMEPAGE)){
                    Intent intent=new Intent(context, HomeActivity.class);
                    // The view id R.id.rlSellCar doubles as the tab selector that
                    // getTabIndexFromIntent also returns; CLEAR_TOP reuses a HomeActivity already
                    // in the task by closing the activities above it.
                    intent.putExtra("tabindex", R.id.rlSellCar);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    return true;
                } else if (action.startsWith(ACTION_OPEN_APPRAISE_HOMEPAGE)){
                    Intent intent=new Intent(context, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("tabindex", R.id.rlValuateCar);
                    context.startActivity(intent);
                    return true;
                } else if (action.startsWith(ACTION_OPEN_SIGN_CONTROLLER)){
                    // A logged-out user is sent to login with isRedirect set, after SignManager
                    // records SignInActivity as the pending screen; either path returns true.
                    if (!ShareAuthHelper.isLoggedIn()) {
                        SignManager.getInstance().setPendingClass(SignInActivity.class);
                        Intent intent=new Intent(context, LoginActivity.class);
                        intent.putExtra("isRedirect", true);
                        context.startActivity(intent);
                    } else {
                        SignInActivity.startIntent(context,isFromBrowser);
                    }
                    return true;
                } else if (action.startsWith(ACTION_OPEN_SHOPPING_MALL)){
                    if (!ShareAuthHelper.isLoggedIn()) {
                        // Same login detour as the sign branch, with CreditActivity recorded as
                        // the pending screen.
                        SignManager.getInstance().setPendingClass(CreditActivity.class);
                        Intent intent=new Intent(context, LoginActivity.class);
                        intent.putExtra("isRedirect", true);
                        context.startActivity(intent);
                    } else {
                        CreditActivity.startIntent(context,isFromBrowser);
                    }
                    return true;
                } else if (action.startsWith(ACTION_OPEN_CAR_DETAIL)){
                        // The value must be a decimal int car id; a missing or non-numeric value
                        // opens nothing, yet the method still returns true, so the link counts as
                        // handled.
                        String values = uri.getQueryParameter("value");
                       if (!TextUtils.isEmpty(values)){
                           try {
                               int carId = Integer.parseInt(values);
                               CarDetailsActivity.startIntent(context, carId,isFromBrowser);
                           } catch (NumberFormatException ignored) {
                           }   }
                    return true;
                } else if (action.startsWith(ACTION_OPEN_APP)){
                    Intent intent=new Intent(context, AppstartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    return true;
                }else if (action.startsWith(ACTION_OPEN_SHARE_CONTROLLER)) {
                    // Browser links may not trigger sharing; returning false reports them as
                    // unhandled.
                    if (isFromBrowser)return false;
                    String title=uri.getQueryParameter("title");
                    String content=uri.getQueryParameter("content");
                    String sharURL=uri.getQueryParameter("shareURL");
                    String imageURL=uri.getQueryParameter("imageURL");
                    ShareInfo shareInfo=new ShareInfo();
                    shareInfo.setBody(content);
                    shareInfo.setTitle(title);
                    shareInfo.setClickUrl(sharURL);
                    shareInfo.setIconUrl(imageURL);
                    // Casts context to Activity, so callers must pass an Activity for share links
                    // or a ClassCastException is thrown; absent query parameters reach ShareInfo
                    // as null.
                    UmengShareManager.getInstance().share((Activity) context,shareInfo);
                    return true;
                } else if (action.startsWith(ACTION_OPEN_ARTICLE_VIEW)){
                    // With an empty value this branch skips its return, and the method ends with
                    // false. The intent carries only extras and an action, and
                    // NewsWebAcitivity.startIntent receives it as prepared.
                    String articleValue = uri.getQueryParameter("value");
                    if (!TextUtils.isEmpty(articleValue)){
                        Intent intent=new Intent();
                        intent.putExtra("right_btn_style", 6);
                        intent.putExtra("article_id",articleValue);
                        intent.setAction("com.lorvalix.taocheapp.GetArticleId");
                        if (isFromBrowser) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(EXTRA_FROM_WEB_BROWSER, true);
                        }
                        NewsWebAcitivity.startIntent(context,intent);
                        return true;
                    }
                } else if (action.startsWith(ACTION_OPEN_WEB_VIEW)){
                    String webpageUrl = uri.getQueryParameter("value");
                    if (!TextUtils.isEmpty(webpageUrl) && (!isFromBrowser || isOwnPage(webpageUrl))){
                        Intent intent = new Intent(context,CommonWebActivity.class);
                        intent.putExtra("web_url",webpageUrl);
                        if (isFromBrowser) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(EXTRA_FROM_WEB_BROWSER, true);
                        }
                        context.startActivity(intent);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An http(s) page of the app's server or of the site whose cookie NewsWebAcitivity sets; a
     * browser's link opens only these in the app.
     */
    private static boolean isOwnPage(String url) {
        Uri page = Uri.parse(url);
        String host = page.getHost();
        return ("http".equalsIgnoreCase(page.getScheme()) || "https".equalsIgnoreCase(page.getScheme())) && host != null
                && (host.equalsIgnoreCase(Uri.parse("http://" + NetConstant.getHost()).getHost())
                || ("." + host.toLowerCase()).endsWith(".carmarket.example"));
    }

    /**
     * Builds the filter model from the link's query, saves it as a footprint, then opens
     * CarListAllActivity with the model serialized under screen_condition.
     */
    private static void openCarListPage(String taocheUrl,Context context,boolean isFromBrowser){
        //解析出车辆筛选参数
        BuyCarCommonParamsModel paramsModel = parseCarParams(taocheUrl, context);
        FooterPrintManager.getInstance().saveFootprint(paramsModel, "", 1);
        Intent intent=new Intent(context,CarListAllActivity.class);
        Bundle bundle  =new Bundle();
        bundle.putSerializable("screen_condition", paramsModel);
        intent.putExtras(bundle);
        // Both branches start the same intent; the browser branch only adds CLEAR_TOP and the
        // from-browser extra first.
        if (!isFromBrowser) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(EXTRA_FROM_WEB_BROWSER, true);
            context.startActivity(intent);
        }
    }

    /**
     * Reads each filter from its own query key into a fresh model. Present values go through
     * Integer.parseInt, so a non-integer value throws NumberFormatException to the caller. Absent
     * keys get fixed defaults, 0 for most ids and -1 for priceid, while carid, lp, hp, lage, hage,
     * lmili and hmili leave the model's own values untouched.
     */
    @NonNull
    private static BuyCarCommonParamsModel parseCarParams(String taocheUrl, Context context) {
        BuyCarCommonParamsModel paramsModel = new BuyCarCommonParamsModel();
        Uri uri = Uri.parse(taocheUrl);
        String bid = uri.getQueryParameter("mbid");                      //品牌
        String brandName = uri.getQueryParameter("brandname");
        String brandPic = uri.getQueryParameter("brandpic");
        paramsModel.setBid(TextUtils.isEmpty(bid) ? 0 : Integer.parseInt(bid) );
        paramsModel.setBrandName(brandName);
        paramsModel.setBrandPic(brandPic);
        String sName =uri.getQueryParameter("serialsname");              //车系
        String bId = uri.getQueryParameter("brandid");
        paramsModel.setSerialsName(sName);
        // The series id is read from the brandid parameter, whereas the brand id above comes from
        // mbid.
        paramsModel.setSid(TextUtils.isEmpty(bId) ? 0 : Integer.parseInt(bId) );
        String carId = uri.getQueryParameter("carid");                    //车型
        if (!TextUtils.isEmpty(carId)) {
            paramsModel.setCarId(Integer.parseInt(carId));
        }
        String priceID = uri.getQueryParameter("priceid");                 //价格
        paramsModel.setPriceId(TextUtils.isEmpty(priceID) ? -1 : Integer.parseInt(priceID));
        String lpPrice = uri.getQueryParameter("lp");
        String hpPrice = uri.getQueryParameter("hp");
        if (!TextUtils.isEmpty(lpPrice)) {
            paramsModel.setLpPrice(Integer.parseInt(lpPrice));
        }
        if (!TextUtils.isEmpty(hpPrice)) {
            paramsModel.setHpPrice(Integer.parseInt(hpPrice));
        }
        String ageID = uri.getQueryParameter("ageid");                 //年限
        paramsModel.setAgeId(TextUtils.isEmpty(ageID) ? 0 : Integer.parseInt(ageID));
        String lpAge = uri.getQueryParameter("lage");
        String hpAge = uri.getQueryParameter("hage");
        if (!TextUtils.isEmpty(lpAge)){
            paramsModel.setLpAge(Integer.parseInt(lpAge));
        }
        if(!TextUtils.isEmpty(hpAge)){
            paramsModel.setHpAge(Integer.parseInt(hpAge));
        }
        String lpMile = uri.getQueryParameter("lmili");                     //里程
        if(!TextUtils.isEmpty(lpMile)){
            paramsModel.setLpMile(Integer.parseInt(lpMile));
        }

        String hpMile = uri.getQueryParameter("hmili");
        if (!TextUtils.isEmpty(hpMile)){
            paramsModel.setHpMile(Integer.parseInt(hpMile));
        }
        String carLevelId = uri.getQueryParameter("carlevelid");            //车型
        paramsModel.setCarLevelId(TextUtils.isEmpty(carLevelId) ? 0 : Integer.parseInt(carLevelId));    //carlevelid

        String nflag = uri.getQueryParameter("nflag");                        //车辆标签
        paramsModel.setNflag(TextUtils.isEmpty(nflag) ? 0 : Integer.parseInt(nflag));

        String carType = uri.getQueryParameter("cartype");                 //车辆类型
        paramsModel.setCarType(TextUtils.isEmpty(carType) ? 0 : Integer.parseInt(carType));

        String bm = uri.getQueryParameter("bm");                       //变速器
        paramsModel.setBm(TextUtils.isEmpty(bm) ? 0 : Integer.parseInt(bm));

        // orderId is remapped to the app's sort index: 1→3, 2→1, 3→2, 4→5, 5→4, any other
        // number→0. The index also picks the display name from sort_list_array, and both are set
        // only when it falls inside that array; e.g. orderId=4 gives key 5, applied only if the
        // array has at least six entries. Without orderId neither is set.
        String sortKey = uri.getQueryParameter("orderId");
        int key = 0;
        if (!TextUtils.isEmpty(sortKey)){
            switch (Integer.parseInt(sortKey)){
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 2;
                    break;
                case 4:
                    key = 5;
                    break;
                case 5:
                    key = 4;
                    break;
                default:
                    break;
            }
        String[] sortNameArray = context.getResources().getStringArray(R.array.sort_list_array);
            if (key < sortNameArray.length) {
                paramsModel.setSortKey(key);
                paramsModel.setSortName(sortNameArray[key]);
            }
        }
        return paramsModel;
    }


    /**
     * 从url中解析车的属性
     */
    public static BuyCarCommonParamsModel parseCarParamsFromIntent(Intent intent,Context context) {
        // Returns null unless the intent is non-null, has ACTION_VIEW and carries data; otherwise
        // the whole data URI is parsed exactly like a handled car-list link, with the same
        // exceptions on non-numeric values.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri sourceUri = intent.getData();
            if (sourceUri != null) {
                String data = sourceUri.toString();
                BuyCarCommonParamsModel model = parseCarParams(data, context);
                return model;
            }
        }
        return null;
    }

    /**
     * 获取intent中的tabindex,没有时从url中的action判断
     */
    public static int getTabIndexFromIntent(Intent intent) {
        // The intent must be non-null. An explicit tabindex extra wins; otherwise, for VIEW
        // intents, the raw URI string is searched for the action names anywhere in it, not only in
        // the action parameter. Example: data ending in ?action=openSaleCarHomepage with no extra
        // yields R.id.rlSellCar.
        int tabindex = intent.getIntExtra("tabindex", -1);
        if (tabindex == -1 && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri sourceUri = intent.getData();
            if (sourceUri != null) {
                if (sourceUri.toString().contains(TaoCheUrlHandler.ACTION_OPEN_SALE_CAR_HOMEPAGE)) {
                    tabindex = R.id.rlSellCar;
                } else if (sourceUri.toString().contains(TaoCheUrlHandler.ACTION_OPEN_APPRAISE_HOMEPAGE)) {
                    tabindex = R.id.rlValuateCar;
                }
            }
        }
        // -1 means neither the extra nor the URI named a tab.
        return tabindex;
    }
}
