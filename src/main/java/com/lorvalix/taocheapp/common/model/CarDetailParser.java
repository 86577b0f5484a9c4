/*
 * Turns the first row of a database cursor into one of two car detail models. fromCursor creates
 * an instance of the requested class only to test its type. It then hands the cursor and a list
 * type to loadCarDetail or loadSellCarDetail, which check that the cursor is open, move it to its
 * first row and pick a mapper by list type. The mappers read columns by name, two through table
 * wrapper classes and two straight from the cursor, and each fills a fresh model. Any exception
 * inside fromCursor makes the result null, so callers must handle a null return.
 */
package com.lorvalix.taocheapp.common.model;

import android.database.Cursor;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.netlib.model.SellCarModel;
import com.lorvalix.taocheapp.db.table.CarDetailTable;
import com.lorvalix.taocheapp.db.table.CarItemTable;

public class CarDetailParser {

	/**
	 * These select the mapping. ONE means the full detail row for CarDetailModel and the adapter
	 * mapping for SellCarDetailAdpterModel. TWO is only read for CarDetailModel, and THREE only
	 * for SellCarDetailAdpterModel.
	 */
	public static final int LIST_TYPE_ONE = 1;
	public static final int LIST_TYPE_TWO = 2;
	public static final int LIST_TYPE_THREE = 3;

	/**
	 * Returns the model filled from the cursor's first row. It returns null when the cursor is
	 * null, closed or empty, when the list type has no mapper for that model kind, or when
	 * anything throws. The class needs an accessible no-arg constructor, because a failing
	 * newInstance lands in the catch and yields null. A class of neither kind comes back as its
	 * blank new instance.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseCarDetailModel> T fromCursor(
			Class<T> modelClass, Cursor cursor, int listType) {
		BaseCarDetailModel model = null;

		try {
			// The instance only decides which loader runs. In both known cases it is replaced by
			// the loader's result.
			model = (BaseCarDetailModel) modelClass
					.newInstance();
			if (model instanceof CarDetailModel) {
				model = loadCarDetail(cursor, listType);
			} else if (model instanceof SellCarDetailAdpterModel) {
				model = loadSellCarDetail(cursor, listType);
			}
		} catch (Exception e) {
			model = null;
		}

		return (T) model;
	}

	/**
	 * Only LIST_TYPE_ONE and LIST_TYPE_TWO produce a model; any other type, for example 3, leaves
	 * model null. moveToFirst both checks that the cursor has rows and repositions it, so the row
	 * the caller was on is ignored.
	 */
	private static CarDetailModel loadCarDetail(Cursor cursor, int listType) {
		CarDetailModel model = null;

		if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
			if (listType == LIST_TYPE_ONE) {
				model = mapFullCarDetail(cursor);
			}
			if (listType == LIST_TYPE_TWO) {
				model = mapSimpleCarDetail(cursor);
			}
		}

