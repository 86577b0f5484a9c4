/*
 * Wraps a response whose data holds groups of car sources keyed by mobile number, and turns them
 * into a flat list of SellCarModel rows. After the groups are set, initSellCarlistData must run
 * before getList, because it is what builds the flat list; before that call getList returns null.
 * converToCarModel copies fields one at a time and parses numeric strings with
 * CommonUtil.parseIntOr, using 0 as the fallback.
 */
package com.ralvadex.netlib.model;

import com.ralvadex.commonlib.net.entity.BaseBean;
import com.ralvadex.commonlib.util.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SellMyCarItemModel extends BaseBean implements Serializable {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Data is an inner non-static class, so each Data instance belongs to an enclosing
	 * SellMyCarItemModel.
	 */
	public class Data implements Serializable {

		private String appkey;
		private String appuk;
		private List<SellCarListModel> mycarlist;
		private List<SellCarModel> sellCarModel;
		public int mAuthflg = -1;

		public String getAppuk() {
			return appuk;
		}

		public void setAppuk(String appuk) {
			this.appuk = appuk;
		}

		public void setAppKey(String appKey) {
		}

		public String getAppKey() {
			return appkey;
		}

		public void setSellCarList(List<SellCarListModel> mycarlist) {
			this.mycarlist = mycarlist;
		}

		public List<SellCarListModel> getSellCarList() {
			return mycarlist;
		}

		public void initSellCarlistData() {
			// The list is replaced on every call, so repeated calls rebuild it instead of
			// appending duplicates. A null group list leaves it empty rather than null.
			sellCarModel = new ArrayList<SellCarModel>();
			if (mycarlist != null) {
				for (int i = 0; i < mycarlist.size(); i++) {
					SellCarListModel carlist = mycarlist.get(i);
					List<SyncCarRecouseModel> carsource = carlist.getCarList();
					// Rows keep group order and then car order. For example, groups with 2 and 3
					// cars give 5 rows, and the first two carry the first group's mobile number.
					for (int j = 0; j < carsource.size(); j++) {
						SellCarModel simplecar = new SellCarModel();
						converToCarModel(carlist.getMobile(), carsource.get(j), simplecar);
						sellCarModel.add(simplecar);
					}
				}
			}
		}

		/**
		 * 将车源model转换成SellCarModel
		 * 
		 * @param mobile
		 *            : 车主手机号
		 * @param carsource
		 *            : 车源model
		 * @param temp
		 *            : 要填充的SellCarModel
		 * */
		public void converToCarModel(String mobile, SyncCarRecouseModel carsource, SellCarModel temp) {
			temp.setCar_name(carsource.getCarName());
			temp.setSeriesName(carsource.getSeriesName());
			temp.setCar_reg(carsource.getBuyCarDate());
			// Values go through String.valueOf before parsing, so one string helper handles every
			// id; 0 is the fallback for each.
			temp.setUcarid(CommonUtil.parseIntOr(String.valueOf(carsource.getUcarID()), 0));
			temp.setCar_price(carsource.getDisPlayPrice());
			temp.setCar_reg_address(carsource.getCityName());
			temp.setOpenStatus(CommonUtil.parseIntOr(String.valueOf(carsource.getUcarStatus()), 0));
			temp.setCar_id(CommonUtil.parseIntOr(carsource.getCarID(), 0));
			temp.setCity_id(CommonUtil.parseIntOr(carsource.getCityID(), 0));
			temp.setBrandId(CommonUtil.parseIntOr(String.valueOf(carsource.getSeriesId()), 0));
			temp.setCar_user_phone(mobile);
			temp.setVisRecord(carsource.getVisRecord());
			temp.setCar_color_str(carsource.getCarColor());
			// Like the neighbouring fields, sex and loan status fall back to 0 when the value is
			// null or non-numeric.
			temp.setCar_user_sex(CommonUtil.parseIntOr(carsource.getSex(), 0));
			temp.setLoanApplyStatus(CommonUtil.parseIntOr(carsource.getLoan(), 0));
			temp.setCar_year_due_time(carsource.getExamineExpireDate());
			temp.setCar_insure_due_time(carsource.getInsuranceExpireDate());
			temp.setCar_isinct(CommonUtil.parseIntOr(carsource.getIsIncTransfer(), 0));

			temp.setCar_user_name(carsource.getLinkMan());

			temp.setCar_intro(carsource.getCarOwnerDistribution());
			temp.setCar_use(CommonUtil.parseIntOr(carsource.getCarType(), 0));
			temp.setCar_open_time(carsource.getCarPublishTime());
			temp.setCar_mileage(carsource.getDrivingMileage());

			// Splitting on '|' turns "a.jpg|b.jpg|c.jpg" into photo_01 "a.jpg" and picture_count
			// 3, replacing the parsed count. A string made only of separators splits into no
			// segments, so the parsed PictureCount stays.
			String[] temp_iamgeurl = String.valueOf(carsource.getImageURL()).split("\\|");
			temp.setPicture_count(CommonUtil.parseIntOr(String.valueOf(carsource.getPictureCount()), 0));
			if (temp_iamgeurl != null && temp_iamgeurl.length > 0) {
				temp.setCar_photo_01(temp_iamgeurl[0]);
				temp.setPicture_count(temp_iamgeurl.length);
			}
			temp.setStatusModifyTime(carsource.getStatusModifyTime());
		}

		public List<SellCarModel> getList() {
			return sellCarModel;
		}
	}
}
