/*
 * Drives the sell-car publish flow and supports the car lists around it. enqueuePublish saves a
 * car locally with open status -10, shows a queued notice, then calls publishCar. publishCar
 * copies the car, its ucarid, open time and activity into static fields and posts the car data
 * plus its photos as a multipart upload. The shared commitCallback and uploadProgressListener read
 * those static fields, so only the most recently started publish is reported. Progress and outcome
 * go out as broadcasts and as messages to the Handler given to setHandler; the other helpers
 * merge, count and convert car lists or open dialogs and the detail screen.
 */
package com.lorvalix.taocheapp.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.ralvadex.commonlib.net.NetRequest;
import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.VolleyUploadProgressListerner;
import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.AppConfig;
import com.ralvadex.netlib.image.CarPhotoLoader;
import com.ralvadex.netlib.model.SellCarModel;
import com.ralvadex.netlib.model.SyncCarRecouseModel;
import com.ralvadex.netlib.netModel.JsonCommitSellCar;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.activity.sell.ReleaseCarListActivity;
import com.lorvalix.taocheapp.common.AppConstants;
import com.lorvalix.taocheapp.common.ui.CarDetailActivity;
import com.lorvalix.taocheapp.db.table.CarDetailTable;
import com.lorvalix.taocheapp.sell.data.SellCarDao;
import com.lorvalix.taocheapp.sell.ui.model.CarPhotoPage;
import com.lorvalix.taocheapp.sell.ui.model.SellCarMainController;
import com.lorvalix.taocheapp.view.dialog.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

public class SellCarUtil {

	/**
	 * Activity from the latest publishCar call; the callbacks use it for resources, DAO access and
	 * broadcasts, so it must be set before any response or progress arrives.
	 */
	static Activity activity;
	public static ReleaseCarListActivity releaseCarListActivity;

	/**
	 * View searched by tag for the per-car progress text; while it is null no progress message is
	 * sent to the Handler.
	 */
	private static View progressView;
	/**
	 * Receives 100 on failure, 101 on success and 102 with progress data; while it is null these
	 * notices are skipped.
	 */
	static Handler handler;
	/**
	 * Snapshot of the car being published, taken in publishCar; ucarId and carOpenTime are read
	 * before the intro is decoded and are passed to the success handler.
	 */
	static SellCarModel carModel;
	static int ucarId;
	static String carOpenTime;

	/**
	 * Forwards byte counts for whichever car publishCar stored last, not for a car bound at
	 * creation.
	 */
	private static VolleyUploadProgressListerner uploadProgressListener = new VolleyUploadProgressListerner() {
        @Override
        public void processing(long current, long total) {
            onUploadProgress(carModel, progressView, current, total);
        }
	};
	
	/**
	 * One callback shared by both upload methods; because it reads the static fields, overlapping
	 * publishes are all reported against the latest car.
	 */
	static VolleyReqTask.ReqCallBack<BaseBean> commitCallback = new VolleyReqTask.ReqCallBack<BaseBean>() {
		@Override
		public void onSuccess(BaseBean result) {
			handleSuccess(result);
		}

		@Override
		public void onFailure(BaseBean result) {
			handleFailure(result);
		}

		// A null result is dropped here, so neither a broadcast nor a Handler message follows it.
		public void handleSuccess (BaseBean result) {
			if (result != null) {
				handlePublishResponse(activity, carModel, result, ucarId, carOpenTime);

			}
		}

		// Falls back to the generic failure string when the server sent no message or no result at
		// all.
		public void handleFailure (BaseBean result) {
			handlePublishFailure(activity, carModel, result != null && result.getMsg() != null ? result.getMsg() : activity.getResources().getString(R.string.sell_car_open_fail));
		}
	};

    /**
     * Returns a string resource id for an empty name and 0 otherwise; a null name also returns 0,
     * since "".equals(null) is false.
     */
    public static int getCarNameError(String carName){
        if("".equals(carName)){
            return  R.string.no_car_name;
        }
        return 0;
    }

    /**
     * Drafts are the rows whose open status is -9; the caller receives the Cursor and must close
     * it.
     */
    public static Cursor queryDraftCars(Context ctx) {
        SellCarDao dao = SellCarDao.getInstance(ctx);
        return dao.queryByOpenStatus(-9);
    }
    
