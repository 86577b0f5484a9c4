/*
 * Manages image files in a cache directory: copying files into it, shrinking large images and
 * rewriting them as JPEG, decoding downsampled bitmaps and reading streams to text. A single
 * instance is created by init with the directory path and fetched with getInstance, which returns
 * null until init has run. compressImageFile measures the file, decodes it with a sample size
 * taken from its bounds and rewrites it through saveCompressedBitmap. copyToCacheDir uses
 * resolveCachePath to decide whether the file already sits in the cache directory or needs a fresh
 * name from generateCacheFilePath.
 */
package com.lorvalix.taocheapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.lorvalix.taocheapp.common.AppConstants;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * Image caching
 * 
 */
public class ImageCacheHelper {
	/**
	 * The constructor replaces this value with the path given to init.
	 */
	private String cacheDir = AppConstants.SHARE_DIR;
	private static ImageCacheHelper instance = null;
	/**
	 * Shared MD5 digest set by init. It stays null if the algorithm lookup throws.
	 */
	private static MessageDigest digest;
	/**
	 * Files above 204,800 bytes (200 KB) are compressed, and the same number is the byte target
	 * for the re-encoded JPEG.
	 */
	private static final int maxFileSize = 200 * 1024;

	private ImageCacheHelper(String cacheDir) {
		this.cacheDir = cacheDir;
		if (cacheDir != null) {
			File dir = new File(this.cacheDir);
			if (!dir.exists()){
				// mkdir creates only the last path segment, so the parent directory must already
				// exist.
				dir.mkdir();
			}
		}
	}

	/**
	 * Only the first call creates the instance and returns true. Later calls return false and keep
	 * the first directory.
	 */
	public static synchronized boolean init(String cacheDir){
		if (null == instance){
			instance = new ImageCacheHelper(cacheDir);
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (Exception e) {
			}
			
			return true;
		}
		return false;
	}
	
	public static synchronized ImageCacheHelper getInstance(){
		return instance;
	}
	
