/*
 * Turns a decoded response map into a brand-to-series table. Each entry of the BrandGroup
 * collection becomes one TreeMap key, its BrandName, mapped to a list of SeriesModel built from
 * that group's SerialDetail entries. The status and message in the same map are read into a
 * RequestErrorInfo first. Keys stay in natural String order.
 */
package com.ralvadex.netlib.netModel;

import com.ralvadex.commonlib.net.helper.NetException;
import com.ralvadex.commonlib.util.CommonUtil;
import com.ralvadex.commonlib.util.StringUtils;
import com.ralvadex.netlib.model.SeriesModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GetSerialsModel {
	public static final String MASTERBRANDLIST  = "BrandGroup";
	public static final String BRANDNAME		= "BrandName";
	public static final String SERIALSLIST 		= "SerialDetail";
	public static final String CARSERIALSID 	= "SerialID";
	public static final String CARSERIALSNAME 	= "SerialName";
	public static final String SERIALSIMGURL 	= "RalvaDexSerialImgURL";
	public static final String SERIALSTATE 	= "SerialState";
	
	
	
	private RequestErrorInfo mRequestErrorInfo;
	private TreeMap<String, List<SeriesModel>> map = new TreeMap<String, List<SeriesModel>>();
	
	/**
	 * Throws NetException with code 33 on a null map. A missing BrandGroup leaves the table empty
	 * without error.
	 */
	public GetSerialsModel(Map<String, Object> resultMap) throws NetException{
		if (resultMap == null) {
			throw new NetException(33, "resultMap is null!");
		}
		
		mRequestErrorInfo = new RequestErrorInfo(resultMap);
		
	
		
		String brandName = null;
		
		List<SeriesModel> seriesList = null;
		
		Collection<Map<String, Object>> masterBrandViewList = (Collection<Map<String, Object>>) resultMap
				.get(MASTERBRANDLIST);
		if (masterBrandViewList != null) {
			for (Map<String, Object> serialsItem : masterBrandViewList) {
				// Each group gets a fresh list, so a group with no SerialDetail still maps to an
				// empty list. A repeated brand name replaces the earlier group's list.
				seriesList= new ArrayList<SeriesModel>();
				// String.valueOf turns a missing name into the key "null".
				brandName = String.valueOf(serialsItem.get(BRANDNAME));
				Collection<Map<String, Object>> serialsViewList = (Collection<Map<String, Object>>)serialsItem.get(SERIALSLIST);
				if (serialsViewList != null) {					
					for (Map<String, Object> brandModel : serialsViewList) {
						SeriesModel mBrandModel = new SeriesModel();
						convertToBrandModel(brandModel, mBrandModel);
						seriesList.add(mBrandModel);
	
					}
				}
				map.put(brandName, seriesList);
			}
		}
	
	}
	

	/**
	 * Copies one serial entry into the model. An absent name, state or image key becomes the text
	 * "null", while an absent SerialID leaves the id unset.
	 */
	private void convertToBrandModel(Map<String, Object> item,
			SeriesModel brandModel) {
		if (item.get(CARSERIALSID)!=null) {
			brandModel.setCarSerialsId(StringUtils.toInt(String.valueOf(item
					.get(CARSERIALSID)), 0));
		}
		brandModel.setCarSerialsName(String.valueOf(item.get(CARSERIALSNAME)));
		String temp=String.valueOf(item.get(SERIALSIMGURL));
		// In a non-empty URL every "_4." becomes "_3.", so "x_4.jpg" turns into "x_3.jpg".
		brandModel.setUrlImg(CommonUtil.isNullOrEmpty(temp)?temp:temp.replace("_4.", "_3."));
		brandModel.setSerialState(String.valueOf(item.get(SERIALSTATE)));
	}



	public TreeMap<String, List<SeriesModel>> getMap() {
		return map;
	}



	public RequestErrorInfo getRequestErrorInfo() {
		return mRequestErrorInfo;
	}
	

	
}
