/*
 * Builds the JSON text for a sell-car submission from a SellCarModel, once, in the constructor,
 * and serves it through getMjson. The result has one key, Car_Informations, holding a
 * single-object array. Alongside it, getImageValues builds a delimited list of the model's photo
 * URLs with each URL's MD5 hex. The Context is kept only to read the device id while the JSON is
 * built.
 */
package com.ralvadex.netlib.netModel;

import android.content.Context;

import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.AppConfig;
import com.ralvadex.netlib.model.SellCarModel;

import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonCommitSellCar {
	/**
	 * These fields are JSON key names, not data. Sex and Loan map to the lowercase keys "sex" and
	 * "loan".
	 */
	private String Car_Informations = "Car_Informations";
	private String UcarId ="UcarId";
	private String CarID = "CarID";
	private String OnTheCarYear = "OnTheCarYear";
	private String CityID = "CityID";
	private String Mileage = "Mileage";
	private String CarColor = "CarColor";
	private String PurchaseMoney = "PurchaseMoney";
	private String InsuranceExpireDate = "InsuranceExpireDate";
	private String ExamineExpireDate = "ExamineExpireDate";
	private String CarType = "CarType";
	private String MaintainRecord = "MaintainRecord";
	private String LinkMan = "LinkMan";
	private String Sex = "sex";
	private String IsIncTransfer = "IsIncTransfer";
	private String Phone = "Phone";
	private String CarOwnerDistribution = "CarOwnerDistribution";
	private String CarChannelID = "CarChannelID";
	private String TokenType = "TokenType";
	private String PhoneID = "PhoneID";
	private String Loan = "loan";
	private String ImgUrls = "ImgUrls";
	/**
	 * Stays "" until getJson runs.
	 */
	private String mJson = "";
	private Context mContext;
	private SellCarModel mSellCarModel;

	/**
	 * The JSON is built here, so later changes to the SellCarModel never reach getMjson.
	 */
	public JsonCommitSellCar(Context context, SellCarModel mSellCar) {
		this.mContext = context;
		this.mSellCarModel = mSellCar;
		getJson();
	}

	public String getMjson() {
		return mJson;
	}

	private void getJson() {
		JSONObject object = new JSONObject();
		JSONArray Car_array = new JSONArray();
		try {
			JSONObject Car_object = new JSONObject();
			Car_object.put(CarID, mSellCarModel.getCar_id());
			Car_object.put(UcarId, mSellCarModel.getUcarid());
			Car_object.put(OnTheCarYear, mSellCarModel.getCar_reg());
			Car_object.put(CityID, mSellCarModel.getCity_id());
			Car_object.put(Mileage, mSellCarModel.getCar_mileage());
			Car_object.put(CarColor, mSellCarModel.getCar_color_str());
			// PurchaseMoney is left out entirely when the price is empty. Otherwise it is sent as
			// the two-decimal string from formatTwoDecimals.
			if (!StringUtils.isEmpty(mSellCarModel.getCar_price())) {
				Car_object.put(PurchaseMoney, StringUtils.formatTwoDecimals(mSellCarModel.getCar_price()));
			}
			Car_object.put(InsuranceExpireDate, mSellCarModel.getCar_insure_due_time());
			Car_object.put(ExamineExpireDate, mSellCarModel.getCar_year_due_time());
			Car_object.put(CarType, mSellCarModel.getCar_use());
			Car_object.put(LinkMan, mSellCarModel.getCar_user_name());
			Car_object.put(Sex, mSellCarModel.getCar_user_sex());
			Car_object.put(IsIncTransfer, mSellCarModel.getCar_isinct());
			Car_object.put(Phone, mSellCarModel.getCar_user_phone());
			Car_object.put(CarOwnerDistribution, mSellCarModel.getCar_intro());
			Car_object.put(CarChannelID, mSellCarModel.getCar_ChannelId());
			int car_4s = mSellCarModel.getCar_4s();
			// the values 0 and 2 are swapped, others pass through
			if (car_4s == 2) {
				car_4s = 0;
			} else if (car_4s == 0) {
				car_4s = 2;
			}
			Car_object.put(MaintainRecord, car_4s);
			// TokenType takes the AppConfig mode and PhoneID takes the device id from CommonUtil.
			Car_object.put(TokenType, AppConfig.getInstance().getMode());
			Car_object.put(PhoneID, CommonUtil.getUniqueId(mContext));
			Car_object.put(Loan, mSellCarModel.getLoanApplyStatus());
			Car_array.put(Car_object);
			object.put(Car_Informations, Car_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mJson = object.toString();

	}

	/**
	 * Emits "index|url|MD5" for each non-null, non-empty photo, with indices 0 to 5 fixed to photo
	 * slots 1 to 6. Entries 0 to 4 end with a comma and entry 5 does not. With only photos 1 and 3
	 * set, the result is "0|u1|H1,2|u3|H3,", with a trailing comma. With no photos it is an empty
	 * string.
	 */
	public String getImageValues(SellCarModel carModel) {
		StringBuilder builder = new StringBuilder();

		if (carModel.getCar_photo_01() != null && !carModel.getCar_photo_01().equals("")) {
			builder.append("0");
			builder.append("|");
			builder.append(carModel.getCar_photo_01());
			builder.append("|");
			builder.append(MD5(carModel.getCar_photo_01()));
			builder.append(",");
		}
		if (carModel.getCar_photo_02() != null && !carModel.getCar_photo_02().equals("")) {
			builder.append("1");
			builder.append("|");
			builder.append(carModel.getCar_photo_02());
			builder.append("|");
			builder.append(MD5(carModel.getCar_photo_02()));
			builder.append(",");
		}
		if (carModel.getCar_photo_03() != null && !carModel.getCar_photo_03().equals("")) {
			builder.append("2");
			builder.append("|");
			builder.append(carModel.getCar_photo_03());
			builder.append("|");
			builder.append(MD5(carModel.getCar_photo_03()));
			builder.append(",");
		}
		if (carModel.getCar_photo_04() != null && !carModel.getCar_photo_04().equals("")) {
			builder.append("3");
			builder.append("|");
			builder.append(carModel.getCar_photo_04());
			builder.append("|");
			builder.append(MD5(carModel.getCar_photo_04()));
			builder.append(",");
		}
		if (carModel.getCar_photo_05() != null && !carModel.getCar_photo_05().equals("")) {
			builder.append("4");
			builder.append("|");
			builder.append(carModel.getCar_photo_05());
			builder.append("|");
			builder.append(MD5(carModel.getCar_photo_05()));
			builder.append(",");

		}
		if (carModel.getCar_photo_06() != null && !carModel.getCar_photo_06().equals("")) {
			builder.append("5");
			builder.append("|");
			builder.append(carModel.getCar_photo_06());
			builder.append("|");
			builder.append(MD5(carModel.getCar_photo_06()));
		}

		return builder.toString();
	}

	/**
	 * Hashes the URL's bytes in the platform default charset and returns 32 uppercase hex
	 * characters, two per digest byte. Any exception is printed and null is returned.
	 */
	public String MD5(String imgUrl) {
		char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		String md5_str = null;
		byte tmp[] = null;
		try {
			byte[] strTemp = imgUrl.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			tmp = mdTemp.digest();
			char str[] = new char[tmp.length * 2];
			int k = 0;
			for (int i = 0; i < tmp.length; i++) {
				byte byte0 = tmp[i];

				// The byte is promoted to a sign-extended int, so & 0xf is needed to keep the
				// index in 0–15. For 0xA3 this yields 'A' here and '3' on the next line.
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];

				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			md5_str = new String(str);
			md5_str = md5_str.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5_str;
	}
}
