/*
 * Builds a pull-to-refresh car list for the current buy-car city, like the order panel above,
 * except that its sort order starts at 2 and can be changed. The constructor inflates the view,
 * builds the query model, wires the list, adapter and listener, and requests page 1 at once.
 * setCustomOrderId, the other setters, applyFilter and onActivityResult only change queryModel, so
 * loadData or refresh must follow for a new fetch. Paging is carried by pageIndex together with
 * the loadingMore flag: refresh starts again at page 1, and load-more moves one page on. The
 * callback appends or replaces rows depending on which of the two started the request.
 */
package com.lorvalix.taocheapp.buy.ui.model;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarListModel;
import com.ralvadex.netlib.netModel.CarListByAnyParametersModel;
import com.ralvadex.netlib.netModel.GetCarListModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.BaseActivity;
import com.lorvalix.taocheapp.adpter.buy.CarListAllListAdapter;
import com.lorvalix.taocheapp.buy.model.BuyCarCommonParamsModel;
import com.lorvalix.taocheapp.util.CityManager;
import com.lorvalix.taocheapp.util.CommonUtils;
import com.lorvalix.taocheapp.util.ToastUtil;
import com.lorvalix.taocheapp.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderCarPanel {
	public final static int MODE_FIRST = 1;
	public final static int MODE_SECOND = 2;
	public static final int MODE_THIRD = 3;
	public static final int MODE_FOURTH = 4;

	private Context context;
	private BaseActivity activity;
	private View rootView;

	/**
	 * Selects the onActivityResult branch; mode 3, or any other value, changes nothing.
	 */
	private int mode = 1;

	private CarListAllListAdapter adapter;
	private CarListByAnyParametersModel queryModel;
	/**
	 * One-based page number, copied into queryModel before every request; it is rolled back by one
	 * when a load-more fails.
	 */
	private int pageIndex = 1;
	/**
	 * Set only while a load-more request is pending; handleSuccess uses it to append, and
	 * handleFailure uses it to undo the page step.
	 */
	private boolean loadingMore;
	/**
	 * The adapter holds this same instance, which is cleared or appended to and then passed
	 * through changeList.
	 */
	public List<CarListModel> carList;
	private XListView listView;
	/**
	 * Kept alongside queryModel so getCustomOrderId can report it; setCustomOrderId updates both.
	 */
	private int customOrderId = 2;

	public CustomOrderCarPanel(Context ctx, BaseActivity activity, int mode) {
		this.context = ctx;
		this.activity = activity;
		this.mode = mode;
		// No parent is given, so getView() must be added to a container by the caller.
		this.rootView = LayoutInflater.from(context).inflate(R.layout.buy_car_resource_order_by, null);
		queryModel = new CarListByAnyParametersModel(CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(),
				CityManager.getBuyCarProvinceId());
		queryModel.setCustomOrderId(customOrderId);
		// initListView has to run first, because initAdapter starts a request that uses listView;
		// callback is already assigned by field initialization.
		initListView();
		initAdapter();
		initListener();
	}

	public CarListByAnyParametersModel getQueryModel() {
		return queryModel;
	}

	private void initListView() {
		listView = (XListView) rootView.findViewById(R.id.hot_car_list);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// Load-more stays off until a page of at least 20 items arrives.
		listView.setPullLoadEnable(false);
	}

	public int getCustomOrderId() {
		return customOrderId;
	}

	public void setPrice(float minPrice) {
		queryModel.setPrice(minPrice);
	}

	public void setReferrer(int referrer) {
		queryModel.setReferrer(referrer);

	}

	/**
	 * Sets the adapter event to "carlist_equalprice" for a price with car id 0, and to
	 * "carlist_equalcarid" for car id with price 0; any other combination keeps the old tag. No
	 * fetch is made.
	 */
	public void applyFilter(float minPrice, int carId, int referrer) {
		if (minPrice != 0 && carId == 0) {
			adapter.setYcEvent("carlist_equalprice");
		} else if (minPrice == 0 && carId != 0) {
			adapter.setYcEvent("carlist_equalcarid");
		}
		setPrice(minPrice);
		setBrandId(carId);
		setReferrer(referrer);
	}

	/**
	 * Updates both the field and the query; loadData must follow for the new order to take effect.
	 */
	public void setCustomOrderId(int customOrderId) {
		this.customOrderId = customOrderId;
		queryModel.setCustomOrderId(customOrderId);
	}

	public void setNflag(int val) {
		queryModel.setNflag(val);
	}

	/**
	 * Does nothing; this panel holds no resources to free.
	 */
	public void release() {
	}

	public View getView() {
		return rootView;
	}

	public void setBrandId(int brandId) {
		queryModel.setBrandId(brandId);
	}

	public void setExucarIds(int exucarids) {
		queryModel.setExucarids(exucarids);
	}

	public void loadData() {
		refresh(false);
	}

	private void initAdapter() {
		carList = new ArrayList<CarListModel>();
		adapter = new CarListAllListAdapter(context, carList);
		listView.setAdapter(adapter);
		// Sends the first request while the panel is still being built, before initListener
		// attaches gestures.
		loadData();
	}

	private void initListener() {
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				refresh(true);
			}

			@Override
			public void onLoadMore() {
				// The page is advanced first and undone on failure, so a failed page 3 leaves
				// pageIndex at 2 and the next pull retries page 3.
				pageIndex++;
				queryModel.setPageIndex(pageIndex);
				loadingMore = true;
				requestData();
			}
		});
	}

	/**
	 * The argument goes to listView.refresh: true after a user pull, false from loadData. Both
	 * gestures are disabled until the callback returns.
	 */
	public void refresh(boolean refresh) {
		pageIndex = 1;
		loadingMore = false;
		queryModel.setPageIndex(pageIndex);
		listView.refresh(refresh);
		listView.setSelection(0);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		requestData();
	}

	/**
	 * Reads the city, province and region from CityManager on each call, so these can differ from
	 * the values passed to the constructor.
	 */
	public void requestData() {
		CarApiClient.getInstance().getCarListByParameters(queryModel, CityManager.getBuyCarCityName(), CityManager.getBuyCarCityId(),
				CityManager.getBuyCarProvinceName(), CityManager.getBuyCarProvinceId(), CityManager.getBuyCarRegionId(),
				AppPreferences.getGuid(), callback);
	}

	/**
	 * Handles responses for both refresh and load-more; loadingMore tells them apart.
	 */
	VolleyReqTask.ReqCallBack<GetCarListModel> callback = new VolleyReqTask.ReqCallBack<GetCarListModel>() {
		@Override
		public void onSuccess(GetCarListModel result) {
			handleSuccess(result);
		}

		@Override
		public void onFailure(GetCarListModel result) {
			handleFailure(result);
		}

		// Needs getData() to be non-null. A null item list only stops the indicator and leaves the
		// rows and paging unchanged.
		public void handleSuccess(GetCarListModel response) {
			listView.stopRefresh();
			listView.setPullRefreshEnable(true);
			List<CarListModel> carArr = response.getData().getItems();
			if (carArr != null) {
				if (loadingMore) {
					loadingMore = false;
				} else {
					carList.clear();
				}
				// Rows are replaced on refresh and appended on load-more; for example, 20 followed
				// by 5 gives 25 rows, and load-more is turned off.
				carList.addAll(carArr);
				adapter.changeList(carList);
				listView.updateRefreshTime();
				listView.stopRefresh();
				// fewer than a full page means there is nothing more to load
				if (carArr.size() < 20) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				// The empty text view is created once; the getEmptyView check stops duplicates
				// when empty pages repeat.
				if (carArr.size() == 0) {
					if (listView != null && listView.getEmptyView() == null) {
						TextView emptyView = CommonUtils.addEmptyTextView(context, listView, R.string.empty_hot);
						listView.setEmptyView(emptyView);
					}
				}
			}
		}

		// Shows the server message, undoes the page increment only for load-more, and turns
		// refresh back on.
		public void handleFailure(GetCarListModel response) {
			ToastUtil.showShortToast(response.getMsg());
			if (loadingMore) {
				loadingMore = false;
				pageIndex--;
				listView.stopLoadMore();
			}
			listView.stopRefresh();
			listView.setPullRefreshEnable(true);
		}
	};

	/**
	 * Acts only on RESULT_OK with requestCode 1 and a non-null paramsModel, and copies filters
	 * without reloading.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, BuyCarCommonParamsModel paramsModel) {
		if (resultCode == activity.RESULT_OK) {
			switch (mode) {
			case MODE_FIRST:
				if (requestCode == 1 && paramsModel != null) {
					queryModel.setCountry(paramsModel.getCountryId());
					queryModel.setColorId(paramsModel.getCarColor());
					queryModel.setCarType(paramsModel.getCarType());
					// priceId 0 or less selects the low/high range (for example, 0 with 3 and 8
					// gives setPriceLp(3, 8)); a positive id is used directly. Age and mileage
					// follow the same rule.
					if (paramsModel.getPriceId() <= 0) {
						queryModel.setPriceLp(paramsModel.getLpPrice(), paramsModel.getHpPrice());
					} else {
						queryModel.setPrice(paramsModel.getPriceId());
					}

					if (paramsModel.getAgeId() <= 0) {
						queryModel.setAge(paramsModel.getLpAge(), paramsModel.getHpAge());
					} else {
						queryModel.setCarAge(paramsModel.getAgeId());
					}

					if (paramsModel.getMileId() <= 0) {
						queryModel.setMile(paramsModel.getLpMile(), paramsModel.getHpMile());
					} else {
						queryModel.setCarMile(paramsModel.getMileId());
					}
					queryModel.setCARLEVELID(paramsModel.getCarLevelId());
					queryModel.setExhaust(paramsModel.getExhaustId());
					queryModel.setGbx(paramsModel.getGbxId());
					queryModel.setPic(paramsModel.getIsHavePic());
					queryModel.setVideo(paramsModel.getIsHaveVideo());
					queryModel.setNewCar(paramsModel.getNewCar());
					// sid 5 sets brandId 5 and mbid 0; sid 0 with bid 12 sets brandId 0 and mbid
					// 12.
					if (paramsModel.getSid() > 0) {
						queryModel.setBrandId(paramsModel.getSid());
						queryModel.setMbid(0);
					} else {
						queryModel.setBrandId(paramsModel.getSid());
						queryModel.setMbid(paramsModel.getBid());
					}
					queryModel.setNflag(paramsModel.getNflag());
					queryModel.setEnvir(paramsModel.getEmissionsId());
					queryModel.setDrive(paramsModel.getDriverId());
					queryModel.setBody(paramsModel.getCarbodyId());
					queryModel.setOil(paramsModel.getFuelId());
					queryModel.setCarConf(paramsModel.getConfigure());
				}
				break;
			// Same copying as MODE_FIRST.
			case MODE_SECOND:
				if (requestCode == 1 && paramsModel != null) {
					queryModel.setCountry(paramsModel.getCountryId());
					queryModel.setColorId(paramsModel.getCarColor());
					queryModel.setCarType(paramsModel.getCarType());
					if (paramsModel.getPriceId() <= 0) {
						queryModel.setPriceLp(paramsModel.getLpPrice(), paramsModel.getHpPrice());
					} else {
						queryModel.setPrice(paramsModel.getPriceId());
					}

					if (paramsModel.getAgeId() <= 0) {
						queryModel.setAge(paramsModel.getLpAge(), paramsModel.getHpAge());
					} else {
						queryModel.setCarAge(paramsModel.getAgeId());
					}

					if (paramsModel.getMileId() <= 0) {
						queryModel.setMile(paramsModel.getLpMile(), paramsModel.getHpMile());
					} else {
						queryModel.setCarMile(paramsModel.getMileId());
					}
					queryModel.setCARLEVELID(paramsModel.getCarLevelId());
					queryModel.setExhaust(paramsModel.getExhaustId());
					queryModel.setGbx(paramsModel.getGbxId());
					queryModel.setPic(paramsModel.getIsHavePic());
					queryModel.setVideo(paramsModel.getIsHaveVideo());
					queryModel.setNewCar(paramsModel.getNewCar());
					if (paramsModel.getSid() > 0) {
						queryModel.setBrandId(paramsModel.getSid());
						queryModel.setMbid(0);
					} else {
						queryModel.setBrandId(paramsModel.getSid());
						queryModel.setMbid(paramsModel.getBid());
					}
					queryModel.setNflag(paramsModel.getNflag());
					queryModel.setEnvir(paramsModel.getEmissionsId());
					queryModel.setDrive(paramsModel.getDriverId());
					queryModel.setBody(paramsModel.getCarbodyId());
					queryModel.setOil(paramsModel.getFuelId());
					queryModel.setCarConf(paramsModel.getConfigure());
				}
				break;
			// Same copying as MODE_FIRST.
			case MODE_FOURTH:
				if (requestCode == 1 && paramsModel != null) {
					queryModel.setCountry(paramsModel.getCountryId());
					queryModel.setColorId(paramsModel.getCarColor());
					queryModel.setCarType(paramsModel.getCarType());
					if (paramsModel.getPriceId() <= 0) {
						queryModel.setPriceLp(paramsModel.getLpPrice(), paramsModel.getHpPrice());
					} else {
						queryModel.setPrice(paramsModel.getPriceId());
					}

					if (paramsModel.getAgeId() <= 0) {
						queryModel.setAge(paramsModel.getLpAge(), paramsModel.getHpAge());
					} else {
						queryModel.setCarAge(paramsModel.getAgeId());
					}

					if (paramsModel.getMileId() <= 0) {
						queryModel.setMile(paramsModel.getLpMile(), paramsModel.getHpMile());
					} else {
						queryModel.setCarMile(paramsModel.getMileId());
					}
					queryModel.setCARLEVELID(paramsModel.getCarLevelId());
					queryModel.setExhaust(paramsModel.getExhaustId());
					queryModel.setGbx(paramsModel.getGbxId());
					queryModel.setPic(paramsModel.getIsHavePic());
					queryModel.setVideo(paramsModel.getIsHaveVideo());
					queryModel.setNewCar(paramsModel.getNewCar());
					if (paramsModel.getSid() > 0) {
						queryModel.setBrandId(paramsModel.getSid());
						queryModel.setMbid(0);
					} else {
						queryModel.setBrandId(paramsModel.getSid());
						queryModel.setMbid(paramsModel.getBid());
					}
					queryModel.setNflag(paramsModel.getNflag());
					queryModel.setEnvir(paramsModel.getEmissionsId());
					queryModel.setDrive(paramsModel.getDriverId());
					queryModel.setBody(paramsModel.getCarbodyId());
					queryModel.setOil(paramsModel.getFuelId());
					queryModel.setCarConf(paramsModel.getConfigure());
				}
				break;
			// MODE_THIRD and unknown modes leave the query untouched.
			default:
				break;
			}
		}
	}

}
