/*
 * Bitmap helpers: a drawability check, circular cropping, rendering a Drawable or an installed
 * app's icon into a new bitmap, downloading and decoding an image over HTTP, and PNG encoding to
 * bytes. Failures are mostly reported by returning null rather than by throwing, and errors are
 * logged only in debug builds. The icon lookup renders through drawableToBitmap, and
 * createCircleImage asks bitmapCanDraw before drawing its source.
 */
package com.zennolix.photoprivacy.util;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.zennolix.photoprivacy.log.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Rejects null and recycled bitmaps, HARDWARE-config bitmaps on Android O and later (a
     * software Canvas cannot draw them), and any bitmap of 100 MiB (104,857,600 bytes) or more; a
     * 5000x5000 ARGB_8888 bitmap is 100,000,000 bytes and passes.
     */
    public static boolean bitmapCanDraw(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            return false;
        }
        return bitmap.getByteCount() < 100 * 1024 * 1024;
    }

    public static Bitmap createCircleImage(Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }

        // The output is a square sized by the source width alone, so source pixels below that
        // square are clipped away; a width of 200 gives a circle of radius 100 centred at
        // (100,100), and integer division makes a width of 201 use 100 for both centre and radius.
        final int size = source.getWidth();
        if (AppLog.DEBUG) {
            AppLog.debug("create_circle", "bit map size " + size);
        }
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);

        // SRC_IN keeps source pixels only where the circle was already painted, which produces the
        // round crop, so the circle must be drawn before this mode is set.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (source.isRecycled()) {
            return null;
        }
        // When the source cannot be drawn, the target is still returned, holding only the circle
        // in the paint's default colour.
        if (bitmapCanDraw(source)) {
            canvas.drawBitmap(source, 0, 0, paint);
        }
        return target;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        // Opaque drawables get RGB_565 at 2 bytes per pixel and all others get ARGB_8888 to keep
        // transparency; width and height must be positive or createBitmap throws.
        Bitmap target = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(target);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return target;
    }

    /**
     * An unknown package name or an OutOfMemoryError during rendering both produce null.
     */
    public static Bitmap getAppIconFromPkgName(PackageManager pm, String name, int iconWidth, int iconHeight) {
        try {
            if (AppLog.DEBUG) {
                AppLog.debug("BitmapUtil", "need get icon:" + name);
            }
            Drawable icon = pm.getApplicationIcon(name);
            if (AppLog.DEBUG) {
                AppLog.debug("BitmapUtil", "need get icon drawable:" + icon);
            }
            return BitmapUtils.drawableToBitmap(icon, iconWidth, iconHeight);
        } catch (Exception e) {
            if (AppLog.DEBUG) {
                AppLog.errorWithThrowable("", "fetch icon failed", e);
            }
        } catch (OutOfMemoryError e) {
            if (AppLog.DEBUG) {
                AppLog.error("out_memo", "------------" + name);
            }
        }
        return null;
    }


    /**
     * Blocks the calling thread on network I/O; only the connect step has a 5 s timeout, and no
     * read timeout is set.
     */
    public static Bitmap getBitmapByHttpUrl(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        if (AppLog.DEBUG) {
            AppLog.debug("BitMapUtil", "fetch icon by url " + icon);
        }
        Bitmap bit = null;
        InputStream iconIs = null;
        HttpURLConnection conn = null;

        try {
            URL uri = new URL(icon);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("Connection", "close");
            try {
                conn.connect();
            } catch (IOException e) {
                return null;
            }
            iconIs = conn.getInputStream();
            if (iconIs == null) {
                return null;
            }

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;// 图片的解码类型
                options.inSampleSize = 1;// 图片的大小比例
                options.inJustDecodeBounds = false;// 解码完整图片

                bit = BitmapFactory.decodeStream(iconIs, null, options);
            } catch (OutOfMemoryError e) {
                bit = null;
            }
            iconIs.close();
        } catch (Exception ex) {
            if (AppLog.DEBUG) {
                AppLog.errorWithThrowable("BitMapUtil", "fetch icon by url failed ", ex);
            }
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        }

        return bit;
    }


    /**
     * The bitmap must be non-null; PNG is lossless, so the quality value 100 has no effect, and
     * closing a ByteArrayOutputStream does nothing, so the same array is returned on both paths.
     */
    public static byte[] getByteByBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            if (AppLog.DEBUG) {
                AppLog.errorWithThrowable("BitMapUtil", "getByteByBitmap failed ", e);
            }
            return byteArray;
        }
        return byteArray;
    }

}