    /**
     * Draws a value in 0..999, negates it and retries while a row already has that id, so the
     * result is always zero or negative, the branch handlePublishFailure treats as local. Example:
     * nextInt gives 42, queryByUcarId(-42) finds no row, and -42 is returned. The loop keeps
     * drawing as long as every candidate is taken.
     */
    public static int generateTempUcarId (Context ctx) {
        int ucarId = 0;
        
        Random random = new Random();
        
        boolean isDuplicate = true;
        while (isDuplicate) {
            ucarId = random.nextInt(1000);
            
            Cursor cursor = SellCarDao.getInstance(ctx).queryByUcarId(-ucarId);
            
            if (cursor != null && cursor.moveToFirst()) {
                // 如果临时ucarId已经存在则重新生成一个新的
                cursor.close();
            } else {
                isDuplicate = false;
            }
        }
        
        return -ucarId;
    }

    /**
     * Writes ucar_status on rows whose ucarid matches, through the content resolver, and reports
     * whether at least one row changed.
     */
    public static boolean updateUcarStatus(Context ctx, int ucarid, int status) {
        ContentValues value = new ContentValues();
        value.put("ucar_status", status);
        Uri uri = CarDetailTable.getTableUri();
        int numOfRows = ctx.getContentResolver().update(uri, value, "ucarid=" + ucarid, null);
        return numOfRows > 0;

    }

