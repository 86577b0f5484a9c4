/*
 * Decodes an image from a file path, byte array or content Uri, shrinks it toward the width and
 * height given at construction, and crops it to that box. decodeBitmap first reads only the image
 * bounds. From the aspect ratio it picks a power-of-two inSampleSize and a float scale rate, then
 * decodes with that sample size. It rescales when the combined factor is not 1 and finally draws
 * the result into a box-sized canvas anchored at the top-left. compressToJpeg turns a result into
 * JPEG bytes.
 */
package com.lorvalix.taocheapp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapScaler {
	/**
	 * Initial values only; the constructor always overwrites both.
	 */
	private int maxWidth = 640;
	private int maxHeight = 480;

	public BitmapScaler(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	/**
	 * 从文件路径、字节数组或 Uri 解码图片，并缩放、裁剪到目标尺寸
	 * 
	 * @return 处理后的图片，失败时为 null
	 */
	public Bitmap decodeBitmap(String filePath, byte[] bitmapBuf, Context context, Uri imageUri) {
		final int REQUIRED_WIDTH = maxWidth;
		final int REQUIRED_HEIGHT = maxHeight;

		BitmapFactory.Options o = new BitmapFactory.Options();

		o.inJustDecodeBounds = true;

		// With inJustDecodeBounds set, decoding only fills outWidth and outHeight and allocates no
		// pixels.
		decodeWithOptions(filePath, bitmapBuf, context, imageUri, o);

		int width_tmp = o.outWidth, height_tmp = o.outHeight;

		int scale = 1;
		// scaleRate=1图片就不做缩放而是裁剪成固定宽高比
		float scaleRate = 1;
		// Sampling happens only when the image exceeds the box in both dimensions, in either
		// orientation. With a 640x480 box, 1000x500 qualifies, but 700x400 keeps scale 1 and goes
		// straight to cropping.
		if ((width_tmp > REQUIRED_WIDTH && height_tmp > REQUIRED_HEIGHT)
				|| (width_tmp > REQUIRED_HEIGHT && height_tmp > REQUIRED_WIDTH)) {

			double wh = (double) width_tmp / height_tmp;

			// ------------裁剪后解码图片-----------
			if (roundToTwoDecimals(wh) == roundToTwoDecimals((double) (16.0f / 9.0f))) {// 16X9缩放后等高度裁剪
				// Example with a 640x480 box: 1920x1080 rounds to 1.78 and matches 16:9.
				// calcInSampleSize(1080, 480) gives 2 and scaleRate is 480/1080, about 0.444. The
				// 960x540 sample is then rescaled by 2*0.444, about 0.889, to roughly 853x480 and
				// cropped to 640x480.
				scale = calcInSampleSize(height_tmp, REQUIRED_HEIGHT);
				scaleRate = (float) REQUIRED_HEIGHT / (float) height_tmp;
			} else if (roundToTwoDecimals(wh) == roundToTwoDecimals((double) (9.0f / 16.0f))) {// 9x16，放缩后等宽度裁剪
				scale = calcInSampleSize(width_tmp, REQUIRED_WIDTH);
				scaleRate = (float) REQUIRED_WIDTH / (float) width_tmp;
			} else if (roundToTwoDecimals(wh) == roundToTwoDecimals((double) (4.0f / 3.0f))) {// 放缩后等宽度裁剪4x3
				scale = calcInSampleSize(width_tmp, REQUIRED_WIDTH);
				scaleRate = (float) REQUIRED_WIDTH / (float) width_tmp;
			} else if (roundToTwoDecimals(wh) == roundToTwoDecimals((double) (3.0f / 4.0f))) {// 放缩后等高度裁剪3x4
				scale = calcInSampleSize(height_tmp, REQUIRED_HEIGHT);
				scaleRate = (float) REQUIRED_HEIGHT / (float) height_tmp;
			} else {

				// width ends up holding the shorter side.
				int width = width_tmp;
				if (width > height_tmp) {// 以短边为基准缩放
					width = height_tmp;
				}

				int target;
				// If the long side is at least 1.5 times the short side, the short side is fitted
				// to the max height; otherwise it is fitted to the max width.
				if ((float) (width_tmp > height_tmp ? width_tmp : height_tmp) / (float) width >= 1.5f) {// 长短边比不小于1.5取高
					target = REQUIRED_HEIGHT;
				} else {// 正常放缩后等宽度裁剪
					target = REQUIRED_WIDTH;
				}
				scale = calcInSampleSize(width, target);
				scaleRate = (float) target / (float) width;
			}
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();

		o2.inSampleSize = scale;
		o2.inJustDecodeBounds = false;
		Bitmap bm = null;
		try {

			bm = decodeWithOptions(filePath, bitmapBuf, context, imageUri, o2);
			// scaleRate was computed against the original size, so multiplying by scale gives the
			// factor still needed after sampling. With no sampling (scale 1) no rescale is done.
			if (scale > 1 && scale * scaleRate != 1.0f) {
				bm = scaleBitmap(bm, scale * scaleRate);
			}

			Bitmap finalCropBitmap = fitToTarget(bm);
			return finalCropBitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private double roundToTwoDecimals(double d) {
		// Ratios are compared after rounding to two decimals, so near matches such as 1366x768
		// (1.78) also count as 16:9.
		return (double) Math.round(d * 100) / 100;
	}

	/**
	 * 裁剪至目标尺寸
	 */
	private Bitmap fitToTarget(Bitmap bm) {
		// Each side shrinks to the bitmap's own size when it falls short of the box. A bitmap
		// smaller than the box on both sides, or exactly box-sized, is returned as it is. Drawing
		// at the origin cuts off whatever lies past the right or bottom edge.
		int destWidth = maxWidth;
		int destHeight = maxHeight;
		int width = bm.getWidth();
		int height = bm.getHeight();

		if (width < maxWidth && height >= maxHeight) {
			destWidth = width;
		} else if (width >= maxWidth && height < maxHeight) {
			destHeight = height;
		} else if ((width < maxWidth && height < maxHeight)
				|| (width == maxWidth && height == maxHeight)) {// 更小的图，有可能就不需要拉伸裁剪了
			return bm;
		}

		Canvas cavas;

		Bitmap result = null;

		try {

			result = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);

			cavas = new Canvas(result);

			cavas.drawBitmap(bm, 0, 0, null);

			// The input bitmap is recycled after drawing, so callers must not reuse the bitmap
			// they passed in. If creation fails, result stays null.
			bm.recycle();
			cavas.save();
			cavas.restore();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private Bitmap scaleBitmap(Bitmap bm, float scaleRate) {
		// The input is recycled once the scaled copy exists.
		Bitmap result = Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * scaleRate),
				(int) (bm.getHeight() * scaleRate), true);
		bm.recycle();
		return result;
	}

	private Bitmap decodeWithOptions(String filePath, byte[] bitmapBuf, Context context, Uri imageUri,
			BitmapFactory.Options o) {
		Bitmap bm = null;
		// Only the first non-null source is used, in this order: file path, bytes, Uri. If all are
		// null the result is null, and context is needed only for the Uri case.
		if (filePath != null) {
			bm = BitmapFactory.decodeFile(filePath, o);
		} else if (bitmapBuf != null) {
			bm = BitmapFactory.decodeByteArray(bitmapBuf, 0, bitmapBuf.length, o);
		} else if (imageUri != null) {
			ContentResolver cr = context.getContentResolver();
			InputStream in = null;
			try {
				in = cr.openInputStream(imageUri);
				bm = BitmapFactory.decodeStream(in, null, o);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bm;
	}

	/**
	 * 根据图片大小计算建出缩略图的比例
	 */
	private int calcInSampleSize(int original, int reSize) {
		int inSampleSize = 1;
		// Halves the size while it is at least twice the target, at most 10 times, so the largest
		// result is 1024. Example: 2000 with target 480 becomes 1000 (factor 2), then 500 (factor
		// 4), and 500 < 960 stops at 4.
		for (int i = 0; i < 10; i++) {
			if (original >= (reSize * 2)) {
				original /= 2;
				inSampleSize *= 2;
			} else
				break;
		}
		return inSampleSize;
	}

	public byte[] compressToJpeg(Bitmap target) {
		if (target == null)
			return null;
		int quality = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		target.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		return baos.toByteArray();
	}
}
