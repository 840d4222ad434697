/*
 * Wraps one audio source string, either a content URI or a file path, and turns it into a
 * thumbnail bitmap of the requested size. getAudioBitmapCompat chooses one of three private
 * loaders from the form of the source and the platform level. Each loader catches errors from the
 * read itself and returns null when no bitmap was produced. equals and hashCode depend only on the
 * source string, so two instances for the same path act as the same key.
 */
package com.zennolix.photoprivacy.glide;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zennolix.photoprivacy.AppContextHolder;

public class AudioModel {
    /**
     * toString, equals and hashCode all read this field, so changing it after the model has been
     * used as a key breaks later lookups.
     */
    public String source;

    public AudioModel(String path) {
        source = path;
    }

    /**
     * Reads the embedded cover art with a MediaMetadataRetriever opened on the content URI through
     * the app context. When the file has no picture, getEmbeddedPicture gives null, reading its
     * length throws, and the catch leaves null as the result.
     */
    private static Bitmap getAudioBitmapByMediaUri(String path, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(AppContextHolder.getGlobalContext(), Uri.parse(path));
            byte[] embedPic = retriever.getEmbeddedPicture();
            bitmap = BitmapFactory.decodeByteArray(embedPic, 0, embedPic.length);
            //利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Throwable ignored) {
            //ignore
        } finally {
            // release has its own catch, so a failure while freeing the retriever cannot replace
            // the bitmap already obtained.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    /**
     * Same steps as the content-URI loader, except that setDataSource takes a plain file path.
     */
    private static Bitmap getAudioBitmapByPath(String path, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] embedPic = retriever.getEmbeddedPicture();
            bitmap = BitmapFactory.decodeByteArray(embedPic, 0, embedPic.length);
            //利用ThumbnailUtils来创建缩略图，这里要指定要缩放哪个Bitmap对象
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Throwable ignored) {
            //ignore
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    @Override
    @NonNull
    public String toString() {
        return source;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AudioModel) {
            return ((AudioModel) obj).source.equals(source);
        } else {
            return false;
        }
    }

    /**
     * The null third argument is loadThumbnail's CancellationSignal, so the request cannot be
     * cancelled once started. This method is only called behind the isOverAndroidQ check.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static Bitmap getBitmapByMediaUriApi29(String path, int width, int height) {
        try {
            ContentResolver mResolver = AppContextHolder.getGlobalContext().getContentResolver();
            // 获取缩略图
            return mResolver.loadThumbnail(Uri.parse(path), new Size(width, height), null);
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Example: a content source on a device past Q goes to loadThumbnail, the same source on an
     * older device goes through the retriever, and any other string is treated as a file path.
     */
    public Bitmap getAudioBitmapCompat(int width, int height) {
        if (com.zennolix.photoprivacy.common.UriUtils.isContentUri(source)) {
            if (AppContextHolder.isOverAndroidQ()) {
                return getBitmapByMediaUriApi29(source, width, height);
            } else {
                return getAudioBitmapByMediaUri(source, width, height);
            }
        } else {
            return getAudioBitmapByPath(source, width, height);
        }
    }
}
