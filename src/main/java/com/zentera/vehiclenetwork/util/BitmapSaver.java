/*
 * Resizes a bitmap so its longer side matches the larger screen dimension, JPEG-encodes it under a
 * byte budget, and writes the bytes to a file the caller supplies. saveBitmap checks for mounted
 * external storage and a non-null bitmap, calls compressBitmap with a 1 MiB budget, then writes
 * the bytes and closes the stream through closeQuietly. Any failure on that path returns null
 * instead of a File.
 */
package com.zentera.vehiclenetwork.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapSaver {
    public static File saveBitmap(Bitmap bitmap, Activity activity, File imagefile) {
        File file = null;
        FileOutputStream fos = null;

        int shortSide = DisplayUtil.getShortSide(activity);
        int longSide = DisplayUtil.getLongSide(activity);

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return file;
        } else {
            if (bitmap == null) {
                return file;
            }
        }

        // The larger of the two screen sides is the target for the image's longer side; a
        // 1080×1920 screen gives 1920.
        int maxSize = shortSide < longSide ? longSide : shortSide;
        byte[] dataToSave = compressBitmap(bitmap, maxSize, 1024 * 1024);

        try {
            fos = new FileOutputStream(imagefile);
            file = imagefile;

            fos.write(dataToSave);
            fos.flush();

            // A write that leaves no file, or an empty one, is reported as null, the same as an
            // exception.
            if (!file.exists() || file.length() <= 0) {
                file = null;
            }

        } catch (Exception e) {
            file = null;
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, so the stream is closed even when
            // null is returned.
            closeQuietly(null, fos);
        }

        return file;
    }

    /**
     * 关闭输入输出流
     */
    public static void closeQuietly(InputStream in, OutputStream out) {
        try {
            if (in != null) { //关闭输入流
                in.close();
            }
            if (out != null) { //关闭输出流
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] compressBitmap(Bitmap bitmap, int maxSize, int maxFileSizePerBitmap) {
        int src_width = bitmap.getWidth();
        int src_height = bitmap.getHeight();
        // 指定了最大宽高，那么先进行缩放
        if ((src_width * src_height) > (maxSize * maxSize)) { // 源图超过指定大小时，先进行缩放
            // Only the longer side is clamped, and the other side is scaled with integer division:
            // 4000×3000 with maxSize 1920 becomes 1920×1440. A square source takes neither branch
            // and is resized by the matrix scale below instead.
            if ((src_width > src_height) && (src_width > maxSize)) {
                src_height = (src_height * maxSize) / src_width;
                src_width = maxSize;
            } else if ((src_height > src_width) && (src_height > maxSize)) {
                src_width = (src_width * maxSize) / src_height;
                src_height = maxSize;
            }
        }

        // The scale is maxSize over the longer side after any clamp, so it is 1.0 for clamped
        // images and above 1.0 for smaller ones. For example, 800×600 with maxSize 1920 gives 2.4
        // and a 1920×1440 result, and a 3000×3000 square gives 0.64.
        float scale = 1.0f;
        // 通过宽来缩放 最大边
        if (bitmap.getWidth() > bitmap.getHeight()) { // long side is width.
            scale = ((float) maxSize / src_width);
        } else { // long side is height;
            scale = ((float) maxSize / src_height);
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap source = bitmap;
        bitmap = Bitmap.createScaledBitmap(bitmap, src_width, src_height, false);
        Bitmap cropedBitmap = Bitmap.createBitmap(bitmap, 0, 0, src_width, src_height, matrix, false);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        cropedBitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        int quality = 40;
        int bytesPerBitmap = baos.size();
        // The first pass repeats quality 40, then tries 30, 20 and 10. The loop ends when quality
        // reaches 0, so 10 is the lowest quality tried, and its bytes are returned even if they
        // are still above maxFileSizePerBitmap.
        while ((quality != 0) && (bytesPerBitmap > maxFileSizePerBitmap)) {
            if (quality < 0) {
                quality = 0;
            }
            baos.reset();
            cropedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            bytesPerBitmap = baos.size();
            quality -= 10;
        }

        // 回收缩放后的bitmap; with no resize and scale 1.0 it is the caller's own bitmap, which stays
        if (cropedBitmap != source) {
            cropedBitmap.recycle();
        }
        return baos.toByteArray();
    }

}
