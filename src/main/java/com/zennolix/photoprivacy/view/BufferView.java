/*
 * Abstract view that renders through an offscreen ARGB_8888 bitmap the size of the view. onDraw
 * fetches or creates the bitmap for getKey(), binds it to bufferCanvas, lets the subclass paint it
 * in drawBufferCanvas, then copies it to the screen. Bitmaps live in a 15 MiB LruCache counted in
 * bytes, which subclasses can also use through cacheBitmap and getCacheBitmap. Evicted bitmaps are
 * recycled, and detaching from the window evicts everything and drops the cache and canvas, which
 * are recreated lazily on the next draw.
 */
package com.zennolix.photoprivacy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.BitmapUtils;

public abstract class BufferView extends View {
    public Canvas bufferCanvas;
    public LruCache<String, Bitmap> bitmapCache;

    public BufferView(Context context) {
        super(context);
    }

    public BufferView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BufferView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void recycleEvictedBitmap(BufferView bufferDrawable, Bitmap oldValue) {
        bufferDrawable.recycleLruCache(oldValue);
    }

    private Bitmap createNewBufferBitmap() {
        if (AppLog.debugEnabled) {
            AppLog.debug("BufferView", "bitmap width" + getWidth() + "height " + getHeight());
        }
        if (getWidth() > 0 && getHeight() > 0) {
            return Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        return null;
    }

    private void ensureInitBufferCanvas() {
        if (bufferCanvas == null) {
            bufferCanvas = new Canvas();
        }
    }

    public long drawStartTime = 0;

    @Nullable
    private Bitmap getBufferBitmap(@NonNull String key) {
        Bitmap bitmap = bitmapCache.get(key);
        if (bitmap == null) {
            bitmap = createNewBufferBitmap();
            if (bitmap != null && bitmapCache.maxSize() - bitmapCache.size() >= bitmap.getByteCount()) {
                bitmapCache.put(key, bitmap);
                if (AppLog.debugEnabled) {
                    AppLog.error("BufferView", "lruCache add bitmap success");
                }
            } else {
                if (AppLog.debugEnabled) {
                    AppLog.error("BufferView", "no space...");
                }
            }
        }
        return bitmap;
    }

    private void ensureInitLruCache() {
        if (bitmapCache == null) {
            // 1024*1024*15 = 15,728,640 bytes, compared against sizeOf, which counts each bitmap
            // by getByteCount.
            bitmapCache = new LruCache<String, Bitmap>(1024 * 1024 * 15) {
                @Override
                public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    super.entryRemoved(evicted, key, oldValue, newValue);
                    // Only evictions recycle, including evictAll on detach; replacing a key with
                    // put passes evicted=false, so the old bitmap is not recycled here.
                    if (evicted) {
                        if (AppLog.debugEnabled) {
                            AppLog.debug("BufferView", "entryRemoved key: " + key + " and old bitmap " + oldValue);
                        }
                        recycleEvictedBitmap(BufferView.this, oldValue);
                    }
                }

                @Override
                public int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
    }

    @NonNull
    public abstract String getKey();

    private void recycleBitmap(Bitmap canvasBitmap) {
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            if (AppLog.debugEnabled) {
                AppLog.debug("BufferView", "recycle....");
            }
            canvasBitmap.recycle();
        }
    }

    private void recycleLruCache(Bitmap oldValue) {
        if (AppLog.debugEnabled) {
            AppLog.debug("BufferView", "recycle Bitmap by key: " + oldValue.getByteCount());
        }
        recycleBitmap(oldValue);
    }

    public final void cacheBitmap(@NonNull String key, @NonNull Bitmap bitmap) {
        ensureInitLruCache();
        bitmapCache.put(key, bitmap);
    }

    public final Bitmap getCacheBitmap(@NonNull String key) {
        ensureInitLruCache();
        return bitmapCache.get(key);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmapCache != null) {
            bitmapCache.evictAll();
            bitmapCache = null;
        }
        bufferCanvas = null;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (AppLog.debugEnabled) {
            drawStartTime = System.currentTimeMillis();
        }
        ensureInitBufferCanvas();
        ensureInitLruCache();
        Bitmap bufferBitmap = getBufferBitmap(getKey());
        // When the view has no size yet, no bitmap is created and the canvas keeps whatever bitmap
        // it last had, or none; drawBufferCanvas is still called.
        if (bufferBitmap != null) {
            bufferCanvas.setBitmap(bufferBitmap);
        }
        drawBufferCanvas(bufferCanvas);

        if (BitmapUtils.bitmapCanDraw(bufferBitmap)) {
            canvas.drawBitmap(bufferBitmap, 0, 0, null);
        }
        if (AppLog.debugEnabled) {
            AppLog.debug("BufferView", "draw end time : " + (System.currentTimeMillis() - drawStartTime));
        }
    }

    public void drawBufferCanvas(Canvas bufferCanvas) {

    }
}
