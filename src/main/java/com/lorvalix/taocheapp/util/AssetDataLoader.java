/*
 * Loads JSON snapshots bundled in the app's assets and turns them into model objects: tool items,
 * home page data, page labels, brands, series, car types and series intros. Each loader reads one
 * whole asset file into a string with CommonUtil.readStream. It then either maps the text onto a
 * model class with JsonUtil, or parses it to a map with ResponseMapHelper and hands that map to
 * the model's constructor. Every loader except loadSerialIntro passes failures, such as a missing
 * asset, up to the caller.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;

import com.ralvadex.commonlib.net.helper.ResponseMapHelper;
import com.ralvadex.commonlib.util.JsonUtil;
import com.ralvadex.netlib.model.MoreItemListModel;
import com.ralvadex.netlib.model.MoreListModel;
import com.ralvadex.netlib.model.PageLabelListModel;
import com.ralvadex.netlib.netModel.GetCarTypeModel;
import com.ralvadex.netlib.netModel.GetHomePageModel;
import com.ralvadex.netlib.netModel.GetMainBrandModel;
import com.ralvadex.netlib.netModel.GetPageLabelListModel;
import com.ralvadex.netlib.netModel.GetSerialsModel;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.common.model.CarTextBundle;
import com.lorvalix.taocheapp.common.loader.MasterListParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AssetDataLoader {

	@SuppressWarnings("unchecked")
	public static List<MoreItemListModel> loadToolItems(Context mContext) throws Exception  {
		String json = CommonUtil.readStream(mContext.getResources().getAssets().open(
				"tool_item"));
		JsonUtil parser = new JsonUtil();
		MoreListModel model = (MoreListModel) parser.fromJson(json, MoreListModel.class);
		return model.getData().getItemList();
	}
	
	@SuppressWarnings("unchecked")
	public static GetHomePageModel loadHomePage() throws Exception {
		String json = CommonUtil.readStream(TaocheApplicationLike.mContext.getResources().getAssets()
				.open("home_page_data"));
		JsonUtil parser = new JsonUtil();
		GetHomePageModel model = (GetHomePageModel) parser.fromJson(json, GetHomePageModel.class);
		return model;
	}
	
	public static List<PageLabelListModel> loadPageLabels(Context mContext) throws Exception  {
		String json = CommonUtil.readStream(mContext.getResources().getAssets().open(
				"page_lable_item"));
		JsonUtil parser = new JsonUtil();
		GetPageLabelListModel model = (GetPageLabelListModel) parser.fromJson(json, GetPageLabelListModel.class);
		return model.getData().getItemList();
	}
	
	/**
	 * The asset path is built from the key, so serialKey "abc" reads serialintro/abc. Any read or
	 * parse exception is printed and swallowed, and the method then returns null, so callers must
	 * check for null.
	 */
	public static ArrayList<CarTextBundle> loadSerialIntro(Context context, String serialKey){
		String name = "serialintro/" + serialKey;
		MasterListParser masterEntryJsonParser = new MasterListParser();
		ArrayList<CarTextBundle> carTextBundleList = null;
		try {
			carTextBundleList = masterEntryJsonParser.parseMasterList(
					CommonUtil.readStream(context.getResources().getAssets().open(name)));
		} catch (Exception e) {
			e.printStackTrace();	
		}
		return carTextBundleList;
	}
	
	@SuppressWarnings("unchecked")
	public static GetSerialsModel loadSerials(Context context, int brandId) throws Exception {
		String fileName = "serials/" + brandId;
		String json = CommonUtil.readStream(context.getResources().getAssets().open(fileName));
		Map<String, Object> dataMap = ResponseMapHelper.parseJsonString(json);
		GetSerialsModel model = new GetSerialsModel(dataMap);
		return model;
	}

	@SuppressWarnings("unchecked")
	public static GetCarTypeModel loadCarType(Context context, int serialId) throws Exception {
		String fileName = "cartype/" + String.valueOf(serialId);
		String json = CommonUtil.readStream(context.getResources().getAssets().open(fileName));
		Map<String, Object> dataMap = ResponseMapHelper.parseJsonString(json);
		GetCarTypeModel model = new GetCarTypeModel(dataMap);
		return model;
	}

	
	@SuppressWarnings("unchecked")
	public static GetMainBrandModel loadMainBrand(Context context) throws Exception{
		String json = CommonUtil.readStream(context.getResources().getAssets()
				.open("brand"));
		Map<String, Object> dataMap = ResponseMapHelper.parseJsonString(json);
		GetMainBrandModel model = new GetMainBrandModel(dataMap, 0);
		return model;
	}
}
