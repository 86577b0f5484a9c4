/*
 * Runs the photo step of the sell flow: six image slots whose paths live in car_photo_01 to
 * car_photo_06 of a shared SellCarModel. Tapping a slot opens a source dialog; the camera path
 * uses request codes 1011–1016 (one per slot), and the gallery path starts GalleryActivity with
 * request 1010 and a slot code of 20–26, which comes back as the result code. The host activity
 * must pass results to onActivityResult. Results are drawn by showPhoto or loadPhoto, written into
 * the model by savePhotoPath and stored by saveAndRefresh, which recounts the photos and replaces
 * the draft row. The next button stays disabled until some slot has a path, and it moves the
 * flipper from child 0 to the next step.
 */
package com.lorvalix.taocheapp.sell.ui.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.net.VolleyUploadProgressListerner;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.SellCarModel;
import com.ralvadex.netlib.netModel.GetUploadImgModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.common.AppConstants;
import com.lorvalix.taocheapp.gallery.GalleryActivity;
import com.lorvalix.taocheapp.sell.cache.ImageCacheHelper;
import com.lorvalix.taocheapp.sell.data.SellCarDao;
import com.lorvalix.taocheapp.util.AsyncIconLoader;
import com.lorvalix.taocheapp.util.BitmapUtils;
import com.lorvalix.taocheapp.util.ImageViewUtils;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.widget.AnimationViewFlipper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**照片上传
 */
public class CarPhotoPage {
	
	BaseActivity activity;
	Context context;
	View rootView;

	/**
	 * Extra under which GalleryActivity returns the list of chosen image paths.
	 */
	public final static String DATA_KEY = "data";
	/**
	 * Extra that tells GalleryActivity which slot code (20–26) the pick is for.
	 */
	public final static String PICTURE_INDEX_KEY = "pictureIndex";
	/**
	 * Camera output files are named PHOTO_DIR, then the millisecond time, then this suffix.
	 */
	public static final String FILE_EXTENSION = ".ucar";
	
	/**
	 * Code 20 means no single slot, so the picked images fill slots from the first onward. Codes
	 * 21–26 name one slot each; they are the values the gallery returns as its result code and the
	 * keys that savePhotoPath switches on, separate from the camera codes 1011–1016.
	 */
	public final static int GALLERY_REQUEST_ALL = 20; //图库选择所有
	public final static int PHOTO1_REQUEST = 21;
	public final static int PHOTO2_REQUEST = 22;
	public final static int PHOTO3_REQUEST = 23;
	public final static int PHOTO4_REQUEST = 24;
	public final static int PHOTO5_REQUEST = 25;
	public final static int PHOTO6_REQUEST = 26;
	
	/**
	 * Bounds given to AsyncIconLoader when it decodes local images for the slots.
	 */
	private static final int MAX_IMAGE_WIDTH = 640;
	private static final int MAX_IMAGE_HEIGHT = 480;
	
	/**
	 * A stored path that starts with this directory is reused as the camera target, and downloaded
	 * remote images are also copied here.
	 */
	public static final String PHOTO_DIR = AppConstants.ROOT_DIR+ "/photo/"; 
	
	/**
	 * Written by the source dialog just before onPhotoClick reads it.
	 */
	private int pickMode = 0;//0:拍照  1:从相册选
	/**
	 * Scratch counter that countPhotos resets and rebuilds on each call.
	 */
	private int pictureCount;
	
	private ImageView photoView1;
	private ImageView photoView2;
	private ImageView photoView3;
	private ImageView photoView4;
	private ImageView photoView5;
	private ImageView photoView6;
	private Button nextButton;
	private AsyncIconLoader iconLoader;
	/**
	 * Camera target path held between takePhoto and the activity result; the getter and setter let
	 * the host keep it if the activity is recreated, and showPhoto clears it once the photo is
	 * used.
	 */
	private String currentPhotoPath;
	
	private SellCarMainController stepContainer;

	private SellCarModel carModel;
	private SellCarDao sellDao;
	private String cachedPath;
	