		return model;
	}

	/**
	 * Mirrors loadCarDetail for the sell model. Type 3 builds it from a sell record via
	 * mapSellCarModel, type 1 reads detail columns via mapSellCarAdapter, and type 2 returns null.
	 */
	private static SellCarDetailAdpterModel loadSellCarDetail(Cursor cursor,
			int listType) {
		SellCarDetailAdpterModel model = null;

		if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
			if (listType == LIST_TYPE_THREE) {
				model = mapSellCarModel(cursor);
			}
			if (listType == LIST_TYPE_ONE) {
				model = mapSellCarAdapter(cursor);
			}
		}

		return model;
	}

	/**
	 * Fills the short list-item subset read through CarItemTable. Some model fields share one
	 * column: city_id sets both city ids, image_url sets all three image fields, and
	 * on_the_car_year sets both the year and BuyCarDateNew.
	 */
	private static final CarDetailModel mapSimpleCarDetail(Cursor cursor) {
		CarDetailModel model = new CarDetailModel();
		
		CarItemTable table = new CarItemTable(cursor);

		model.setUcarId(table.getInt("ucarid"));
		model.setUcarStatus(table.getInt("sale_status"));
		model.setCarId(table.getInt("car_id"));
		model.setUserId(table.getInt("user_id"));
		model.setUcarLocationCityId(table.getInt("city_id"));
		model.setLicenseLocationCityId(table.getInt("city_id"));
		
		// Only the value 1 gives the first label; 0, 2 or any other value gives the second. The
		// source field therefore always ends up as one of these two strings.
		int carSource1l = table.getInt("car_source1l");
		if(carSource1l == 1){
			model.setCarSource("个人");
		}else{
			model.setCarSource("商家");
		}
		model.setPictureCount(table.getInt("picturecount"));
		model.setDisplayPrice(table.getString("purchase_money"));
		model.setOnTheCarYear(table.getString("on_the_car_year"));
		model.setCarName(table.getString("car_name"));
		model.setImageSrc(table.getString("image_url"));
		model.setImgsPath(table.getString("image_url"));
		model.setBigImagesUrl(table.getString("image_url"));
		model.setCityName(table.getString("city_name"));

		model.setDrivingMileage(table.getString("mileage"));
		model.setIsAuthenticated(table.getString("authenticated"));
		model.setBrandName(table.getString("brandname"));
		model.setPic2GUrl(table.getString("pic2gurl"));
		model.setVideoId(table.getInt("videoid"));

		model.setVideoUnique(table.getString("video_unique"));
		model.setCarPublishTime(table.getString("car_publish_time"));
		model.setBuyCarDateNew(table.getString("on_the_car_year"));
		
		return model;
	}

	/**
	 * Copies the full detail row, read through CarDetailTable, into a new model. Column names are
	 * passed exactly as written, including mixed-case ones such as IsDealerAuthorized and
	 * TotalPrice, so renaming a column means changing the string here as well. The is_ flag
	 * columns go through getBool instead of getInt.
	 */
	private static final CarDetailModel mapFullCarDetail(Cursor cursor) {
		CarDetailModel model = new CarDetailModel();

		CarDetailTable table = new CarDetailTable(cursor);

		model.setId(table.getInt("_id"));
		model.setUcarId(table.getInt("ucarid"));
		model.setUserId(table.getInt("user_id"));
		model.setProvinceId(table.getInt("province_id"));
		model.setCarTypeId(table.getInt("car_type_id"));
		model.setLicenseLocationCityId(table.getInt("license_location_city_id"));
		model.setUcarLocationCityId(table.getInt("ucar_location_city_id"));
		model.setUcarStatus(table.getInt("ucar_status"));
		model.setPictureCount(table.getInt("picture_count"));
		model.setMainBrandId(table.getInt("main_brand_id"));
		model.setBrandId(table.getInt("brand_id"));
		model.setCarId(table.getInt("car_id"));
		
		model.setVideoId(table.getInt("video_id"));
		model.setSex(table.getInt("sex"));
		model.setSaleWithLicense(table.getBool("is_sale_with_license"));
		model.setAppraised(table.getBool("is_appraised"));
		model.setVideoCar(table.getBool("is_video_car"));
		model.setFavourite(table.getBool("is_favourite"));
		model.setMaintainRecord(table.getString("maintain_record"));
		model.setImageSrc(table.getString("image_src"));
		model.setUcarSerialNumber(table.getString("ucar_serial_number"));
		model.setColor(table.getString("color"));
		model.setProvinceName(table.getString("province_name"));
		model.setCityName(table.getString("city_name"));
		model.setDrivingMileage(table.getString("driving_mileage"));
		model.setCarType(table.getString("car_type"));
		model.setCarSetting(table.getString("car_setting"));
		model.setGearBoxType(table.getString("gear_box_type"));
		model.setExhaustValue(table.getString("exhaust_value"));
		model.setCarName(table.getString("car_name"));
		model.setCarPublishTime(table.getString("car_publish_time"));
		model.setOnTheCarYear(table.getString("on_the_car_year"));
		model.setDisplayPrice(table.getString("display_price"));
		model.setNewCarPrice(table.getString("new_car_price"));
		model.setEvaPrice(table.getString("eva_price"));
		model.setVendorName(table.getString("vendor_name"));
		model.setVendorAddress(table.getString("vendor_address"));
		model.setMapInfo(table.getString("map_info"));
		model.setLinkMan(table.getString("link_man"));
		model.setLtDays(table.getString("lt_days"));
		model.setImgsPath(table.getString("imgs_path"));
		model.setBrandName(table.getString("brand_name"));
		model.setCarSource(table.getString("car_source"));
		model.setIsAuthenticated(table.getString("is_authenticated"));
		model.setExamineExpireDate(table.getString("examine_expire_date"));
		model.setInsuranceExpireDate(table.getString("insurance_expire_date"));
		model.setCarSourceStatus(table.getString("car_source_status"));
		model.setStateDescription(table.getString("state_description"));
		model.setBuyCarDate(table.getString("buy_car_date"));
		model.setCheckTime(table.getString("check_time"));
		model.setLinkTel(table.getString("link_tel"));
		model.setCreateTime(table.getString("create_time"));
		model.setStatusModifyTime(table.getString("status_modify_time"));
		model.setUserType(table.getString("user_type"));
		model.setMainBrandName(table.getString("main_brand_name"));
		model.setExhaust(table.getString("exhaust"));
		model.setCarEndTime(table.getString("car_end_time"));
		model.setCarSource1l(table.getString("car_source1l"));
		model.setCarSource2l(table.getString("car_source2l"));
		model.setCompleteRate(table.getString("complete_rate"));
		model.setLinkTelType(table.getString("link_tel_type"));
		model.setVendorType(table.getString("vendor_type"));
		model.setVideoUnique(table.getString("video_unique"));
		model.setNewCarPic(table.getString("new_car_pic"));
		model.setIsIncTransferPirce(table.getString("isinctransferpirce"));
		model.setSpName(table.getString("spname"));
		model.setIdentification(table.getString("Identification"));
		model.setBigImagesUrl(table.getString("bigimagesurl"));
		model.setIsDealerAuthorized(table.getInt("IsDealerAuthorized"));
		model.setFalseInfomationCount(table.getInt("falseinfomationcount"));
		model.setMarketTime(table.getString("markettime"));
		model.setProduceStatus(table.getString("producestatus"));
		model.setEnvirstandard(table.getString("envirstandard"));
		model.setMobilearea(table.getString("mobilearea"));
		model.setGetReferPrice(table.getString("get_referprice"));
		
		String weiXiuClause = table.getString("weixiuclause");
		String baoYangClause = table.getString("baoyangclause");
		String tuiHuanClause = table.getString("tuihuanclause");
		String wapUrl = table.getString("wapurl");
		
		model.setWeiXiuClause(weiXiuClause);
		model.setBaoYangClause(baoYangClause);
		model.setTuiHuanClause(tuiHuanClause);
		model.setWapUrl(wapUrl);
		
		model.setCarLevel(table.getString("car_level"));
		model.setOilWear(table.getString("car_oil_wear"));
		model.setBrightSpot(table.getString("car_bright_spot"));
		model.setServices(table.getString("services"));
		model.setCarShortPublishtime(table.getString("carshortpublishtime"));
		model.setStateDescriptionTip(table.getString("StateDescriptionTip"));
		model.setCanIM(table.getInt("canIm"));
		model.setCarService(table.getString("car_service"));
		model.setCbLog(table.getString("cblogo"));
		model.setIsWarrantyDealer(table.getInt("IsWarrantyDealer"));
		model.setSoldCount(table.getInt("soldCount"));
		model.setSalingCount(table.getInt("SalingCount"));
		model.setBuyCarDateNew(table.getString("buy_car_date_new"));
		model.setTotalPri(table.getString("TotalPrice"));
		model.setCurrentPri(table.getString("CurrentPrice"));
		model.setIsexistssubject(table.getString("IsExistsSubject"));
		model.setHelpBuyUrl(table.getString("HelpBuyUrl"));
		model.setPurchaseTax(table.getString("purchasetax"));
		
		return model;
	}

	/**
	 * Builds a SellCarModel straight from the cursor and wraps it in a SellCarDetailAdpterModel.
	 * The whole read sits in one try. Android's getColumnIndex returns -1 for a missing column,
	 * and if a read then throws, the stack trace is printed and the fields after it stay unset.
	 * The partly filled record is still wrapped and returned. The id column here is ucar_id,
	 * unlike ucarid in the other mappers.
	 */
	private static SellCarDetailAdpterModel mapSellCarModel(Cursor cursor) {
		SellCarModel sellCarModel = new SellCarModel();

		try {
			sellCarModel.setUcarid(cursor.getInt(cursor
					.getColumnIndex("ucar_id")));
			sellCarModel.setOpenStatus(cursor.getInt(cursor
					.getColumnIndex("open_status")));
			sellCarModel.setCar_open_time(cursor.getString(cursor
					.getColumnIndex("open_time")));
			sellCarModel.setCar_id(cursor.getInt(cursor
					.getColumnIndex("car_id")));
			sellCarModel.setCar_4s(cursor.getInt(cursor
					.getColumnIndex("car_4s")));
			sellCarModel.setCar_color_str(cursor.getString(cursor
					.getColumnIndex("car_color_str")));
			sellCarModel.setCar_insure_due_time(cursor.getString(cursor
					.getColumnIndex("car_insure_due_time")));
			sellCarModel.setCar_intro(cursor.getString(cursor
					.getColumnIndex("car_intro")));
			sellCarModel.setCar_mileage(cursor.getString(cursor
					.getColumnIndex("car_mileage")));
			sellCarModel.setCar_name(cursor.getString(cursor
					.getColumnIndex("car_name")));
			sellCarModel.setVisRecord(cursor.getString(cursor
					.getColumnIndex("visrecord")));
			// Photo columns are read into locals first so that empty ones can be skipped below.
			String car_photo_01 = cursor.getString(cursor
					.getColumnIndex("car_photo_01"));
			String car_photo_02 = cursor.getString(cursor
					.getColumnIndex("car_photo_02"));
			String car_photo_03 = cursor.getString(cursor
					.getColumnIndex("car_photo_03"));
			String car_photo_04 = cursor.getString(cursor
					.getColumnIndex("car_photo_04"));
			String car_photo_05 = cursor.getString(cursor
					.getColumnIndex("car_photo_05"));
			String car_photo_06 = cursor.getString(cursor
					.getColumnIndex("car_photo_06"));
			sellCarModel.setPicture_count(cursor.getInt(cursor
					.getColumnIndex("picture_count")));

			// A null or empty photo leaves that slot at whatever the new SellCarModel holds. A
			// record with photos only in 01 and 03 sets just those two slots.
			if (!CommonUtil.isNullOrEmpty(car_photo_01)) {
				sellCarModel.setCar_photo_01(car_photo_01);
			}
			if (!CommonUtil.isNullOrEmpty(car_photo_02)) {
				sellCarModel.setCar_photo_02(car_photo_02);
			}
			if (!CommonUtil.isNullOrEmpty(car_photo_03)) {
				sellCarModel.setCar_photo_03(car_photo_03);
			}
			if (!CommonUtil.isNullOrEmpty(car_photo_04)) {
				sellCarModel.setCar_photo_04(car_photo_04);
			}
			if (!CommonUtil.isNullOrEmpty(car_photo_05)) {
				sellCarModel.setCar_photo_05(car_photo_05);
			}
			if (!CommonUtil.isNullOrEmpty(car_photo_06)) {
				sellCarModel.setCar_photo_06(car_photo_06);
			}

			sellCarModel.setCar_price(cursor.getString(cursor
					.getColumnIndex("car_price")));
			sellCarModel.setCar_year_due_time(cursor.getString(cursor
					.getColumnIndex("car_year_due_time")));

			int car_user_sex = cursor.getInt(cursor
					.getColumnIndex("car_user_sex"));
			// A stored 0 is treated as unset and becomes 1; any other value, for example 2, passes
			// through unchanged.
			if (car_user_sex == 0) {
				car_user_sex = 1;
			}

			sellCarModel.setCar_user_sex(car_user_sex);

			sellCarModel.setCar_isinct(cursor.getInt(cursor
					.getColumnIndex("isinctransfer")));
			int city_id = cursor.getInt(cursor.getColumnIndex("city_id"));

			sellCarModel.setCity_id(city_id);
			sellCarModel.setCar_user_phone(cursor.getString(cursor
					.getColumnIndex("car_user_phone")));
			sellCarModel.setCar_user_name(cursor.getString(cursor
					.getColumnIndex("car_user_name")));
			sellCarModel.setCar_use(cursor.getInt(cursor
					.getColumnIndex("car_use")));

			sellCarModel.setCar_reg_address(cursor.getString(cursor
					.getColumnIndex("car_reg_address")));
			sellCarModel.setCar_reg(cursor.getString(cursor
					.getColumnIndex("car_reg")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new SellCarDetailAdpterModel(sellCarModel);
	}

	/**
	 * Reads detail columns straight from the cursor into a new sell adapter model. Unlike
	 * mapSellCarModel it has no try, so a failing read propagates to fromCursor, which returns
	 * null instead of a partial model.
	 */
	private static final SellCarDetailAdpterModel mapSellCarAdapter(
			Cursor cursor) {
		SellCarDetailAdpterModel model = new SellCarDetailAdpterModel();

		model.setCarId(cursor.getInt(cursor.getColumnIndex("car_id")));
		model.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
		model.setIsIncTransferPirce(cursor.getString(cursor
				.getColumnIndex("isinctransferpirce")));
		model.setMaintainRecord(cursor.getString(cursor
				.getColumnIndex("maintain_record")));
		model.setColor(cursor.getString(cursor.getColumnIndex("color")));
		model.setCarType(cursor.getString(cursor.getColumnIndex("car_type")));
		model.setInsuranceExpireDate(cursor.getString(cursor
				.getColumnIndex("insurance_expire_date")));
		model.setStateDescription(cursor.getString(cursor
				.getColumnIndex("state_description")));
		model.setBrandName(cursor.getString(cursor.getColumnIndex("brand_name")));
		model.setCarName(cursor.getString(cursor.getColumnIndex("car_name")));
		// The id column here is ucarid, as in the CarDetailModel mappers.
		model.setUcarId((cursor.getInt(cursor.getColumnIndex("ucarid"))));
		model.setDrivingMileage(cursor.getString(cursor
				.getColumnIndex("driving_mileage")));

		model.setDrivingMileage(cursor.getString(cursor
				.getColumnIndex("driving_mileage")));
		model.setImgsPath(cursor.getString(cursor.getColumnIndex("imgs_path")));
		model.setImageSrc(cursor.getString(cursor.getColumnIndex("image_src")));
		model.setBigImagesUrl(cursor.getString(cursor
				.getColumnIndex("bigimagesurl")));
		model.setDisplayPrice(cursor.getString(cursor
				.getColumnIndex("display_price")));
		model.setExamineExpireDate(cursor.getString(cursor
				.getColumnIndex("examine_expire_date")));

		model.setLinkTel(cursor.getString(cursor.getColumnIndex("link_tel")));
		model.setLinkMan(cursor.getString(cursor.getColumnIndex("link_man")));
		model.setUcarLocationCityId(cursor.getInt(cursor
				.getColumnIndex("ucar_location_city_id")));
		model.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
		model.setOnTheCarYear(cursor.getString(cursor
				.getColumnIndex("on_the_car_year")));

		model.setEnvirstandard(cursor.getString(cursor
				.getColumnIndex("envirstandard")));
		model.setMobilearea(cursor.getString(cursor.getColumnIndex("mobilearea")));
		model.setGetReferPrice(cursor.getString(cursor
				.getColumnIndex("get_referprice")));
		model.setWapUrl(cursor.getString(cursor.getColumnIndex("wapurl")));
		model.setCarShortPublishtime(cursor.getString(cursor
				.getColumnIndex("carshortpublishtime")));

		return model;
	}
	
}
