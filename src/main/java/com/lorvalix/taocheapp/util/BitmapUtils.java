/*
 * Turns image files into bitmaps bounded by a 480x800 frame, and encodes bitmaps as JPEG bytes or
 * base64 PNG text. loadScaledBitmap first reads only the file's dimensions to choose a sample
 * size, then decodes at that reduced size, then scaleBitmap resizes by the longer side. The
 * load-and-encode helpers chain this with toJpegBytes or encodeBitmapToBase64. Null inputs and
 * failed decodes give null rather than an exception.
 */
package com.lorvalix.taocheapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片读取、缩放与编码
 */
public class BitmapUtils
{

    public static byte[] toJpegBytes(Bitmap bitmap)
    {
        if (bitmap==null)
        {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    public static Bitmap decodeBitmapFile(String path)
    {
        if (path!=null)
        {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            return bitmap;
        }
        return null;
    }

    public  static List<byte[]> loadScaledBitmapBytes(String path)
    {
        List<byte[]> bytes = new ArrayList<byte[]>();
        Bitmap bitmap = BitmapUtils.loadScaledBitmap(path);
        // The list always holds exactly one element, and that element is null when the file could
        // not be decoded.
        bytes.add(toJpegBytes(bitmap));
        return bytes;
    }

    public static Bitmap loadScaledBitmap(String path)
    {
        int WIDTH =480;

        int HEIGHT =800;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels, and the
        // flag is cleared before the real decode.
        options.inJustDecodeBounds = true;
        if(path!=null){
            BitmapFactory.decodeFile(path, options);
        }
        options.inJustDecodeBounds = false;
        int be = 1;
        int w = options.outWidth;
        int h = options.outHeight;
        // Example: a 2000x1000 file is landscape and wider than 480, so be = round(2000/480 =
        // 4.17) = 4. A square file matches neither branch and keeps be = 1.
        if (w > h && w > WIDTH)
        {
            be = Math.round(options.outWidth / (float) WIDTH);
        }
        else if (w < h && h > HEIGHT)
        {
            be = Math.round(options.outHeight / (float) HEIGHT);
        }
        if (be <= 0){
            be = 1;
        }
        options.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
        {
            return null;
        }
        bitmap =scaleBitmap(WIDTH,HEIGHT,bitmap);
        return bitmap;
    }

    private static Bitmap scaleBitmap(float width,float height,Bitmap bitmap)
    {
        Matrix matrix = new Matrix();
        // Landscape images are scaled until their width is 480, and portrait or square ones until
        // their height is 800, keeping the aspect ratio; smaller images are enlarged. Example: a
        // 500x250 decode gives a factor of 0.96 and a 480x240 result.
        if (bitmap.getWidth()> bitmap.getHeight())
        {
            float scaleX = width / bitmap.getWidth();
            matrix.postScale(scaleX,scaleX);
        } else
        {
            float scaleY = height / bitmap.getHeight();
            matrix.postScale(scaleY,scaleY);
        }
        int x = 0;
        int y = 0;
        int dstWidth = bitmap.getWidth();
        int dstHeight = bitmap.getHeight();
        Bitmap bitmapScaled = Bitmap.createBitmap(bitmap,x,y,dstWidth,dstHeight,matrix,true);
        return bitmapScaled;
    }


    public static String encodeScaledBitmapToBase64(String path)
    {
        Bitmap bitmap=loadScaledBitmap(path);
        String base64String =encodeBitmapToBase64(bitmap);
        return base64String;
    }

    public static String encodeBitmapToBase64(Bitmap bitmap)
    {
        if (bitmap==null)
        {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bos);
        byte[] bt = bos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the encoded text.
        String base64String = Base64.encodeToString(bt,Base64.DEFAULT);
        // The caller's bitmap is recycled here, so it must not be drawn or reused after this call.
        bitmap.recycle();

        return base64String;

    }


}
