/*
 * Produces bitmaps for hashing: getMiddleBitmap decodes a file cheaply into a 256x256 image, and
 * the getBitmap helpers shrink that image to the small sizes the hash code reads.
 */
package com.zennolix.photoprivacy.similar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zennolix.photoprivacy.log.AppLog;

public class BitmapUtil {

    public static Bitmap getBitmap8(Bitmap bitmap) {
       return getScaledBitmaps(bitmap, 8, 8);
    }

    public static Bitmap getBitmap98(Bitmap bitmap) {
        return getScaledBitmaps(bitmap, 9, 8);
    }

    public static Bitmap getBitmap32(Bitmap bitmap) {
        return getScaledBitmaps(bitmap, 32, 32);
    }

    /**
     * Decodes the file at path: bounds first, samples down, then scales to exactly 256x256 without
     * keeping the aspect ratio.
     */
    public static Bitmap getMiddleBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses half the memory per pixel of ARGB_8888 and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are loaded; only outWidth and outHeight are
        // filled, and they stay non-positive when the file cannot be read as an image.
        BitmapFactory.decodeFile(path, options);

        if (options.outWidth <= 0 || options.outHeight <= 0) {
            if(AppLog.debugEnabled) {
                AppLog.error("BitmapUtil", "Invalid image size: " + path);
            }
            return null;
        }
        int sampleSize = calculateInSampleSize(options.outWidth, options.outHeight, 256, 256);
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap original = BitmapFactory.decodeFile(path, options);

        // A failed sampled decode is retried once at full size before the method gives up.
        if (original == null && options.inSampleSize > 1) {
            if(AppLog.debugEnabled) {
                AppLog.error("BitmapUtil", "Retrying with inSampleSize=1 for: " + path);
            }
            options.inSampleSize = 1;
            original = BitmapFactory.decodeFile(path, options);
        }

        if (original == null) {
            return null;
        }

        Bitmap resized = Bitmap.createScaledBitmap(original, 256, 256, true);
        // createScaledBitmap can return the same object when no scaling is needed, so the original
        // is recycled only when a new bitmap was made.
        if (resized != original) {
            original.recycle();
        }
        return resized;
    }

    private static Bitmap getScaledBitmaps(Bitmap source, int scaledWidth, int scaleHeight) {
        if (source == null) {
            return null;
        }
        // 获取原始宽高
        int width = source.getWidth();
        int height = source.getHeight();
        // A source already within the target size comes back as the same object, not a copy, so
        // callers that recycle both must check isRecycled.
        if (width <= scaledWidth && height <= scaleHeight) {
            return source;
        }
        try {
            return Bitmap.createScaledBitmap(source, scaledWidth, scaleHeight, true);
        }catch (Throwable throwable){
            AppLog.error("BitmapUtil", "Bitmap scaling failed: " + throwable.getMessage());
            return null;
        }
    }

    public static int calculateInSampleSize(int srcWidth, int srcHeight, int maxWidth, int maxHeight) {
        int inSampleSize = 1;
        if (srcHeight > maxHeight || srcWidth > maxWidth) {
            final int halfHeight = srcHeight / 2;
            final int halfWidth = srcWidth / 2;
            // Doubles the sample while both halves still reach the limit. Example: for 4000x3000
            // with a 256 limit, the halves are 2000x1500; the sample goes 2, 4, then 8, where
            // 250x187 stops the loop. The result is 8, a decode near 500x375.
            while ((halfHeight / inSampleSize) >= maxHeight
                    && (halfWidth / inSampleSize) >= maxWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
