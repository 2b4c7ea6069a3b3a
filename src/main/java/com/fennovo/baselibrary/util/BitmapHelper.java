/*
 * Saves, loads, rotates and shrinks Android bitmaps. getBitmapRotateAngle's result can be passed
 * to createBitmap to turn a photo upright. saveImage recycles the bitmap it is given,
 * compressImage does so unless it runs out of memory, and bmpToByteArray does so when asked, so
 * callers must not draw or reuse that bitmap afterwards.
 */
package com.fennovo.baselibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import com.fennovo.baselibrary.base.ApplicationDelegate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapHelper {

    private static final String TAG = BitmapHelper.class.getName();

    private static final String JPEG_FILE_SUFFIX = ".jpg";
    /**
     * Yields the year, month and day, an underscore, then hours, minutes, seconds and
     * milliseconds, so saves made in different milliseconds get distinct files.
     */
    public static final SimpleDateFormat FILE_NAME_GENERATOR = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");

    public static String saveImage(Bitmap bitmap) {
        if (null == bitmap || bitmap.isRecycled()) {
            return null;
        }

        // Writes a quality-100 JPEG into the temp image folder and returns its absolute path, or
        // null.
        String fileName = FILE_NAME_GENERATOR.format(new Date()) + JPEG_FILE_SUFFIX;
        File pictureFile = new File(ApplicationDelegate.getTempImageFolder(), fileName);
        return saveImage(bitmap, Bitmap.CompressFormat.JPEG, pictureFile);
    }

    public static String saveImage(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        if (null == bitmap || bitmap.isRecycled() || null == file) {
            return null;
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // The path is returned only when compress reports success; the finally block recycles
            // the bitmap whether or not saving worked.
            boolean compressed = bitmap.compress(format, 100, os);
            os.close();
            if (compressed) {
                return file.getAbsolutePath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != os) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap.recycle();
        }
        return null;
    }

    /**
     * A file that does not decode gives null. On OutOfMemoryError, the result is the last bitmap
     * assigned: null if decoding failed, or the unrotated original if rotation failed.
     */
    public static Bitmap createBitmap(String path, int degrees) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) return null;
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // With degrees 0 the matrix is identity and createBitmap may hand back the same
            // object, so the source is recycled only when a new bitmap was made.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != rotatedBitmap) {
                bitmap.recycle();
            }
            bitmap = rotatedBitmap;
        } catch (OutOfMemoryError e) {
        }
        return bitmap;
    }

    //获取指定路径照片的旋转角度，单位：度，可以根据这个旋转角度来处理显示问题。
    public static int getBitmapRotateAngle(String filepath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotations map to angles; flipped or transposed orientations, a
            // missing tag and an unreadable file all give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        }
        return degree;
    }

    public static Bitmap compressImage(Bitmap image, int maxSize) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // maxSize is in bytes. A first encode at quality 100 picks the start quality and step:
            // over 2 MB starts at 10 stepping 3, over 1 MB at 20 stepping 5, over 500 KB at 50
            // stepping 10, otherwise 90 stepping 10.
            int options = 90;
            Log.i(TAG, "0 length = " + outputStream.toByteArray().length);
            int cutStep = 10;
            if (outputStream.toByteArray().length > 2048 * 1024) {
                options = 10;
                cutStep = 3;
            } else if (outputStream.toByteArray().length > 1024 * 1024) {
                options = 20;
                cutStep = 5;
            } else if (outputStream.toByteArray().length > (500 * 1024)) {
                options = 50;
            }
            Log.i(TAG, "1 options = " + options + " cut = " + cutStep);
            // Size is checked before each re-encode, and the loop ends once quality falls to 1 or
            // below even if still over maxSize. Example: a 1.5 MB first encode that never fits
            // encodes at 20, 15, 10 and 5, then steps by 1 to 4, 3 and 2 and stops; from 90 or 50
            // the last try is quality 10, since 10 minus 10 leaves 0.
            while (outputStream.toByteArray().length > maxSize && options > 1) {//循环判断压缩后图片大小是否超过预期大小
                Log.i(TAG, "2 length = " + outputStream.toByteArray().length + " options = " + options + " cut = " + cutStep);
                outputStream.reset(); // 重置outputStream即清空outputStream
                image.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
                if (options <= 5) {
                    cutStep = 1;
                    options -= cutStep;
                } else {
                    options -= cutStep;// 每次都减少cutstep
                }
            }
            Log.i(TAG, "-------------  3 length = " + outputStream.toByteArray().length);
            // The source is recycled and a fresh bitmap decoded from the final JPEG bytes is
            // returned.
            image.recycle(); // 释放图片资源
            return BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, null);// 把压缩后的图片数据转换为bitmap
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect; compress must run before the optional
        // recycle, since a recycled bitmap cannot be encoded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