	public CarPhotoPage(Context context, BaseActivity activity, 
			SellCarModel carModel, SellCarMainController stepContainer) {
		this.context = context;
		this.activity = activity;
		this.carModel = carModel;		
		this.stepContainer = stepContainer;
		// Inflated with a null parent; bindViews, initData and bindListeners must keep this order
		// because each later step uses the views found earlier.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.sell_car_photo, null);
		bindViews();
		initData();
		bindListeners();
	}


	private void bindViews() {
		photoView1 = (ImageView) rootView.findViewById(R.id.photo1);
		photoView2 = (ImageView) rootView.findViewById(R.id.photo2);
		photoView3 = (ImageView) rootView.findViewById(R.id.photo3);
		photoView4 = (ImageView) rootView.findViewById(R.id.photo4);
		photoView5 = (ImageView) rootView.findViewById(R.id.photo5);
		photoView6 = (ImageView) rootView.findViewById(R.id.photo6);
		
		nextButton = (Button) rootView.findViewById(R.id.photo_next);
	}

	private void initData() {
		// 图标提取者 提取图片
		iconLoader = new AsyncIconLoader(MAX_IMAGE_WIDTH, MAX_IMAGE_HEIGHT);
		sellDao = SellCarDao.getInstance(context);
		
		// 显示图片
		restorePhotos();
	}
	
