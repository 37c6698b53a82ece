/*
 * Builds one Matrix that first scales and then rotates, and applies both in a single
 * Bitmap.createBitmap call. processBitmap does exactly what processCroppedImage does.
 */
package com.telriria.gamingcommunity.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.IOException;

/**
 * Prepares a cropped picture for upload: turned upright by the source file's EXIF orientation and
 * scaled down to at most MAX_SIDE pixels on its longer side.
 */
public class BitmapUtils {

    private static final int MAX_SIDE = 480;

    public static Bitmap processCroppedImage(Bitmap bitmap, Uri source) {
        Matrix matrix = new Matrix();
        // The longer side sets the factor, which is capped at 1 so a small picture is never
        // enlarged. For example, 1920x1080 gives 480/1920 = 0.25 and so 480x270, while 300x200
        // gives 1.6, capped to 1.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        // The rotation applies after the scale. createBitmap sizes the result to the mapped
        // bounds, so a 90 or 270 degree turn swaps the sides, for example 480x270 becomes 270x480.
        matrix.postRotate(rotation(source));
        // filter true smooths the pixels while scaling down.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap processBitmap(Bitmap bitmap, Uri source) {
        return processCroppedImage(bitmap, source);
    }

    /**
     * Answers 0 for a null Uri, a Uri without a path, an unreadable file, and any orientation
     * other than the three plain rotations, including mirrored ones.
     */
    private static int rotation(Uri source) {
        if (source == null || source.getPath() == null) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(source.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
