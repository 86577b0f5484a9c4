/*
 * Decodes an image from a file path, a byte array or a content URI into a Bitmap reduced toward a
 * maximum width and height, and can encode a bitmap as JPEG bytes. decodeBitmap runs decodeSource
 * twice: first a bounds-only pass to learn the dimensions, then a real decode with a power-of-two
 * sample size from calcInSampleSize. It then applies a scale chosen by aspect ratio through
 * scaleBitmap. The limits are fixed at construction, and bitmaps replaced during scaling are
 * recycled.
 */
package com.ralvadex.commonlib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapResizer {

    /**
     * Maximum pixel dimensions to resize to. Defaults: width=640, height=480.
     */
    private int maxWidth = 640;
    private int maxHeight = 480;

    private float scaleFactor = 1.0f;
    private float offset = 0.0f;

    /**
     * Construct a Bitmapresizer.
     * 
     * @param maxw the maximum pixel width to resize.
     * @param maxh the maximum pixel height to resize.
     */
    public BitmapResizer(final int maxw, final int maxh)
    {
        maxWidth = maxw;
        maxHeight = maxh;
    }

    private float scaleBase = 1.0f;
    private float offsetBase = 0.0f;

    /**
     * Decode bitmap from a filePath.
     * 
     * @param filePath the file path of the bitmap to be decoded.
     * @param data raw data to be decoded as an image.
     * @param uri the uri path of the bitmap to be decoded.
     * @return the decoded Bitmap.
     */
    public Bitmap decodeBitmap(String filePath, byte[] data, Context context, Uri uri)
    {
        float scale = 1.0f;
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills options.outWidth and outHeight without allocating pixels. If no
        // source is given or decoding fails, both are -1, so no restriction applies.
        decodeSource(filePath, data, context, uri, options);

        // Get bitmap info, but notice that bitmap is null now
        final int or_width = options.outWidth;
        final int or_height = options.outHeight;

        // restrict size
        boolean restrict = (or_width > maxWidth && or_height > maxHeight) || (or_width > maxHeight && or_height > maxWidth);
        // calculate destination size
        if (restrict)
        {
            // Reached only when both sides exceed the limits in one orientation. With 640x480, a
            // 1000x400 image is not restricted, since 400 is below both limits, and it decodes at
            // full size.
            final double rate = (double) or_width / or_height;
            // Ratios are compared after rounding to two decimals, so 1920x1080 gives 1.7778,
            // rounded to 1.78, which matches 16:9.
            if (roundToTwoDecimals(rate) == roundToTwoDecimals(16 / 9.0000)) // 横向图片，形如 16:9
            {
                // Example with maxHeight 480: calcInSampleSize(1080, 480) gives 2 and scale is
                // about 0.444. The 960x540 subsampled image is then scaled by 0.889 to about
                // 853x480.
                inSampleSize = calcInSampleSize(or_height, maxHeight);
                scale = (float) maxHeight / or_height;
            }
            else if (roundToTwoDecimals(rate) == roundToTwoDecimals(9 / 16.0000)) // 纵向图片， 形如 9:16
            {
                inSampleSize = calcInSampleSize(or_width, maxWidth);
                scale = (float) maxWidth / or_width;
            }
            else if (roundToTwoDecimals(rate) == roundToTwoDecimals(4 / 3.0000)) // 形如 4:3
            {
                inSampleSize = calcInSampleSize(or_width, maxWidth);
                scale = (float) maxWidth / or_width;
            }
            else if (roundToTwoDecimals(rate) == roundToTwoDecimals(3 / 4.0000)) // 形如 3:4
            {
                inSampleSize = calcInSampleSize(or_height, maxHeight);
                scale = (float) maxHeight / or_height;
            }
            else
            {
                // For other ratios the short side is matched to maxHeight when long/short is at
                // least 1.5, otherwise to maxWidth. For 3000x1000 the target is 480 and the sample
                // size is 2. The scale of 0.48 times 2 gives 0.96, so 1500x500 becomes 1440x480.
                int shortPixel = or_width > or_height ? or_height : or_width;
                int rightPixel = or_width > or_height ? or_width : or_height;
                float rate2 = (float) rightPixel / shortPixel;
                if (rate2 >= 1.5)
                {
                    rightPixel = maxHeight;
                }
                else
                {
                    rightPixel = maxWidth;
                }
                inSampleSize = calcInSampleSize(shortPixel, rightPixel);
                scale = (float) rightPixel / shortPixel;
            }
        }

        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // decode it
        Bitmap src = null;
        try
        {
            src = decodeSource(filePath, data, context, uri, options);
            // inSampleSize times scale converts the target ratio from original to subsampled
            // dimensions. When the sample size stays 1, the decoded size is returned unscaled. For
            // example, 900x700 matches no ratio, short side 700 is below 1280, so it stays
            // 900x700. A failed decode leaves src null.
            if (inSampleSize > 1)
            {
                // scale bitmap
                src = scaleBitmap(src, inSampleSize * scale);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return src;
    }

    private double roundToTwoDecimals(double db)
    {
        // Rounds half up to two decimals: 4/3 gives 133.33, which rounds to 133 and becomes 1.33.
        db = Math.round(db * 100) / 100.0;
        return db;
    }

    private Bitmap cropCenter(Bitmap src)
    {
        int x = 0, y = 0;
        int width = maxWidth, height = maxHeight;
        final int w = src.getWidth();
        final int h = src.getHeight();
        if (w >= maxWidth && h < maxHeight)
        {
            height = h;
            x = (w - maxWidth) / 2;
        }
        else if (w < maxWidth && h >= maxHeight)
        {
            width = w;
            y = (h - maxHeight) / 2;
        }
        else if (w < maxWidth && h < maxHeight)
        {
            return src;
        }
        else
        {
            x = (w - maxWidth) / 2;
            y = (h - maxHeight) / 2;
        }
        Bitmap output = null;
        try
        {
            output = Bitmap.createBitmap(src, x, y, width, height);
            if (output != src)
            {
                src.recycle();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return output;
    }

    private Bitmap scaleBitmap(Bitmap src, float scale)
    {
        // Sizes are truncated toward zero. At scale 1 the size is unchanged and createScaledBitmap
        // can return the source itself, so the source is recycled only when the scale differs.
        final int width = (int) (src.getWidth() * scale);
        final int height = (int) (src.getHeight() * scale);
        final Bitmap dst = Bitmap.createScaledBitmap(src, width, height, true);
        if (scale != 1.0f)
        {
            src.recycle();
        }
        return dst;
    }

    private Bitmap decodeSource(String filePath, byte[] data, Context context, Uri uri, BitmapFactory.Options options)
    {
        Bitmap bitmap = null;
        // Sources are tried in the order filePath, data, uri; context is used only for the URI. If
        // all three are null, the result is null.
        if (filePath != null)
        {
            // decode from filePath
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }
        else if (data != null)
        {
            // decode from data
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        else if (uri != null)
        {
            // decode from uri(content://)
            ContentResolver resolver = context.getContentResolver();
            try
            {
                // Stream errors such as an unresolvable URI are printed and leave the result null.
                InputStream ims = resolver.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(ims, null, options);
                ims.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Halves the side while it is still at least twice the target, up to 10 times, so the result
     * is a power of two up to 1024. The subsampled side stays at or above the target. Example:
     * (4000, 640) gives 4000, then 2000, then 1000; 1000 is below 1280, so the result is 4.
     */
    private int calcInSampleSize(int side, int maxSideLength)
    {
        int inSampleSize = 1;
        // calculate the scaling factor
        int total = side;
        int rate = 1;
        for (int i = 0; i < 10; i++)
        {
            if (total >= maxSideLength * 2)
            {
                total /= 2;
                rate *= 2;
            }
            else
            {
                break;
            }
        }
        inSampleSize = rate;
        return inSampleSize;
    }

    /**
     * Encodes at JPEG quality 100; a null bitmap gives null.
     */
    public byte[] toJpegBytes(Bitmap src)
    {
        byte[] result = null;
        if (src == null)
        {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        result = bos.toByteArray();
        return result;
    }

}
