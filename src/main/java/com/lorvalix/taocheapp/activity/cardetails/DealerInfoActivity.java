/*
 * Shows a dealer's page. On creation it reads the vendor id, title and action type from the
 * launching Intent, then sends two independent requests: one for the dealer's paged car list and
 * one for the dealer's details. The details callback fills the header views and splits the map
 * coordinate string, and only after that does it call setListener, so the map and call buttons are
 * wired against a loaded vendorModel. The favourite state lives in a local content provider table
 * keyed by the dealer id, and the selection string built in initCollect is reused by the collect
 * toggle to delete that row. Calling first asks the server for a number and falls back to the
 * decoded stored number on failure, and the call's result with request code 25 may trigger a
 * mission record.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.model.VendorDetailModel;
import com.ralvadex.netlib.netModel.GetCarListModel;
import com.ralvadex.netlib.netModel.GetPhoneNumModel;
import com.ralvadex.netlib.netModel.GetVendorDetailModel;
import com.lorvalix.taocheapp.EventBuilder;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.activity.cardetails.phone.CarDetailsRegistry;
import com.lorvalix.taocheapp.activity.me.sign.SignManager;
import com.lorvalix.taocheapp.adpter.buy.CarItemCursorAdapter;
import com.lorvalix.taocheapp.adpter.buy.CarListAllListAdapter;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.table.DealerTable;
import com.lorvalix.taocheapp.util.ShareInfo;
import com.lorvalix.taocheapp.util.UmengShareManager;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.ShareAuthHelper;
import com.lorvalix.taocheapp.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements the adapter's ItemClickListener so that taps on car rows are reported through
 * itemClick for tracking.
 */
public class DealerInfoActivity extends BaseActivity implements CarListAllListAdapter.ItemClickListener {

	private View mHeaderView;
	private CarItemCursorAdapter mCarResourceAdapter;
	private CarListAllListAdapter adapterList;
	private XListView mListView;
	private LinearLayout goodLineLayout;
	private LinearLayout mBtnLayout;
	private TextView mDetailCountTextView;
	private TextView mDetailCountTextView1;
	private TextView mVendonFullNameTextView;
	private TextView mVendonTypeTextView;
	private TextView mMainBrandTextView;
	private TextView mVendonAddrTextView;
	private TextView mGoogleMapButton;
	private TextView mCallPhoneButton;
	private StringBuilder mSqlBuilder;

	private VendorDetailModel vendorModel;

	private String mTitle;
	/**
	 * Stays -1 when the Intent has no id. getData finishes the activity for any id that is not
	 * above zero, so 0 closes the page too.
	 */
	private int mVendorId = -1;

	private int uCarId = -1;

	/**
	 * Value 1 hides the last line. Value 2 adds the collect/share title button and shows the last
	 * line. Any other value leaves the layout's default visibility.
	 */
	private int actionType = 1;