	/**
	 * Returns without showing anything when the activity is null or finishing, so no dialog is
	 * attached to a closing screen; the button only dismisses.
	 */
	public static void showTipDialog(Context ctx, Activity activity, int title,
			int okButtonText, String tipMsg, int tipType) {

        if(activity == null || activity.isFinishing())
            return;

		CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
        builder.setTitle(title)
               .setMessage(tipMsg)
               .setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int which) {

                   }
               });
        builder.create().show();

	}

	/**
	 * Only the positive button starts enqueuePublish; the negative one cancels and leaves the car
	 * unqueued.
	 */
	public static void showWifiWarning(final Activity activity, final SellCarModel carModel, final SellCarMainController mainController) {

		CustomDialog.Builder builder = new CustomDialog.Builder(activity);
		builder.setTitle(R.string.tip)
			   .setMessage("检测到您未在wifi环境下，您可以")
			   .setPositiveButton("继续发布", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   enqueuePublish(activity, carModel, mainController);
				   }
			   })
			   .setNegativeButton("稍后发布", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   dialog.cancel();
				   }
			   }).create().show();
	}

	/**
	 * Resets the shared uploaded byte count so progress readers start from zero for this car.
	 */
	public static void enqueuePublish(final Activity activity, final SellCarModel carModel, final SellCarMainController mainController) {

        AppConstants.uploadedSize = 0;
        int u_ucarId = carModel.getUcarid();
        // A missing open time is filled with the current local time in yyyy-MM-dd HH:mm:ss form;
        // string comparisons in appendCarsByOpenTime rely on this fixed width.
        if(CommonUtil.isNullOrEmpty(carModel.getCar_open_time())){
            carModel.setCar_open_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        }
        // The car is stored under its current ucarid with status -10 before any upload, so it
        // stays as a queued row; the server outcome later deletes or updates that row.
        carModel.setOpenStatus(-10);
        // 存入数据库
        SellCarDao dcao = SellCarDao.getInstance(activity);
        dcao.replaceCar(carModel, u_ucarId);
        // 提示 已加入发布队列
        CustomDialog showDialog = new CustomDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage("已加入发布队列")
                .setPositiveButton(activity.getString(R.string.iknow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(!(activity instanceof HomeActivity )){
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                }).create();
        showDialog.setCanceledOnTouchOutside(false);
        showDialog.show();

        // On the home screen the controller is refreshed so the queued car appears at once.
        if(activity instanceof HomeActivity && mainController != null){
            mainController.onResume();
        }

        // The upload starts right after the notice is shown, without waiting for the user to press
        // the button.
        publishCar(activity, carModel);
    }

    /**
     * 显示提示框
     */
	public static void showMessageDialog(Activity activity, String msg) {
		CustomDialog.Builder builder = new CustomDialog.Builder(activity);

		builder.setTitle(R.string.tip)
			   .setMessage(msg)
			   .setPositiveButton(activity.getString(R.string.iknow), new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {

                   }
               })
		       .create().show();
	}

    /**
     * Posts only the car JSON, plus appkey, device token and phone when present, to
     * createorupdatecarinfo with no photos and no progress listener. It still reports through
     * commitCallback, so the static fields must already describe this car.
     */
    public static void uploadCarInfo(final Activity activity, SellCarModel carModel) {
        NetRequest request = new NetRequest();
        // POST
        request.setMethod(1);
        request.setUrl("createorupdatecarinfo");
        request.setClazz(BaseBean.class);

        ContentValues values = new ContentValues();
        String appkey = AppPreferences.getAppKey();

        JsonCommitSellCar mJsonCommitSellCar = new JsonCommitSellCar(AppConfig.getInstance().getApplication(), carModel);

        values.put("car_informations", mJsonCommitSellCar.getMjson());
        if(!CommonUtil.isNullOrEmpty(appkey)){
            values.put("appkey", appkey);
        }
        if(!CommonUtil.isNullOrEmpty(CommonUtil.getUniqueId(activity))){
            values.put("devicetoken", CommonUtil.getUniqueId(activity));

        }
        if(!CommonUtil.isNullOrEmpty(carModel.getCar_user_phone())){
            values.put("mobile",carModel.getCar_user_phone());
        }


        request.setParams(values);

        request.execute(commitCallback);
    }
    
	/**
	 * Builds the same parameters as uploadCarInfo but posts to CreateOrUpdateCarInfo, attaching
	 * every photo loaded from the photo directory as a multipart upload that feeds
	 * uploadProgressListener.
	 */
	public static void uploadCarInfoAndImages(final Activity activity, SellCarModel carModel)
			throws JSONException {

		NetRequest request = new NetRequest();
		// POST
		request.setMethod(1);
		request.setUrl("CreateOrUpdateCarInfo");
		request.setClazz(BaseBean.class);

		ContentValues values = new ContentValues();
		String appkey = AppPreferences.getAppKey();

		JsonCommitSellCar mJsonCommitSellCar = new JsonCommitSellCar(AppConfig
				.getInstance().getApplication(), carModel);

		values.put("car_informations", mJsonCommitSellCar.getMjson());

		if (!CommonUtil.isNullOrEmpty(appkey)) {
			values.put("appkey", appkey);
		}

		if (!CommonUtil.isNullOrEmpty(CommonUtil.getUniqueId(activity))) {
			values.put("devicetoken", CommonUtil.getUniqueId(activity));
		}

		if (!CommonUtil.isNullOrEmpty(carModel.getCar_user_phone())) {
			values.put("mobile", carModel.getCar_user_phone());
		}

		request.setParams(values);

		List images = CarPhotoLoader.loadAllPhotos(activity, carModel, CarPhotoPage.PHOTO_DIR);
		request.executeUpload(commitCallback, images, uploadProgressListener);
	}

	/**
	 * The static fields are set before the request so the callbacks and the progress listener see
	 * this car.
	 */
	public static void publishCar (Activity act, SellCarModel car) {

		carModel = car;

		carOpenTime = carModel.getCar_open_time();

		ucarId = carModel.getUcarid();

		activity = act;

		// The intro is held Base64-encoded and is decoded in place before sending; on a decode
		// error the trace is printed and the intro keeps its encoded text.
		try {
			if (!CommonUtil.isNullOrEmpty(carModel.getCar_intro())) {
				carModel.setCar_intro(new String(Base64.decode(carModel
						.getCar_intro().getBytes(), Base64.DEFAULT)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        // Exceptions from building or sending the request are only printed, so no failure
        // callback, broadcast or Handler message follows them.
        try {
            uploadCarInfoAndImages(act, car);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

	/**
	 * A positive ucarid row is deleted; otherwise, including a null car treated as -1, the row is
	 * marked with status -11 and the message. Example: temporary id -42 keeps its row marked -11,
	 * while server id 5123 loses its row.
	 */
	private static void handlePublishFailure (Activity activity, SellCarModel car, String message) {

		int u_ucarId = -1;
		
		if (car != null) {
		    u_ucarId = car.getUcarid();
		}
		
		// 失败做另存于db操作
		if (u_ucarId > 0) {
		    SellCarDao.getInstance(activity).deleteByUcarId(u_ucarId);	
		} else {
		    SellCarDao.getInstance(activity).updateOpenStatusAndRecord(-11, u_ucarId, message);
		}
		

        // Then the user sees the message, listeners get the fail broadcast, and the Handler
        // receives 100.
        ToastUtil.showLongToast(message);

		// 发布失败广播
		Intent intent = new Intent();
		intent.setAction("com.lorvalix.taocheappapp.CAR_RELEASE_FAIL");
		activity.sendBroadcast(intent);

		if (handler != null) {
			handler.sendEmptyMessage(100);
		}
	}

	/**
	 * Success needs status to be exactly the string "100"; any other status, such as "200", takes
	 * the failure path with the server message or a generic string.
	 */
	private static void handlePublishResponse (Activity activity, SellCarModel car,
			BaseBean bean, int ucarId, String carOpenTime) {

		if (bean == null) {
			// 返回错误
			handlePublishFailure(activity, car, activity.getResources().getString(R.string.sell_car_open_fail_data));

		} else {

			if(!"100".equals(bean.getStatus())) {

				
				handlePublishFailure(activity, car, bean != null && bean.getMsg() != null ? bean.getMsg() : activity.getResources().getString(R.string.sell_car_open_fail));

			} else {
			    
			    // The local row is removed under the ucarid captured when publishing began, then
			    // the success broadcast goes out and the Handler gets 101.
			    SellCarDao.getInstance(activity).deleteByUcarId(ucarId);

				// 刷新车源列表
				Intent intent = new Intent();
				intent.setAction("com.lorvalix.taocheappapp.CAR_RELEASE_SUCCESS");
				activity.sendBroadcast(intent);

				// 刷新开始发布队列状态
				if (handler != null) {
					handler.sendEmptyMessage(101);
				}

			}
		}
	}

	private static int pendingCount = 0;

	/**
	 * Looks up the TextView tagged "<ucarid>_pbtxt" inside the progress view, e.g. "-42_pbtxt" for
	 * car -42; when found, the Handler gets message 102 with that view's id plus uploaded and
	 * total bytes.
	 */
	private static void onUploadProgress (SellCarModel carModel, View cv, long uploaded, long total) {
		// 更新队列状态
		if (cv != null) {

			TextView tv = ((TextView)cv.findViewWithTag(carModel.getUcarid() + "_pbtxt"));

			if (tv != null) {

				Message msg = new Message();
				msg.what = 102;

				Bundle data = new Bundle();
				data.putInt("viewId", tv.getId());
				data.putLong("updated", uploaded);
				data.putLong("total", total);

				msg.setData(data);

				if (handler != null) {
					handler.sendMessage(msg);
				}

			}
		}

        // 更新当前发布车的上传进度
        AppConstants.uploadedSize = uploaded;
        AppConstants.totalSize = total;

        // The sizes land in AppConstants and this broadcast goes out on every tick even when no
        // view or Handler exists; it uses the static activity, so publishCar must have run first.
        Intent intent = new Intent();
        intent.setAction("com.lorvalix.taocheappapp.CAR_RELEASE_UPLOAD");
        activity.sendBroadcast(intent);

	}

	public static void setProgressView (View v) {
		progressView = v;
	}

	/**
	 * Must be set before a publish for the queue screen to receive messages 100, 101 and 102.
	 */
	public static void setHandler (Handler mHandler) {
		handler = mHandler;
	}

	public static void setReleaseActivity (ReleaseCarListActivity act) {
		releaseCarListActivity = act;
	}

	/**
	 * Groups cars by phone, then counts each group; the count key is the first car's phone, which
	 * equals the grouping key. Example: phones A, B, A give {A=2, B=1}. A null phone is a valid
	 * key, and an empty list gives an empty map.
	 */
	public static Map<String, Integer> countCarsByPhone(List<SellCarModel> carList) {

		Map<String, List<SellCarModel>> idAndCarMap = new HashMap<String, List<SellCarModel>>();
		for(int i = 0; i < carList.size(); i ++){
			SellCarModel car = carList.get(i);
			String phone = car.getCar_user_phone();
			if(idAndCarMap.containsKey(phone)){
				idAndCarMap.get(phone).add(car);
			}else{
				List<SellCarModel> list = new ArrayList<SellCarModel>();
				list.add(car);
				idAndCarMap.put(phone, list);
			}
		}

		Map<String, Integer> idAndCount = new HashMap<String, Integer>();
		Object[] keys = idAndCarMap.keySet().toArray();
		for(int i = 0; i < keys.length; i ++){
			idAndCount.put(idAndCarMap.get(keys[i]).get(0).getCar_user_phone(), idAndCarMap.get(keys[i]).size());
		}

		return idAndCount;
	}

	/**
	 * Starts from a copy of the online cars. A car whose phone is absent from the count map goes
	 * to the front; a car with a known, non-empty phone is inserted just before the first car
	 * sharing that phone, unless it is already present or its ucarid is in calls. Example: online
	 * [x(A)] and car y(A) give [y, x].
	 */
	public static List<SellCarModel> mergeCarsByPhone(List<SellCarModel> ucarOnLineCars, Map<String, Integer> idAndCountMap, List<SellCarModel> allCar, List<String> calls) {

		LinkedList<SellCarModel> cars = new LinkedList<SellCarModel>(ucarOnLineCars);

		for (int i = 0; i < allCar.size(); i++) {
			SellCarModel car = allCar.get(i);
			String phone = car.getCar_user_phone();
			if (!idAndCountMap.containsKey(phone)) {
				cars.addFirst(car);
			} else {
				if(CommonUtil.isNullOrEmpty(phone))
					continue;
				for(int j = 0; j < cars.size(); j ++){
					if(phone.equals(cars.get(j).getCar_user_phone())){
							if(!cars.contains(car) && !calls.contains(String.valueOf(car.getUcarid())) )
								cars.add(j, car);
						break;
					}
				}
			}
		}

		return cars;
	}


	/**
	 * 通过时间往上车源中添加求购车源
	 */
	public static List<SellCarModel> appendCarsByOpenTime(List<SellCarModel> ucarOnLineCars, List<SellCarModel> calls){
		List<SellCarModel> cars = new ArrayList<SellCarModel>(ucarOnLineCars);

		// Inserts all calls as one block before the first online car whose open time sorts earlier
		// than the last call's time, or appends them when none does or that time is empty. With
		// online times T3, T1 and last call T2, where T3>T2>T1, the calls go before T1. The passed
		// ucarOnLineCars list itself is changed and returned.
		if(calls.size()>0){
			String openTime = calls.get(calls.size() -1).getCar_open_time();
			boolean isLess = true;
			if(!CommonUtil.isNullOrEmpty(openTime)){
				for(int i = 0; i < ucarOnLineCars.size(); i ++){
					SellCarModel car = ucarOnLineCars.get(i);
					String  car_open_time = car.getCar_open_time();
					if(openTime.compareTo(car_open_time) > 0){
						isLess = false;
						ucarOnLineCars.addAll(i, calls);
						break;
					}
				}
			}

			if(isLess){
				ucarOnLineCars.addAll(calls);
			}
		}
		return ucarOnLineCars;
	}

	/**
	 * Returns each distinct ucarid as a string in first-seen order; any exception is swallowed, so
	 * a null list yields an empty result and a failure midway keeps the ids already collected.
	 */
	public static List<String> collectUcarIds(List<SellCarModel> cars){
		List<String> ucarIds = new ArrayList<String>();
		try{
			if(cars != null || cars.size() > 0){
				for(int i = 0; i < cars.size(); i ++){
					SellCarModel car = cars.get(i);
					String ucarId = String.valueOf(car.getUcarid());
					if(!ucarIds.contains(ucarId))
						ucarIds.add(ucarId);
				}
			}
		}catch (Exception e){

		}
		return ucarIds;
	}

	/**
	 * Numeric fields fall back to 0 when they cannot be parsed.
	 */
	public static SellCarModel fromSyncRecord(SyncCarRecouseModel recordModel) {
		// Copies the sync record field by field; ids and numeric codes pass through String.valueOf
		// and parseIntOr with a default of 0.
		SellCarModel sellCarModel = new SellCarModel();
		sellCarModel.setCar_name(recordModel.getCarName());
		sellCarModel.setSeriesName(recordModel.getSeriesName());
		sellCarModel.setCar_reg(recordModel.getBuyCarDate());
		sellCarModel.setUcarid(CommonUtil.parseIntOr(String.valueOf(recordModel.getUcarID()), 0));
		sellCarModel.setCar_price(recordModel.getDisPlayPrice());
		sellCarModel.setCar_reg_address(recordModel.getCityName());
		sellCarModel.setOpenStatus(CommonUtil.parseIntOr(String.valueOf(recordModel.getUcarStatus()), 0));
		sellCarModel.setCar_id(CommonUtil.parseIntOr(recordModel.getCarID(), 0));
		sellCarModel.setCity_id(CommonUtil.parseIntOr(recordModel.getCityID(), 0));
		sellCarModel.setBrandId(CommonUtil.parseIntOr(String.valueOf(recordModel.getSeriesId()), 0));
		sellCarModel.setCar_user_phone(recordModel.getContact());
		sellCarModel.setVisRecord(recordModel.getVisRecord());


        sellCarModel.setCar_color_str(recordModel.getCarColor());
        sellCarModel.setCar_user_sex(CommonUtil.parseIntOr(recordModel.getSex(), 0));
        sellCarModel.setLoanApplyStatus(CommonUtil.parseIntOr(recordModel.getLoan(), 0));
        sellCarModel.setCar_year_due_time(recordModel.getExamineExpireDate());
        sellCarModel.setCar_insure_due_time(recordModel.getInsuranceExpireDate());
        sellCarModel.setCar_isinct(CommonUtil.parseIntOr(recordModel.getIsIncTransfer(), 0));
        sellCarModel.setCar_user_name(recordModel.getLinkMan());
        sellCarModel.setCar_intro(recordModel.getCarOwnerDistribution());
        sellCarModel.setCar_use(CommonUtil.parseIntOr(recordModel.getCarType(), 0));
        sellCarModel.setCar_open_time(recordModel.getCarPublishTime());
        sellCarModel.setCar_mileage(recordModel.getDrivingMileage());
		// split always yields at least one element, so the first part becomes photo 01 and the
		// part count replaces the server picture count; "a|b|c" gives photo a and count 3, and a
		// null URL becomes the text "null".
		String imgUrls = String.valueOf(recordModel.getImageURL());
		String[] images = imgUrls.split("\\|");
		sellCarModel.setPicture_count(CommonUtil.parseIntOr(String.valueOf(recordModel.getPictureCount()),0));
		if(images != null && images.length > 0){
			String imgUrl = images[0];
			sellCarModel.setCar_photo_01(imgUrl);
			sellCarModel.setPicture_count(images.length);
		}

		return sellCarModel;
	}

	/**
	 * Among cars with status -1, 6 or -3 it picks the latest status modify time, keeping the first
	 * on ties; times of 0 or less never win. The winner is returned, and its time saved as the new
	 * mark, only when later than the stored dialog time, so each newer change is returned once.
	 */
	public static  SellCarModel findLatestModifiedCar(List<SellCarModel> allCar){
		SellCarModel cur = null;
		long time = 0;
        for (SellCarModel em : allCar) {
            int openStatus = em.getOpenStatus();
            long temp = 0;
            if (openStatus == -1 || openStatus == 6 || openStatus == -3) {
                temp = TimeUtil.toMillis(em.getStatusModifyTime());
                if (time < temp) {
                    time = temp;
                    cur = em;
                }
            }
        }

		if(cur!= null
				&& TimeUtil.toMillis(cur.getStatusModifyTime()) > TimeUtil.toMillis(AppPreferences.getCarSellDialogTime())){
            AppPreferences.setCarSellDialogTime(cur.getStatusModifyTime());
			return cur;
        }
		return null;
	}
	
	/**
	 * Passes the car and its visit record, empty when missing, to the detail screen; with
	 * needResult the context must be an Activity, and the request code is 1.
	 */
	public static void openCarDetail(Context context, SellCarModel model, boolean needResult) {
        Intent intent = new Intent(context, CarDetailActivity.class);

        intent.putExtra("current_flg", 1);
        intent.putExtra("carModel", model);

        String visRecord = model.getVisRecord();
        visRecord = CommonUtil.isNullOrEmpty(visRecord) ? "" : visRecord;
        intent.putExtra("visrecord", visRecord);

        if(needResult){
            ((Activity)context).startActivityForResult(intent, 1);
        }else {
            context.startActivity(intent);
        }
    }
}
