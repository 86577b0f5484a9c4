/*
 * Helpers for list empty states, text sharing and loading images into views through
 * AsyncIconLoader. Both load methods register a callback that sets the bitmap when it arrives
 * later. They also set it at once when the loader returns a bitmap synchronously, so an image the
 * loader already holds appears without waiting. loadIconInto reads the EXIF orientation of the
 * path once, before loading, and rotates both the immediate bitmap and the delayed bitmap by that
 * angle.
 */
package com.lorvalix.taocheapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.widget.ScaleImageView;

public class ImageViewUtils {
    
	/**
	 * 添加没有数据时的视图
	 * @param listView
	 * @param strResId
	 */
	public static TextView addEmptyView(Context context, ListView listView, int strResId){
		TextView textView = (TextView)LayoutInflater.from(context).inflate(R.layout.main_listview_empty, null);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		textView.setGravity(Gravity.CENTER);
		textView.setText(strResId);
		
		// The text view is added as a sibling of the list in the list's parent, so the list must
		// already have a ViewGroup parent.
		ViewGroup vg = (ViewGroup)listView.getParent();
		vg.addView(textView);
		
		return textView;
	}
    
    /**
	 * 分享文本
	 * @param context
	 * @param activity
	 * @param text
	 */
	public static void shareText(Context context, Activity activity, String text){
		// The chooser title comes from the share_title string resource, while the subject extra is
		// fixed text.
		Intent intent = new Intent(Intent.ACTION_SEND);   
        intent.setType("text/plain");   
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");   
        intent.putExtra(Intent.EXTRA_TEXT, text);   
        // 设置弹出框标题   
        activity.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_title)));   
	}
	
	/**
	 * 异步加载一幅图片
	 * @param context 上下文
	 * @param loader 加载器实例
	 * @param imageView 目标控件
	 * @param imageUrl 图片路径
	 * @param cache 是否缓存
	 */
	public static void loadIconInto(Context context, AsyncIconLoader loader, final ImageView imageView, final String imageUrl, boolean cache){
		// imageUrl is read as a local file path here. For a remote URL or an unreadable file,
		// ExifInterface throws and the rotation stays 0.
		final int rotation = getExifRotation(imageUrl);
		Bitmap face = loader.loadImage(context, imageUrl, cache, new AsyncIconLoader.ImageCallback() {

			@Override
			public void imageLoaded(Bitmap imageDrawable) {
				if(null != imageDrawable){
					Bitmap bmp = rotateBitmap(rotation, imageDrawable);
					imageView.setImageBitmap(bmp);
				}
			}
		});

		// A non-null return means the loader already had the bitmap, so it is shown now. The
		// callback handles the later, asynchronous delivery.
		if (null != face) {
			Bitmap bmp = rotateBitmap(rotation, face);
			imageView.setImageBitmap(bmp);
		}
	}

    /**
	 * 异步加载一幅图片
	 * @param context 上下文
	 * @param loader 加载器实例
	 * @param scaleImageView 目标控件
	 * @param imageUrl 图片路径
	 * @param cache 是否缓存
	 */
	public static void loadScaledIcon(Context context,AsyncIconLoader loader, final ScaleImageView scaleImageView, String imageUrl, boolean cache){
		Bitmap face = loader.loadImage(context, imageUrl, cache, new AsyncIconLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageDrawable) {
				if(null != imageDrawable){
					scaleImageView.setDraw(true);
	                scaleImageView.setImageBitmap(imageDrawable);
				}
			}
		});

		if (null != face) {
			scaleImageView.setDraw(true);
			scaleImageView.setImageBitmap(face);
		}
	}
    
  //按照旋转信息旋转Bitmap
	private static Bitmap rotateBitmap(int rotation, Bitmap bitmap)
    {
        Bitmap resultBitmap = null;
        // A rotation of 0 returns the same bitmap object. Any other angle returns a new rotated
        // copy, and 90 or 270 swaps the width and height.
        if (rotation != 0)
        {
            Matrix m = new Matrix();
            m.postRotate(rotation);
            resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        }
        return null != resultBitmap ? resultBitmap : bitmap;
    }
	
	private static int getExifRotation(String path)
    {
        int exifRotation = 0;
        try
        {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped. Flipped or transposed orientations, and a
            // missing tag, leave the rotation at 0.
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation = 270;
                    break;
            }
        }
        catch (Exception e)
        {
        }
        return exifRotation;
    }
	
}