	/**
	 * 缩放bitmap实例
	 * @param bitmap
	 * @return
	 */
	public Bitmap scaleBitmap(Bitmap bitmap){
		float limitWidth = 600;
		float original = bitmap.getWidth();
		float pix = 1;
		// Widths over 600 px are scaled so the width becomes 600 with the aspect ratio kept. For
		// example, 1200x900 gives a factor of 0.5 and a 600x450 result. Narrower bitmaps are
		// returned as the same object.
		if (original > limitWidth ){
			pix = 600 / original;
		}
		if (pix >= 1){
			return bitmap;
		}
		
		Matrix matrix = new Matrix();  
		matrix.postScale(pix, pix); //长和宽放大缩小的比例  
		int width = bitmap.getWidth();  
		int height = bitmap.getHeight();  
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);  
	}

	public void compressImageFile(String fileName) throws Exception, Error {
		long fileLength = getFileLength(new File(fileName));
		// Files at or below 200 KB are left untouched.
		if (fileLength > maxFileSize) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(fileName, opts);
			opts.inJustDecodeBounds = false;
			int maxLen = 600;
			// A landscape image wider than 600 px, or a portrait image taller than 800 px, gets
			// its long side divided by that limit, truncated. For example, 2000x1500 gives
			// 2000/600 = 3.33, so a sample size of 3 and a decode of about 666x500. Square images
			// always use 1.
			if (opts.outWidth > opts.outHeight && opts.outWidth > maxLen) {
				float bit = opts.outWidth / ((float) maxLen);
				opts.inSampleSize = (int) bit;
			} else if (opts.outWidth < opts.outHeight && opts.outHeight > 800) {
				float bit = opts.outHeight / 800f;
				opts.inSampleSize = (int) bit;
			} else {
				opts.inSampleSize = 1;
			}
			if (opts.inSampleSize <= 0) {
				opts.inSampleSize = 1;
			}
			Bitmap temp = BitmapFactory.decodeFile(fileName, opts);

			// The original file is overwritten as JPEG whatever its former format was.
			saveCompressedBitmap(temp, fileName, maxFileSize);
			if (temp != null && !temp.isRecycled()) {
				temp.recycle();
			}
		}
	}

	/**
	 * copy图片文件
	 * @param fromFileName
	 * @param toFileName
	 * @return
	 */
	public boolean copyFile(String fromFileName, String toFileName){
		FileChannel in = null, out = null;
		boolean f = false;
		// Empty paths, or copying a file onto itself, return false without touching either file.
		if (!TextUtils.isEmpty(fromFileName) && !TextUtils.isEmpty(toFileName)
				&& !fromFileName.equals(toFileName)) {
			try {
				in = new FileInputStream(fromFileName).getChannel();
				out = new FileOutputStream(toFileName).getChannel();
				// FileOutputStream truncates the destination first, then transferFrom copies the
				// source's whole size starting at position 0.
				out.transferFrom(in, 0, in.size());
				f = true;
			} catch (Exception e) {
				f = false;
			}finally{
				try{ in.close(); out.close(); }catch(Exception e){}catch(Error e){}
			}
		}
		return f;
	}
	
	/**
	 * 将传入文件copy至缓存
	 * 
	 * @param fileName
	 * @return
	 */
	public String copyToCacheDir(String fileName) {
		// Returns fileName unchanged when it already lies directly in the cache directory.
		// Otherwise it returns a new cache path after a successful copy, or null on empty input or
		// a failed copy.
		String file = fileName;
		FileChannel in = null, out = null;
		String savefile = resolveCachePath(fileName);
		if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(savefile)){
			return null;
		}
		if (!(fileName.equals(savefile))) {
			try {
				in = new FileInputStream(fileName).getChannel();
				out = new FileOutputStream(savefile).getChannel();
				out.transferFrom(in, 0, in.size());
			} catch (Exception e) {
				savefile = null;
			} catch (Error e) {
				savefile = null;
			} finally {
				try {
					in.close();
					out.close();
				} catch (Exception e) {
				} catch (Error e) {
				}
			}
			file = savefile;
		}
		return file;
	}
	
	/**
	 * 读取输入流内容
	 * 
	 * @param inputStream
	 * @return
	 */
	public String readStream(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		// readLine strips line breaks and the lines are joined with nothing between them. On a
		// read error, the text read so far is returned.
		String response = "";
		try {
			inputStreamReader = new InputStreamReader(inputStream);
			reader = new BufferedReader(inputStreamReader);
			String line = "";
			while ((line = reader.readLine()) != null) {
				response += line;
			}
		} catch (Exception e) {
		} finally {
			try {
				if (reader != null)
					reader.close();
				if (inputStreamReader != null)
					inputStreamReader.close();
			} catch (Exception ex) {
			}
		}
		return response;
	}

	/**
	 * 解析文件内图片大小为指定大小
	 * 
	 * @param pathName
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 * @throws Exception
	 */
	public Bitmap decodeSampledBitmap(String pathName, int reqWidth,
			int reqHeight) throws Exception {
		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight, without allocating pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}

	public String generateCacheFilePath() {
		File dir = new File(cacheDir);
		if (!dir.exists())
			dir.mkdir();
		StringBuilder strPath = new StringBuilder();
		// The file name comes from System.nanoTime, for example <cacheDir>/123456789.jpg. The
		// extension is .jpg regardless of what is later written to the file.
		strPath.append(dir).append(File.separator).append(System.nanoTime())
				.append(".jpg");
		return strPath.toString();
	}

	/**
	 * 计算传入的option的图片长宽是否比规定的长宽
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		int inSampleSize = 1;
		// A requested dimension of zero turns off downsampling.
		if (reqWidth == 0 || reqHeight == 0){
			return inSampleSize;
		}
		int height = options.outHeight;
		int width = options.outWidth;

		// The smaller of the two rounded ratios is used. For example, a 2000x1000 image with a
		// 500x500 request gives ratios of 4 and 2, so the sample size is 2.
		if (width > reqWidth || height > reqHeight) {
			// Calculate ratios of height and width to requested height and
			// width
			final int widthRatio = Math.round((float) width
					/ (float) reqWidth);
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
		}

		return inSampleSize;
	}

	private void saveCompressedBitmap(Bitmap bit, String fileName, int bit_rate) {
		// Encodes at JPEG quality 100, then steps down by 5 until the output fits within bit_rate
		// bytes or the quality reaches 0. That allows at most 20 further re-encodes.
		int sp = 100;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bit.compress(Bitmap.CompressFormat.JPEG, sp, out);
			while (out.toByteArray().length > bit_rate) {
				out.reset();
				sp -= 5;
				bit.compress(Bitmap.CompressFormat.JPEG, sp, out);
				if (sp <= 0){
					break;
				}
			}

			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream outStream = new FileOutputStream(fileName);
			outStream.write(out.toByteArray());
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			// Checked exceptions are wrapped, so callers see a RuntimeException. A null bitmap
			// from decoding also ends here, as a wrapped NullPointerException.
			throw new RuntimeException(e);
		} catch (Error e) {
			throw e;
		}
	}

	private long getFileLength(File dir) throws Exception {
		long len = 0;
		if (dir.exists()) {
			FileInputStream fis = new FileInputStream(dir);
			// For a freshly opened file, available() gives its length in bytes. A file that does
			// not exist reads as 0.
			len = fis.available();
			fis.close();
		}
		return len;
	}

	private String resolveCachePath(String fileName) {
		String file = fileName;
		if (TextUtils.isEmpty(file)) {
			return null;
		}
		try {
			File cacheDir = new File(this.cacheDir);

			File fileDir = new File(file);
			// Compares the cache directory with the file's parent directory. A bare file name has
			// no parent, so getParentFile returns null and the catch sets the result to null.
			if (!cacheDir.getAbsolutePath().equals(
					fileDir.getParentFile().getAbsolutePath())) {
				file = generateCacheFilePath();
			}
		} catch (Exception e) {
			file = null;
		}
		return file;
	}
}
