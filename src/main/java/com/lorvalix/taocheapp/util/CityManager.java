/*
 * Reads the user's buy-car and change-car city selections, and keeps a set of city-change
 * listeners. Most getters look up fixed keys in maps held by the TaocheApplicationLike singleton.
 * getDisplayCityName instead reads the saved buy-car location from AppPreferences. The listener
 * set is static, so every registration is shared across the whole process.
 */
package com.lorvalix.taocheapp.util;

import com.ralvadex.commonlib.util.CommonUtil;
import com.lorvalix.taocheapp.AppPreferences;
import com.lorvalix.taocheapp.TaocheApplicationLike;
import com.lorvalix.taocheapp.listener.OnCityChangeListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CityManager {

	/**
	 * This is a HashSet, so registering an equal listener twice keeps a single entry. Removal
	 * needs an equal instance.
	 */
	private static Set<OnCityChangeListener> cityChangeListeners = new HashSet<OnCityChangeListener>();

	/**
	 * 获取购车城市名称
	 * 
	 * @return
	 */
	public static String getBuyCarCityName() {

		// Returns null when the key is absent.
		return TaocheApplicationLike.getInstance().getBuyCarCityMap()
				.get("BUYCAR_CITY_NAME");
	}

	/**
	 * 获取购车城市ID
	 * 
	 * @return
	 */
	public static String getBuyCarCityId() {

		// Like the other getters, this returns the raw map value, so a missing key gives null.
		return TaocheApplicationLike.getInstance().getBuyCarCityMap()
				.get("BUYCAR_CITY_ID");
	}

	/**
	 * 获取购车大区id
	 * @return
	 */
	public static String getBuyCarRegionId(){
		return TaocheApplicationLike.getInstance().getBuyCarCityMap().get("BUYCAR_REGION_ID");
	}
	
	/**
	 * 获取购车省份名称
	 * @return
	 */
	public static String getBuyCarProvinceName(){
		return TaocheApplicationLike.getInstance().getBuyCarCityMap().get("BUYCAR_PRO_NAME");
	}
	
	/**
	 * 获取购车省份ID
	 * @return
	 */
	public static String getBuyCarProvinceId(){
		return TaocheApplicationLike.getInstance().getBuyCarCityMap().get("BUYCAR_PRO_ID");
	}
	/**
	 * 获取卖车的城市名称
	 * 
	 * @return
	 */
	public static String getChangeCarCityName() {

		// Change-car values come from a separate map with CHANGECAR_ keys, independent of the
		// buy-car map.
		return TaocheApplicationLike.getInstance().getChangeCarCityMap()
				.get("CHANGECAR_CITY_NAME");
	}

	/**
	 * 获取卖车的城市ID
	 * 
	 * @return
	 */

	public static String getChangeCarCityId() {

		return TaocheApplicationLike.getInstance().getChangeCarCityMap()
				.get("CHANGECAR_CITY_ID");
	}

	/**
	 * 获取卖车省份ID
	 * @return
	 */
	public static String getChangeCarProvinceId(){
		return TaocheApplicationLike.getInstance().getChangeCarCityMap().get("CHANGECAR_PRO_ID");
	}
	/**
	 * 添加城市切换事件的监听器
	 * 
	 * @param listener
	 */
	public static void addCityChangeListener(OnCityChangeListener listener) {
		if (null != listener) {
			cityChangeListeners.add(listener);
		}
	}

	/**
	 * 删除监听器的一个实例
	 * 
	 * @param listener
	 */
	public void removeCityChangeListener(OnCityChangeListener listener) {
		// This is an instance method, unlike addCityChangeListener, yet it removes from the same
		// static set.
		if (null != listener) {
			cityChangeListeners.remove(listener);
		}
	}

	/**
	 * 从缓存中获取城市名称
	 * 
	 * @return
	 */
	public static String getDisplayCityName() {
		// Falls back from city name to province name to region name, returning the first one that
		// is neither null nor empty. For example, an empty city with province "X" returns "X". The
		// region name is returned even when it is null or empty.
		Map<String, String> map = AppPreferences.getBuyCarLocation();
		if (!CommonUtil.isNullOrEmpty(map.get("BUYCAR_CITY_NAME"))) {
			return map.get("BUYCAR_CITY_NAME");
		} else if (!CommonUtil.isNullOrEmpty(map.get("BUYCAR_PRO_NAME"))) {
			return map.get("BUYCAR_PRO_NAME");
		}
		return map.get("BUYCAR_REGION_NAME");
	}

}