	private void bindListeners() {
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "上传照片下一步");
				// The tab switches before goToNextStep runs, so it changes even when that method
				// stops at the no-photo toast.
				stepContainer.selectTab(1);
				goToNextStep();
			}
		});
		// All six slots share the same handler; the clicked view's id picks the slot later, in
		// takePhoto or pickFromGallery.
		photoView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSourceDialog(v);

			}
		});
		photoView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSourceDialog(v);
			}
		});
		photoView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSourceDialog(v);
			}
		});
		photoView4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSourceDialog(v);
			}
		});
		photoView5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSourceDialog(v);
			}
		});
		photoView6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSourceDialog(v);
			}
		});
	}


	private void onPhotoClick(final View v) {
		MobclickAgent.onEvent(activity, "卖车-图片点击量");
		// The storage check applies to both the camera and the gallery, since either one may write
		// under PHOTO_DIR.
		if (!CommonUtil.isExternalStorageReady()) {
			ToastUtil.showShortToastById(R.string.car_toast_sd);
			return;
		}
		// Only modes 0 and 1 do anything; the dialog never sets another value.
		if (pickMode == 0) {
			takePhoto(v);
		} else if (pickMode == 1) {
			pickFromGallery(v);
		} 
	}
	
	private void showSourceDialog(final View v){
		String[] items ={"进入拍照", "进入相册"};
		new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
		.setTitle("选择照片来源")
		.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is the camera; any other item selects the gallery.
				if (which == 0) {
					MobclickAgent.onEvent(activity, "拍照");
					pickMode = 0;
				} else {
					MobclickAgent.onEvent(activity, "选择相册");
					pickMode = 1;
				}
				onPhotoClick(v);
			}
		}).show();		
	}
	
	/**
	 * 处理拍照等返回
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param dataIntent
	 */
	public void onActivityResult(int requestCode, int resultCode,
			Intent dataIntent) {
		
		// Codes 1011–1016 come from the camera, one per slot: on a cancelled or failed capture,
		// clearPhoto rolls the slot back to its database value, and on success the photo is shown.
		// Code 1010 is the gallery, and every other code is ignored.
		if (requestCode >= 1011 && requestCode <= 1016) {
			if (resultCode != activity.RESULT_OK ) {
				clearPhoto(requestCode);
			} else {
				showPhoto(requestCode);
			}
			
			EventBuilder.trackEvent("sellcarpage_uploadpic");
			
		} else if (requestCode == 1010) {
			handleGalleryResult(resultCode, dataIntent);
			EventBuilder.trackEvent("sellcarpage_uploadpic");
		}
	}	
	
	public void cancelLoading(){
		if (iconLoader != null){
			iconLoader.cancel();
		}
	}
	
	/**
	 * 拍照
	 * 
	 * @param v
	 */
	private void takePhoto(View v) {
		
		// Stays 1011 if the view id matches no slot, but then the path stays empty and no intent
		// is launched.
		int requestCode = 1011;
		currentPhotoPath = "";
		switch(v.getId()){
			case R.id.photo1:
				// A stored path already under PHOTO_DIR is reused, so a retake overwrites the same
				// file; otherwise a new time-based path is created and written into the model
				// before the camera returns, which is why clearPhoto has to undo it on cancel.
				currentPhotoPath = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_01");
				if(CommonUtil.isNullOrEmpty(currentPhotoPath) || !currentPhotoPath.startsWith(CarPhotoPage.PHOTO_DIR)){
					currentPhotoPath = CarPhotoPage.PHOTO_DIR + System.currentTimeMillis() + CarPhotoPage.FILE_EXTENSION;
					carModel.setCar_photo_01(currentPhotoPath);
				}
				requestCode = 1011;
				break;
			case R.id.photo2:
				currentPhotoPath = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_02");
				if(CommonUtil.isNullOrEmpty(currentPhotoPath) || !currentPhotoPath.startsWith(CarPhotoPage.PHOTO_DIR)){
					currentPhotoPath = CarPhotoPage.PHOTO_DIR + System.currentTimeMillis() + CarPhotoPage.FILE_EXTENSION;
					carModel.setCar_photo_02(currentPhotoPath);
				}
				requestCode = 1012;
				break;
			case R.id.photo3:
				currentPhotoPath = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_03");
				if(CommonUtil.isNullOrEmpty(currentPhotoPath) || !currentPhotoPath.startsWith(CarPhotoPage.PHOTO_DIR)){
					currentPhotoPath = CarPhotoPage.PHOTO_DIR + System.currentTimeMillis() + CarPhotoPage.FILE_EXTENSION;
					carModel.setCar_photo_03(currentPhotoPath);
				}
				requestCode = 1013;
				break;
			case R.id.photo4:
				currentPhotoPath = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_04");
				if(CommonUtil.isNullOrEmpty(currentPhotoPath) || !currentPhotoPath.startsWith(CarPhotoPage.PHOTO_DIR)){
					currentPhotoPath = CarPhotoPage.PHOTO_DIR + System.currentTimeMillis() + CarPhotoPage.FILE_EXTENSION;
					carModel.setCar_photo_04(currentPhotoPath);
				}
				requestCode = 1014;
				break;
			case R.id.photo5:
				currentPhotoPath = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_05");
				if(CommonUtil.isNullOrEmpty(currentPhotoPath) || !currentPhotoPath.startsWith(CarPhotoPage.PHOTO_DIR)){
					currentPhotoPath = CarPhotoPage.PHOTO_DIR + System.currentTimeMillis() + CarPhotoPage.FILE_EXTENSION;
					carModel.setCar_photo_05(currentPhotoPath);
				}
				requestCode = 1015;
				break;
			case R.id.photo6:
				currentPhotoPath = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_06");
				if(CommonUtil.isNullOrEmpty(currentPhotoPath) || !currentPhotoPath.startsWith(CarPhotoPage.PHOTO_DIR)){
					currentPhotoPath = CarPhotoPage.PHOTO_DIR + System.currentTimeMillis() + CarPhotoPage.FILE_EXTENSION;
					carModel.setCar_photo_06(currentPhotoPath);
				}
				requestCode = 1016;
				break;
		}

		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT, the camera app writes the full image to this file instead of
		// returning only a thumbnail in the result intent.
		if(!CommonUtil.isNullOrEmpty(currentPhotoPath)){
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(CommonUtil.createFileWithParents(currentPhotoPath)));
			activity.startActivityForResult(intent, requestCode);
		}

	}
	
	/**
	 * Resets the slot to the path stored in the database, or to "" when none is stored, discarding
	 * the path that takePhoto put in the model ahead of time.
	 */
	private void clearPhoto(int requestCode){
		
		switch (requestCode) {
		case 1011:
			
			String path = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_01");
			if(CommonUtil.isNullOrEmpty(path)){
				carModel.setCar_photo_01("");
			} else{
				carModel.setCar_photo_01(path);
			}
			break;
		case 1012:
			path = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_02");
			if(CommonUtil.isNullOrEmpty(path)){
				carModel.setCar_photo_02("");
			} else{
				carModel.setCar_photo_02(path);
			}
			break;
		case 1013:
			path = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_03");
			if(CommonUtil.isNullOrEmpty(path)){
				carModel.setCar_photo_03("");
			} else{
				carModel.setCar_photo_03(path);
			}	
			break;
		case 1014:
			path = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_04");
			if(CommonUtil.isNullOrEmpty(path)){
				carModel.setCar_photo_04("");
			} else{
				carModel.setCar_photo_04(path);
			}	
			
			break;
		case 1015:
			path = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_05");
			if(CommonUtil.isNullOrEmpty(path)){
				carModel.setCar_photo_05("");
			} else{
				carModel.setCar_photo_05(path);
			}
			
			break;
		case 1016:
			path = sellDao.getColumnValue(carModel.getUcarid(), "car_photo_06");
			if(CommonUtil.isNullOrEmpty(path)){
				carModel.setCar_photo_06("");
			} else{
				carModel.setCar_photo_06(path);
			}
			
			break;
		}

	}
	
	/**
	 * 拍照完成显示图片
	 * 
	 * @param requestCode
	 */
	private void showPhoto(int requestCode) {
		// Uses the model's path for the slot first and falls back to currentPhotoPath only when
		// that is empty; because takePhoto already set the model, the model's path is normally the
		// one used.
		ImageView imageView = null;
		String photoPath = "";
		switch (requestCode) {
		case 1011:
			imageView = photoView1;
			photoPath = carModel.getCar_photo_01();
			if(CommonUtil.isNullOrEmpty(photoPath)){
				photoPath = currentPhotoPath;
				carModel.setCar_photo_01(photoPath);
			}
			break;
		case 1012:
			imageView = photoView2;
			photoPath = carModel.getCar_photo_02();
			if(CommonUtil.isNullOrEmpty(photoPath)){
				photoPath = currentPhotoPath;
				carModel.setCar_photo_02(photoPath);
			}
			break;
		case 1013:
			imageView = photoView3;
			photoPath = carModel.getCar_photo_03();
			if(CommonUtil.isNullOrEmpty(photoPath)){
				photoPath = currentPhotoPath;
				carModel.setCar_photo_03(photoPath);
			}
			break;
		case 1014:
			imageView = photoView4;
			photoPath = carModel.getCar_photo_04();
			if(CommonUtil.isNullOrEmpty(photoPath)){
				photoPath = currentPhotoPath;
				carModel.setCar_photo_04(photoPath);
			}
			break;
		case 1015:
			imageView = photoView5;
			photoPath = carModel.getCar_photo_05();
			if(CommonUtil.isNullOrEmpty(photoPath)){
				photoPath = currentPhotoPath;
				carModel.setCar_photo_05(photoPath);
			}
			break;
		case 1016:
			imageView = photoView6;
			photoPath = carModel.getCar_photo_06();
			if(CommonUtil.isNullOrEmpty(photoPath)){
				photoPath = currentPhotoPath;
				carModel.setCar_photo_06(photoPath);
			}
			break;
		}
		
		// On success the pending path is cleared, the next button is enabled, the image is loaded,
		// and the draft is saved with a fresh count.
		if (!CommonUtil.isNullOrEmpty(photoPath)) {
			currentPhotoPath = "";
			nextButton.setEnabled(true);
			ImageViewUtils.loadIconInto(context, iconLoader, imageView,
					photoPath, true);
			saveAndRefresh();
		}

	}
	
	/**
	 * 从图库选取图片
	 * @param v
	 */
	private void pickFromGallery(View v) {
		// When no slot has a photo, tapping any slot opens the gallery in fill-all mode (20);
		// otherwise only the tapped slot is targeted, so tapping photo3 while photo1 is set sends
		// 23.
		int pictureIndex = GALLERY_REQUEST_ALL;
		if(hasAnyPhoto()){
			switch(v.getId()){
				case R.id.photo1:
					pictureIndex = PHOTO1_REQUEST;
					break;
				case R.id.photo2:
					pictureIndex = PHOTO2_REQUEST;
					break;
				case R.id.photo3:
					pictureIndex = PHOTO3_REQUEST;
					break;
				case R.id.photo4:
					pictureIndex = PHOTO4_REQUEST;
					break;
				case R.id.photo5:
					pictureIndex = PHOTO5_REQUEST;
					break;
				case R.id.photo6:
					pictureIndex = PHOTO6_REQUEST;
					break;
			}
		}
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra(PICTURE_INDEX_KEY, pictureIndex);
		activity.startActivityForResult(intent, 1010);
	}
	
	/**
	 * Reads the in-memory model, not the database, so a photo that is chosen but not yet saved
	 * still counts.
	 */
	private boolean hasAnyPhoto(){
		return	!CommonUtil.isNullOrEmpty(carModel.getCar_photo_01()) ||
			!CommonUtil.isNullOrEmpty(carModel.getCar_photo_02()) ||
			!CommonUtil.isNullOrEmpty(carModel.getCar_photo_03()) ||
			!CommonUtil.isNullOrEmpty(carModel.getCar_photo_04()) ||
			!CommonUtil.isNullOrEmpty(carModel.getCar_photo_05()) ||
			!CommonUtil.isNullOrEmpty(carModel.getCar_photo_06());
	}
	/**
	 * 对选择的多个图片进行分类显示
	 * @param resultCode
	 * @param dataIntent
	 */
	private void handleGalleryResult(int resultCode, Intent dataIntent) {
		// RESULT_NOTHING, a missing intent and an empty list all change nothing.
		if (resultCode == GalleryActivity.RESULT_NOTHING) {
			return;
		}
		if (dataIntent == null) {
			return;
		}
		ArrayList<String> selectedImagePaths = dataIntent
				.getStringArrayListExtra(DATA_KEY);
		if (selectedImagePaths == null || selectedImagePaths.isEmpty()) {
			return;
		}
		
		String imagePath = "";
		// The result code carries the slot code; a single-slot code takes only the first selected
		// path and ignores the rest, and result codes outside 20–26 do nothing.
		switch(resultCode){
			case PHOTO1_REQUEST:
				imagePath = selectedImagePaths.get(0);
				loadPhoto(photoView1, imagePath, resultCode);	
				saveAndRefresh();
				break;
			case PHOTO2_REQUEST:
				imagePath = selectedImagePaths.get(0);
				loadPhoto(photoView2, imagePath, resultCode);	
				saveAndRefresh();
				break;
			case PHOTO3_REQUEST:
				imagePath = selectedImagePaths.get(0);
				loadPhoto(photoView3, imagePath, resultCode);	
				saveAndRefresh();
				break;
			case PHOTO4_REQUEST:
				imagePath = selectedImagePaths.get(0);
				loadPhoto(photoView4, imagePath, resultCode);	
				saveAndRefresh();
				break;
			case PHOTO5_REQUEST:
				imagePath = selectedImagePaths.get(0);
				loadPhoto(photoView5, imagePath, resultCode);	
				saveAndRefresh();
				break;
			case PHOTO6_REQUEST:
				imagePath = selectedImagePaths.get(0);
				loadPhoto(photoView6, imagePath, resultCode);	
				saveAndRefresh();
				break;
			// Path i goes into slot i+1, with a save after each one. A seventh or later path
			// matches no branch and keeps the slot-6 view and code, so the last such path ends up
			// in slot 6.
			case GALLERY_REQUEST_ALL:
				ImageView photo = null;
				
				int photoRequest = PHOTO1_REQUEST;
				for(int i = 0; i < selectedImagePaths.size(); i++){
					imagePath = selectedImagePaths.get(i);
					if(i == 0){
						photo = photoView1;
						photoRequest = PHOTO1_REQUEST;
					} else if(i == 1){
						photo = photoView2;
						photoRequest = PHOTO2_REQUEST;
					} else if(i == 2){
						photo = photoView3;
						photoRequest = PHOTO3_REQUEST;
					} else if(i == 3){
						photo = photoView4;
						photoRequest = PHOTO4_REQUEST;
					} else if(i == 4){
						photo = photoView5;
						photoRequest = PHOTO5_REQUEST;
					} else if(i == 5){
						photo = photoView6;
						photoRequest = PHOTO6_REQUEST;
					}	
					loadPhoto(photo, imagePath, photoRequest);	
					saveAndRefresh();
				}          
				break;
				
		}	
	}
	
	/**
	 * Counts the non-empty slots and stores the total as picture_count; for example, slots 1, 2
	 * and 5 set give 3.
	 */
	private void countPhotos(){
		pictureCount = 0;
		String imagePath = carModel.getCar_photo_01();
		countIfPresent(imagePath);
		
		imagePath = carModel.getCar_photo_02();
		countIfPresent(imagePath);
		
		imagePath = carModel.getCar_photo_03();
		countIfPresent(imagePath);
		
		imagePath = carModel.getCar_photo_04();
		countIfPresent(imagePath);
		
		imagePath = carModel.getCar_photo_05();
		countIfPresent(imagePath);
		
		imagePath = carModel.getCar_photo_06();
		countIfPresent(imagePath);
		
		carModel.setPicture_count(pictureCount);
	}
	
	private void countIfPresent(String carPhotoUrl){
		if(!CommonUtil.isNullOrEmpty(carPhotoUrl)){
			pictureCount++;
		}
	}
	
	/**
	 * A remote URL is shown through ImageLoader while a background thread copies it into
	 * PHOTO_DIR, and the model gets that local path at once, before the copy finishes. A local
	 * path goes through the icon loader. An empty path only clears the view and leaves the model
	 * untouched.
	 */
	private void loadPhoto(ImageView imageView, String imagePath, 
			int photoRequest){
		if (!CommonUtil.isNullOrEmpty(imagePath)) {
			nextButton.setEnabled(true);
			if (imagePath.startsWith("http://")
					|| imagePath.startsWith("https://")) {
				ImageLoader.getInstance().displayImage(imagePath,
						imageView);
				String fileName = ImageCacheHelper.getFileName(imagePath);
				String path = PHOTO_DIR + fileName;
				ImageSaveTask task = new ImageSaveTask(path, imagePath);
				new Thread(task).start();
				imagePath = path;
			} else {
				ImageViewUtils.loadIconInto(context, iconLoader, imageView,
						imagePath, false);
			}
			
			savePhotoPath(photoRequest, imagePath);
			
		} else {
			imageView.setImageBitmap(null);
		}
	}
	
	/**
	 * Runs on a plain thread with no result or callback; the caller does not wait for the file to
	 * exist.
	 */
	class ImageSaveTask implements Runnable {
		private String sourcePath;
		private String destinationPath;
		
		public ImageSaveTask(String destinationPath, String sourcePath) {
			this.destinationPath = destinationPath;
			this.sourcePath = sourcePath;
		}

		@Override
		public void run() {
			ImageCacheHelper.saveImage(context, destinationPath, sourcePath);
		}
	}
	
	/**
	 * Uploads on a new thread; on success the slot's model path becomes the server's original
	 * picture path, while failure and progress are ignored. No saveAndRefresh follows, so the new
	 * path stays only in the model until the next save.
	 */
	public void uploadPhoto(final String imagePath, final int photoRequest){
		Thread uploadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				CarApiClient.getInstance().uploadImage("0", BitmapUtils.encodeScaledBitmapToBase64(imagePath),
                        BitmapUtils.loadScaledBitmapBytes(imagePath), new VolleyReqTask.ReqCallBack() {
                            @Override
                            public void onFailure(Object result) {
                            }

                            @Override
                            public void onSuccess(Object result) {
                                savePhotoPath(photoRequest, ((GetUploadImgModel) result).getData().getOriginalPicturePath());
                            }
                        }, new VolleyUploadProgressListerner() {
                            @Override
                            public void processing(long l, long l2) {
							}
                        });
            }
		});
		uploadThread.start();
	}
	
	/**
	 * Only codes 21–26 map to a slot; any other value, such as the camera code 1011, changes
	 * nothing.
	 */
	private void savePhotoPath(int photoRequest, String imagePath){
		switch(photoRequest){
			case PHOTO1_REQUEST:
				carModel.setCar_photo_01(imagePath);
				break;
			case PHOTO2_REQUEST:
				carModel.setCar_photo_02(imagePath);
				break;
			case PHOTO3_REQUEST:
				carModel.setCar_photo_03(imagePath);
				break;
			case PHOTO4_REQUEST:
				carModel.setCar_photo_04(imagePath);
				break;
			case PHOTO5_REQUEST:
				carModel.setCar_photo_05(imagePath);
				break;
			case PHOTO6_REQUEST:
				carModel.setCar_photo_06(imagePath);
				break;
		}

	}
	public String getCurrentPhotoPath() {
		return currentPhotoPath;
	}

	public void setCurrentPhotoPath(String currentPhotoPath) {
		this.currentPhotoPath = currentPhotoPath;
	}

	public View getRootView() {
		return rootView;
	}
	
	public void setCarModel(SellCarModel carModel) {
		this.carModel = carModel;
	}

	/**
	 * The next button is disabled first, and loadPhoto enables it again for any non-empty slot; a
	 * null model leaves it disabled. Remote paths are rewritten to their local PHOTO_DIR copies in
	 * the model.
	 */
	public void restorePhotos(){
		nextButton.setEnabled(false);
		if(carModel != null){
			String photo1 = carModel.getCar_photo_01();
			String photo2 = carModel.getCar_photo_02();
			String photo3 = carModel.getCar_photo_03();
			String photo4 = carModel.getCar_photo_04();
			String photo5 = carModel.getCar_photo_05();
			String photo6 = carModel.getCar_photo_06();
			
			loadPhoto(photoView1, photo1, PHOTO1_REQUEST);
			loadPhoto(photoView2, photo2, PHOTO2_REQUEST);
			loadPhoto(photoView3, photo3, PHOTO3_REQUEST);
			loadPhoto(photoView4, photo4, PHOTO4_REQUEST);
			loadPhoto(photoView5, photo5, PHOTO5_REQUEST);
			loadPhoto(photoView6, photo6, PHOTO6_REQUEST);
		}
	}
	/**
	 * 将拍摄得到图片路径保存到卖车草稿箱
	 */
	private void saveAndRefresh() {
		if (carModel.getOpenStatus() == -9) {
			countPhotos();
			sellDao.replaceCar(carModel, carModel.getUcarid()); 
		} else
		if (carModel.getOpenStatus() >= 0) {
			countPhotos();
			sellDao.replaceCar(carModel, carModel.getUcarid());
		}

	}
	
	/**
	 * When the database already has a row for this car, the method saves and advances. Otherwise
	 * it relies on picture_count as it was last set on the model, which countPhotos updates only
	 * inside saveAndRefresh. It advances only when the flipper is showing child 0.
	 */
	private void goToNextStep() {
		Cursor cursor = sellDao.queryByUcarId(carModel.getUcarid());
		if (cursor != null && cursor.moveToFirst()) {
			saveAndRefresh();
			cursor.close();
			if(stepContainer != null){
				AnimationViewFlipper flipper = stepContainer.getFlipper();
				if(flipper != null && flipper.getDisplayedChild() == 0){
					flipper.showNext();
					EventBuilder.trackEvent("sellcarpage_stepone");
					MobclickAgent.onEvent(getRootView().getContext(), "卖车-上传照片下一步");
				}
			}
		} else {// 没有检测到车源
			if (carModel.getPicture_count()<=0) {
				ToastUtil.showShortToastById(R.string.sell_photo_no_data);
			} else {
				saveAndRefresh();
				if (cursor != null) {
					cursor.close();
				}
				if(stepContainer != null){
					AnimationViewFlipper flipper = stepContainer.getFlipper();
					if(flipper != null && flipper.getDisplayedChild() == 0){
						flipper.showNext();
						EventBuilder.trackEvent("sellcarpage_stepone");
						MobclickAgent.onEvent(getRootView().getContext(), "卖车-上传照片下一步");
					}
				}
			}
		}
	}
}
