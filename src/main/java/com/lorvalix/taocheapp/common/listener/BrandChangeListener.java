/*
 * Callback for a changed brand or series selection, where type is one of the constants below.
 */
package com.lorvalix.taocheapp.common.listener;

import com.ralvadex.netlib.model.BrandSelectedModel;

/**
 * 品牌车型改变时触发的接口
 */
public interface BrandChangeListener {

	int TYPE_BRAND = 1;

	int TYPE_SERIALS = 2;

	int TYPE_BRAND_UNLIMIT = 3;

	int TYPE_SERIALS_UNLIMIT = 4;

	void onBrandChange(BrandSelectedModel model, int type);
}
