/*
 * Sets a View's layout height or width, either directly in pixels, from dp, or as a ratio of a
 * given size. Each setter edits the view's existing LayoutParams and sets them back so the view
 * lays out again. The Activity parameter of the ratio helpers is not used in their arithmetic.
 */
package com.lorvalix.taocheapp.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

public class ViewSizeUtil {
	public static int scaleValue(Activity activity, int size, int numerator, int denominator) {
		// Multiplying before dividing keeps integer precision: size 720 with 9/16 gives 6480/16 =
		// 405. A zero denominator throws ArithmeticException.
		int scaleSize = (size * numerator / denominator);
		return scaleSize;
	}

	public static int inverseScaleValue(Activity activity, int size, int numerator, int denominator) {
		// The inverse of scaleValue: 405 with 9/16 gives 405*16/9 = 720. A zero numerator throws.
		int scaleSize = (size * denominator / numerator);
		return scaleSize;
	}

	public static void setHeightByRatio(Activity activity, View targetView, int size, int numerator,
			int denominator) {
		// getLayoutParams returns null for a view that has no layout params yet, so these setters
		// need a view that already has them.
		LayoutParams para = targetView.getLayoutParams();
		para.height = scaleValue(activity, size, numerator, denominator);
		targetView.setLayoutParams(para);
	}

	public static void setHeightDp(Activity activity, View targetView, int height) {
		LayoutParams para = targetView.getLayoutParams();
		para.height = DensityUtil2.toPixels(activity, height);
		targetView.setLayoutParams(para);
	}

	public static void setHeightByInverseRatio(Activity activity, View targetView, int size, int numerator,
			int denominator) {
		LayoutParams para = targetView.getLayoutParams();
		para.height = inverseScaleValue(activity, size, numerator, denominator);
		targetView.setLayoutParams(para);
	}

	public static void setSize(View targetView, int height, int width) {
		LayoutParams para = targetView.getLayoutParams();
		para.height = height;
		para.width = width;
		targetView.setLayoutParams(para);
	}

	public static void setHeight(View targetView, int height) {
		LayoutParams para = targetView.getLayoutParams();
		para.height = height;
		targetView.setLayoutParams(para);
	}

	public static void setWidth(View targetView, int width) {
		LayoutParams para = targetView.getLayoutParams();
		para.width = width;
		targetView.setLayoutParams(para);
	}
}
