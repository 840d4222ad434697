/*
 * Classifies Uri strings and objects by scheme (content, file, MediaStore authority, document
 * tree) and turns a path or Uri text into a Uri another app can open. createUri is the normalizer
 * the others lean on: it keeps content and file Uris unchanged and wraps absolute paths as file
 * Uris. The tree checks go through DocumentsContract and compare the tree document id with a
 * volume id or the primary prefix.
 */
package com.zennolix.photoprivacy.common;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zennolix.photoprivacy.common.log.AppLogger;

import java.io.File;

public class UriUtils
{

    /**
     * 获取uri
     * <p>
     * 1 如果是文件的话兼容7.0以下和7.0以上
     * <p>
     * 2 如果不是文件的话那么直接返回
     *
     * @param context
     * @param path
     * @return
     */
    public static Uri getOpenFileUriFrom(Context context, String path)
    {
        Uri uri = createUri(path);
        if (isFileUri(uri))
        {
            File file = new File(uri.getPath());
            // On the N-and-above path the file is exposed through FileProvider, because Android N
            // refuses to share raw file Uris with other apps.
            if (AndroidVersion.isOverAndroidN())
            {
                uri = getUriForProvider(context, file);
            }
            else
            {
                uri = Uri.fromFile(file);
            }
        }
        return uri;
    }

    /**
     * 如果是文件的话那么转换为provider的uri
     *
     * @param context
     * @param file
     * @return
     */
    private static Uri getUriForProvider(Context context, File file)
    {
        // The authority is the application package name plus .provider and must match a
        // FileProvider declared in the manifest whose paths cover the file; otherwise
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".provider",
                file);
    }

    public static Uri createUri(String uriText)
    {
        Uri uri = Uri.parse(uriText);
        if (isContentUri(uri) || isFileUri(uri))
        {
            return uri;
        }
        // Text with neither a content nor a file scheme is treated as a filesystem path when it
        // starts with a slash; anything else, such as http text, comes back as parsed.
        if (uriText.startsWith("/"))
        {
            return Uri.fromFile(new File(uriText));
        }
        return uri;
    }

    public static boolean isContentUri(Uri uri)
    {
        if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
        {
            return true;
        }
        return false;
    }

    public static boolean isFileUri(Uri uri)
    {
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
        {
            return true;
        }
        return false;
    }

    public static boolean isMediaUri(Uri uri)
    {
        if (uri != null
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority()))
        {
            return true;
        }
        return false;
    }

    public static boolean isMyVolumeIdRootTreeUri(Context context, Uri uri, String volumeId)
    {
        if (uri != null && !TextUtils.isEmpty(volumeId))
        {
            if (isTreeUri(context, uri))
            {
                // The tree document id names a volume and an optional folder, such as primary: for
                // a whole volume or primary:DCIM for a folder.
                String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
                if (AppLogger.debugEnabled)
                {
                    AppLogger.debug("", "isMyVolumeIdRootTreeUri,treeDocumentId:" + treeDocumentId + ",volumeId:" + volumeId);
                }

                // Only a tree rooted at the volume itself matches: volume id ABCD-1234 matches the
                // document id ABCD-1234: but not ABCD-1234:DCIM.
                return treeDocumentId.equals(volumeId + ":");
            }
        }
        return false;
    }

    public static boolean isMyVolumeIdTreeUri(Context context, Uri uri, String volumeId)
    {
        if (uri != null && !TextUtils.isEmpty(volumeId))
        {
            if (isTreeUri(context, uri))
            {
                String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
                if (AppLogger.debugEnabled)
                {
                    AppLogger.debug("", "treeDocumentId:" + treeDocumentId + ",volumeId:" + volumeId);
                }

                // Any tree on the volume matches by prefix, so ABCD-1234:DCIM counts as well as
                // the root.
                return treeDocumentId.startsWith(volumeId);
            }
        }
        return false;
    }

    public static boolean isPrimaryTreeUri(Context context, String uri)
    {
        Uri parseUri = Uri.parse(uri);
        // Returns false below Android Q, even for a primary tree.
        if (AndroidVersion.isOverAndroidQ())
        {
            if (UriUtils.isTreeUri(context, parseUri))
            {
                String treeDocumentId = DocumentsContract.getTreeDocumentId(parseUri);
                return treeDocumentId.startsWith("primary:");
            }
        }
        return false;
    }

    public static boolean isTreeUri(Context context, Uri uri)
    {
        if (AndroidVersion.isOverAndroidN())
        {
            // Non-content Uris return false without calling DocumentsContract.isTreeUri.
            if (uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
            {
                return DocumentsContract.isTreeUri(uri);
            }
        }
        return false;
    }

    public static boolean isContentUri(String uri)
    {
        return isContentUri(Uri.parse(uri));
    }

    public static boolean isFileUri(String uri)
    {
        // Unlike the other string overloads, this one goes through createUri, so a bare absolute
        // path counts as a file Uri.
        return isFileUri(createUri(uri));
    }

    public static boolean isMediaUri(String uri)
    {
        return isMediaUri(Uri.parse(uri));
    }

    public static boolean isTreeUri(Context context, String uri)
    {
        return isTreeUri(context, Uri.parse(uri));
    }

}