	private boolean isCollect = false;
	/**
	 * One-based page index for the car list. It is incremented before a load-more request and
	 * decremented on failure, so a retry asks for the same page.
	 */
	private int mIndex = 1;
	public static final String UCAR_ID = "ucar_id";
	public static final String VENDOR_ID = "vendor_id";
	public static final String DEALER_TITLE = "dealer_titile";
	public static final String ACTION_TYPE = "action_type";
	public static final String RIGHT_TITLE = "right_title";
	private String contentUrl;
	public List<CarListModel> listCar;
	/**
	 * Set once in initData from the current time and passed to every phone number request made by
	 * this screen instance.
	 */
	public long phoneRandom;
	private LinearLayout lastLineLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.dealer_detail);
		addLeftBtn(TITLE_LEFT_BACK, "");
		initUi();
		initData();
		// Paired with the unregister call in onDestroy.
		CarDetailsRegistry.getInstance().register(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBuilder.startPage("dealerdetail");
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBuilder.endPage("dealerdetail");
	}

	private void initUi() {
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.dealer_header,
				null);
		mListView = (XListView) findViewById(R.id.dealer_detail_good_cars_lv);
		CommonUtils.addEmptyTextView(this, mListView,
				R.string.dealer_info_no_good_cars);
		goodLineLayout = (LinearLayout) mHeaderView
				.findViewById(R.id.good_layout);
		mBtnLayout = (LinearLayout) mHeaderView.findViewById(R.id.btn_layout);
		mDetailCountTextView = (TextView) mHeaderView
				.findViewById(R.id.dealer_detail_count);
		mDetailCountTextView1 = (TextView) mHeaderView
				.findViewById(R.id.dealer_detail_count1);
		mVendonTypeTextView = (TextView) mHeaderView
				.findViewById(R.id.dealer_detail_type);
		mVendonFullNameTextView = (TextView) mHeaderView
				.findViewById(R.id.dealer_detail_full_name);
		mMainBrandTextView = (TextView) mHeaderView
				.findViewById(R.id.dealer_detail_main_brand);
		mVendonAddrTextView = (TextView) mHeaderView
				.findViewById(R.id.dealer_detail_shop_address);

		mGoogleMapButton = (TextView) mHeaderView
				.findViewById(R.id.dealer_detail_view_map);
		mCallPhoneButton = (TextView) mHeaderView
				.findViewById(R.id.dealer_detail_call_phone);
		lastLineLayout = (LinearLayout) mHeaderView
				.findViewById(R.id.last_line);
		// initUi runs before initData, so the header is already attached when the adapter is set.
		mListView.addHeaderView(mHeaderView);
		// The loading state stays until the vendor details arrive, where hideLoading is called, or
		// until a failure shows the error layout.
		showLoading();
	}

	@Override
	public void onErrorClick(View view) {
		super.onErrorClick(view);
		getData();
	}

	private void initData() {
		phoneRandom = System.currentTimeMillis();

		listCar = new ArrayList<CarListModel>();
		adapterList = new CarListAllListAdapter(this, listCar);
		adapterList.setItemClickListener(this);
		// Missing extras fall back to -1 for both ids and to 1 for the action type.
		mVendorId = getIntent().getIntExtra(VENDOR_ID, -1);
		uCarId = getIntent().getIntExtra(UCAR_ID, -1);
		actionType = getIntent().getIntExtra(ACTION_TYPE, 1);
		mTitle = getIntent().getStringExtra(DEALER_TITLE);
		addCenter(TITLE_CENTER_TITLE, mTitle);

		if (actionType == 2) {
			addRightBtn(TITLE_RIGHT_COLLECT_SHARE, "");
			lastLineLayout.setVisibility(View.VISIBLE);
		} else if (actionType == 1) {
			lastLineLayout.setVisibility(View.GONE);
		}
		mListView.setAdapter(adapterList);

		// The car list request goes out even for an invalid vendor id; getData may still finish
		// the activity right after.
		reqGoodCars();

		getData();

		// Load-more starts disabled; onCarListLoaded turns it on only when a full page arrives.
		mListView.setPullLoadEnable(false);

		mListView.setPullRefreshEnable(false);

	}

	private void reqGoodCars() {
		CarApiClient.getInstance().getCarListByVendor(mVendorId + "", mIndex,
				reqCarListCall);
	}

	/**
	 * 获取APP数据请求
	 */
	private void getData() {
		// Also run by the error-layout retry, so each retry re-reads the favourite state before
		// requesting the details again.
		if (mVendorId > 0) {
			initCollect();
			showLoading();
			reqVendorDealer();
		} else {
			finish();
		}
	}

	private void reqVendorDealer() {
		CarApiClient.getInstance().getVendorDetails(
				mVendorId, reqVendorCall);
	}

	private void initCollect() {
		// For vendor 42 this builds the selection is_favourite=1 and tva_id ='42'. It is kept in a
		// field because onRightCollectionBtnClick reuses it to delete the row.
		mSqlBuilder = new StringBuilder(50);
		mSqlBuilder.append("is_favourite=1").append(
				" and " + "tva_id" + " ='" + mVendorId + "'");
		Cursor cursor = getContentResolver().query(
				DealerTable.getContentUri23(), null,
				mSqlBuilder.toString(), null, null);
		if (cursor != null && cursor.getCount() > 0) {
			isCollect = true;
		} else {
			isCollect = false;
		}
		// The favourite state is pushed to the title button only when one is returned.
		if (getCollectBtn() != null) {
			getCollectBtn().setChecked(isCollect);
		}
		if (cursor != null) {
			cursor.close();
		}

	}

	@Override
	public void onRightShareBtnClick() {
		super.onRightShareBtnClick();
		MobclickAgent.onEvent(this, "店铺页-分享");
		share();
	}

	@Override
	public void onRightCollectionBtnClick() {
		super.onRightCollectionBtnClick();

		// The button's checked state picks the action: checked stores the dealer, unchecked
		// deletes it. Nothing is stored while vendorModel is still null, and deletion needs the
		// selection that getData builds.
		if (getCollectBtn() != null && getCollectBtn().isChecked()) {
			if (vendorModel != null) {
				ToastUtil
						.showShortToastById(R.string.car_detail_store_success);
				vendorModel.setFavourite(true);
				DealerTable dRecord = new DealerTable(this, vendorModel,actionType);
				getContentResolver()
						.insert(DealerTable.getContentUri23(),
								dRecord.toContentValues(false, true));
				isCollect = true;
			}
		} else {
			if (mSqlBuilder != null) {
				MobclickAgent.onEvent(this, "取消经销商收藏");
				ToastUtil
						.showShortToastById(R.string.car_detail_store_cancel);
				getContentResolver().delete(DealerTable.getContentUri23(),
						mSqlBuilder.toString(), null);
				isCollect = false;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 25 is the request code used by callPhone. The mission is recorded only when the SIM
		// is ready, and the branch taken depends on the login state, with the same mission code in
		// both.
		if (requestCode == 25) {
			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				if (!ShareAuthHelper.isLoggedIn()) {
					SignManager.getInstance().recordMission(this, "3003");
				} else {
					SignManager.getInstance().requestMission(this, "3003");
				}
			}
		}
		// The share manager receives every result, whatever its request code.
		UmengShareManager.getInstance().onActivityResult(requestCode,
				resultCode, data);
	}

	/**
	 * Reads vendorModel without a null check, so it must run after the details have loaded; its
	 * only caller is onVendorDetailLoaded.
	 */
	private void setListener() {
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				mIndex++;
				reqGoodCars();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Taps at list positions below 2 are not counted as car views.
				if (pos >= 2) {
					MobclickAgent.onEvent(DealerInfoActivity.this, "商家主页-车源浏览量");
				}

			}
		});
		// The coordinates are set by onVendorDetailLoaded only when mapInfo contains a comma.
		// Otherwise they keep whatever value the model arrived with.
		if (!CommonUtil.isNullOrEmpty(vendorModel.getGoogleMapLat())
				&& !CommonUtil.isNullOrEmpty(vendorModel.getGoogleMapLng())) {
			mGoogleMapButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(DealerInfoActivity.this, "商家主页-查看地图");
					String vendorName = "";
					if (!CommonUtil.isNullOrEmpty(vendorModel.getVendorShortName())) {
						vendorName = CommonUtils.decodeBase64(vendorModel
								.getVendorShortName());
					}
					// 经销商地址
					EventBuilder.trackEvent("dealerdetail_address");
					EventBuilder
							.create()
							.addParam2("name", "dealerdetail")
							.addParam2("clicktype",
									"dealerdetail_address")
							.addIntParam("dealerid", mVendorId).report();

					Intent intent = new Intent(DealerInfoActivity.this,
							DealerBaiduMapActivity.class);
					intent.putExtra("maplat",
							vendorModel.getGoogleMapLat());
					intent.putExtra("maplng",
							vendorModel.getGoogleMapLng());
					intent.putExtra("address", CommonUtils.decodeBase64(vendorModel.getAddress()));
					DealerInfoActivity.this.startActivity(intent);
				}
			});
		} else {
			// 经销商无地图的处理
			mGoogleMapButton.setVisibility(View.GONE);
			// With no map and no phone number, the whole button row is hidden.
			if (CommonUtil.isNullOrEmpty(vendorModel.getLinkTell())) {
				mCallPhoneButton.setVisibility(View.GONE);
				mBtnLayout.setVisibility(View.GONE);
			}
		}

		if (!CommonUtil.isNullOrEmpty(vendorModel.getLinkTell())) {
			mCallPhoneButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					reqCallPhone();
				}
			});
		} else {
			mCallPhoneButton.setVisibility(View.GONE);
		}
	}

	public void reqCallPhone() {
		// The decoded stored number is sent as the IVR number. The literal "2" and "0" arguments
		// are passed as they stand.
		String ivrNumber = CommonUtils.decodeBase64(vendorModel.getLinkTell());
		String tvaId = vendorModel.getTvaID() + "";
		String cityId = vendorModel.getCityID() + "";
		showProgressDialog();
		CarApiClient.getInstance().getPhoneNumber(phoneRandom, "2", ivrNumber,
				tvaId, cityId, CommonUtil.getAppMetaData(this, "UMENG_CHANNEL"), "0",
				reqPhoneCallBack);

	}

	VolleyReqTask.ReqCallBack<GetPhoneNumModel> reqPhoneCallBack = new VolleyReqTask.ReqCallBack<GetPhoneNumModel>() {

		@Override
		public void onSuccess(GetPhoneNumModel model) {
			dismissProgressDialog();
			// Dials whatever number the server returned. getData() is used without a null check.
			callPhone(model.getData().getNumber());
		}

		@Override
		public void onFailure(GetPhoneNumModel model) {
			dismissProgressDialog();
			// On failure it dials the stored number directly; if there is none, it does nothing
			// beyond closing the dialog.
			if (!TextUtils.isEmpty(vendorModel.getLinkTell())) {
				String callPhoneNumber = CommonUtils.decodeBase64(vendorModel.getLinkTell());
				callPhone(callPhoneNumber);
			}
		}
	};

	private void callPhone(String phoneNumber) {
		// 商家拨打确认
		MobclickAgent.onEvent(this, "商家主页-确认拨号");
		// 拨打经销商电话
		EventBuilder.trackEvent("dealerdetail_mobile");
		EventBuilder
				.create()
				.addParam2("name", "dealerdetail")
				.addParam2("clicktype",
						"dealerdetail_mobile")
				.addIntParam("dealerid", mVendorId).report();

		// ACTION_CALL dials without the dialer's confirmation, which needs the CALL_PHONE
		// permission. Request code 25 is handled in onActivityResult.
		startActivityForResult(new Intent(Intent.ACTION_CALL, Uri
				.parse("tel:" + phoneNumber)), 25);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy; the share manager is released afterwards.
		CarDetailsRegistry.getInstance().unregister(this);
		super.onDestroy();
		UmengShareManager.getInstance().release();
	}

	VolleyReqTask.ReqCallBack<GetCarListModel> reqCarListCall = new VolleyReqTask.ReqCallBack<GetCarListModel>() {

		@Override
		public void onSuccess(GetCarListModel model) {
			onCarListLoaded(model);
		}

		@Override
		public void onFailure(GetCarListModel model) {
			onCarListFailed(model);
		}

		public void onCarListLoaded(GetCarListModel model) {

			mListView.stopRefresh();
			mListView.stopLoadMore();

			// When getItems() is null, nothing is added, but the header visibility and load-more
			// state are still updated below.
			List<CarListModel> listModel = model.getData().getItems();
			if (listModel != null) {
				// The cached rows for this dealer are replaced by the newly received page, so the
				// local cache holds only the latest page while listCar keeps all pages.
				CarListManager.getInstance()
						.deleteDealerCars(mVendorId);
				CarListManager.getInstance().saveCarListWithType(listModel,
						mVendorId);
				listCar.addAll(listModel);
				adapterList.changeList(listCar);
			}

			if (listCar.size() <= 0) {
				goodLineLayout.setVisibility(View.GONE);
			} else {
				goodLineLayout.setVisibility(View.VISIBLE);
			}

			// Treats 20 as the page size. A page of 20 items enables load-more; a page of 13 or a
			// null list marks the end.
			if (listModel == null || listModel.size() < 20) {
				mListView.setPullLoadEnable(false);
			} else {
				mListView.setPullLoadEnable(true);
			}
		}

		public void onCarListFailed(GetCarListModel mode) {
			// Rolls back the increment made by onLoadMore; page 1 is never decremented.
			if (mIndex > 1) {
				mIndex--;
			}
			mListView.stopLoadMore();
		}
	};
	VolleyReqTask.ReqCallBack<GetVendorDetailModel> reqVendorCall = new VolleyReqTask.ReqCallBack<GetVendorDetailModel>() {

		@Override
		public void onSuccess(GetVendorDetailModel model) {
			onVendorDetailLoaded(model);
		}

		@Override
		public void onFailure(GetVendorDetailModel model) {
			onVendorDetailFailed(model);

		}

		public void onVendorDetailLoaded(GetVendorDetailModel model) {
			// A null model and a request failure both end in the error layout, from which
			// onErrorClick retries.
			if (model != null) {
				hideLoading();
				// The title taken from the Intent is replaced with the decoded short name, but
				// mTitle, which share uses, is not updated.
				vendorModel = model.getData();
				addCenter(TITLE_CENTER_TITLE, CommonUtils.decodeBase64(vendorModel.getVendorShortName()));

				mVendonFullNameTextView.setText(CommonUtils.decodeBase64(vendorModel.getVendorFullName()));
				mVendonTypeTextView.setText(vendorModel.getVendorType());
				mVendonAddrTextView.setText(CommonUtils.decodeBase64(vendorModel.getAddress()));
				mMainBrandTextView.setText(vendorModel.getMastBrand());

				String publishCount = vendorModel.getPublishCount();
				String soldCount = vendorModel.getSoldCount();
				contentUrl = vendorModel.getWapUrl();
				String publishCountStr = publishCount;
				String soldCountStr = soldCount;
				// Empty or null counts are shown as "0".
				if (CommonUtil.isNullOrEmpty(publishCount)) {
					publishCountStr = "0";
				}

				if (CommonUtil.isNullOrEmpty(soldCount)) {
					soldCountStr = "0";
				}

				mDetailCountTextView.setText(publishCountStr);
				mDetailCountTextView1.setText(soldCountStr);

				String mapInfo = vendorModel.getMapInfo();
				// The first comma-separated part becomes the latitude and the second the
				// longitude, for example "39.9,116.4". Pattern.split drops trailing empty strings,
				// so "39.9," gives one element, both values stay empty, and the map button is
				// hidden.
				if (!StringUtils.isEmpty(mapInfo)
						&& mapInfo.contains(",")) {
					String[] latLngArray = Pattern.compile(",")
							.split(mapInfo);
					String googleMapLat = "";
					String googleMapLng = "";
					if (latLngArray.length > 1) {
						googleMapLat = latLngArray[0];
						googleMapLng = latLngArray[1];
					}
					vendorModel.setGoogleMapLat(googleMapLat);
					vendorModel.setGoogleMapLng(googleMapLng);
					if (CommonUtil.isNullOrEmpty(googleMapLat)
							|| CommonUtil.isNullOrEmpty(googleMapLng)) {
						mGoogleMapButton.setVisibility(View.GONE);
						// The button row is hidden only when the phone number is also missing.
						if ((CommonUtil.isNullOrEmpty(vendorModel.getLinkTell()))) {
							mBtnLayout.setVisibility(View.GONE);
						}
					} else {
						mGoogleMapButton.setEnabled(true);
					}
				}

				if (CommonUtil.isNullOrEmpty(vendorModel.getLinkTell())) {
					mCallPhoneButton.setVisibility(View.GONE);
				} else {
					mCallPhoneButton.setEnabled(true);
				}
				// Runs on every successful details load, so a retry re-attaches all listeners.
				setListener();

			} else {
				showErrorLayout();
			}
		}

		public void onVendorDetailFailed(GetVendorDetailModel model) {
			showErrorLayout();
		}
	};

	@Override
	public void itemClick() {
		EventBuilder.trackEvent("dealerdetail_carlist");
		EventBuilder
				.create()
				.addParam2("name", "dealerdetail")
				.addParam2("clicktype",
						"dealerdetail_carlist")
				.addIntParam("dealerid", mVendorId).report();
	}

	private void share() {
		// Built from the Intent title, which may differ from the decoded short name shown in the
		// title bar.
		String titleString = "【" + mTitle + "】" + "欢迎您";
		String body = "【" + mTitle + "】,提供专业售卖二手车服务，欢迎您的到来";
		// contentUrl is set only by a successful details load; before that, sharing shows a toast
		// asking to try again once loading has finished.
		if (!CommonUtil.isNullOrEmpty(contentUrl)) {
			String otherBody = body
					+ " "
					+ getResources().getString(R.string.share_sms_body_html)
					+ contentUrl;
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.setBody(body);
			shareInfo.setOtherbody(otherBody);
			shareInfo.setTitle(titleString);
			shareInfo.setClickUrl(contentUrl);
			shareInfo.setIconUrl("2130837580");

			UmengShareManager.getInstance().share(this, shareInfo);
		} else {
			ToastUtil.showShortToast("请数据加载完成后再试");
		}
	}
}
