/*
 * Static helpers that find installed apps able to share and build ACTION_SEND or
 * ACTION_SEND_MULTIPLE intents for them. handleApkIntent fixes a targeted intent to one component
 * by searching the activities that resolve it for the wanted package. When none matches, the
 * builders return null. The share* wrappers turn any exception from building or starting the
 * intent into a toast and a false result. The general single-file intent is wrapped in a system
 * chooser instead of being targeted.
 */
package com.zennolix.photoprivacy.ui.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.common.app.AppUtils;
import com.zennolix.photoprivacy.log.AppLog;
import com.zennolix.photoprivacy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareIntents {
    /**
     * Checked in array order, and the first installed package wins. For example, if com.whatsapp
     * and com.whatsapp.w4b are both installed, com.whatsapp is used.
     */
    public final static String[] whatsAppPackageNames = new String[]{
            "com.whatsapp", "com.gbwhatsapp", "com.whatsapp.w4b", "com.fmwhatsapp", "com.yowhatsapp","com.gbwhatsapp3"
    };

    /**
     * Returns the package of the first app that handles mailto: intents, or an empty string.
     */
    public static String getEmailSharePkg() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        PackageManager pm = AppContextHolder.getGlobalContext().getPackageManager();
        // Flag 0 leaves out MATCH_DEFAULT_ONLY, so this lists every activity matching mailto:,
        // including those not in the default category.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        if (AppLog.debugEnabled) {
            AppLog.debug("share_file", "resInfo=" + resInfo.size());
        }
        for (ResolveInfo info : resInfo) {
            AppLog.debug("share_file", "pkgname=" + info.activityInfo.packageName
                    + ",name=" + info.activityInfo.name);
            // Returns the first match with a non-empty package, in the order the package manager
            // returned them.
            if (!TextUtils.isEmpty(info.activityInfo.packageName)) {
                return info.activityInfo.packageName;
            }
        }
        return "";
    }

    public static Intent getOneFileCommonShareIntent(Uri uri, String mimeType) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // NEW_TASK lets the intent start from a non-activity context. The read grant passes URI
        // permission to whichever app receives it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra("skip_preview", true);
        intent.setType(mimeType);
        // Wrapping the intent in a chooser lets the user pick the app, and this method never
        // returns null.
        return Intent.createChooser(intent, "CleanPhoto");
    }

    private static Intent getShareWithMoreFileIntent(String packageName,
                                                     String txt,
                                                     ArrayList<Uri> uris,
                                                     String mimeType) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // ACTION_SEND_MULTIPLE reads EXTRA_STREAM as a parcelable list of URIs.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        if (!TextUtils.isEmpty(txt)) {
            intent.putExtra(Intent.EXTRA_TEXT, txt);
        }
        intent.setType(mimeType);
        intent.putExtra("skip_preview", true);
        // Returns null when the wanted package does not handle this exact intent.
        if (handleApkIntent(intent, packageName)) {
            return intent;
        }
        return null;
    }


    /**
     * Single-file version of the builder above. It returns the intent fixed to packageName, or
     * null when that package does not resolve it.
     */
    public static Intent getShareWithOneFileIntent(Uri uri, String shareTxt, String mimeType, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra("skip_preview", true);
        if (!TextUtils.isEmpty(shareTxt)) {
            intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
        }
        intent.setType(mimeType);
        if (handleApkIntent(intent, packageName)) {
            return intent;
        }
        return null;
    }

    /**
     * Returns the first installed package from whatsAppPackageNames, or "" when none is installed.
     */
    public static String getWhatsAppSharePkg() {
        for (String whatsAppPackageName : whatsAppPackageNames) {
            if (AppUtils.isInstalled(AppContextHolder.getGlobalContext(), whatsAppPackageName)) {
                return whatsAppPackageName;
            }
        }
        return "";
    }

    private static boolean handleApkIntent(Intent intent, String packageName) {
        PackageManager packageManager = AppContextHolder.getGlobalContext().getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, which startActivity
        // needs in order to resolve an implicit intent.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            boolean shouldManageShare = false;
            for (ResolveInfo resolveInfo : resolveInfos) {
                // TextUtils.equals handles null, so a null packageName simply never matches.
                if (TextUtils.equals(packageName, resolveInfo.activityInfo.packageName)) {
                    // Naming the exact activity makes startActivity go straight to it, with no
                    // chooser.
                    intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                    shouldManageShare = true;
                    break;
                }
            }
            // False when the intent resolves but not to the wanted package. The return below
            // covers the case where nothing resolves at all.
            return shouldManageShare;
        }
        return false;
    }


    /**
     * 发送多个文件
     */
    public static boolean shareWithMoreFile(Context context, String txt, ArrayList<Uri> uris, String mimeType, String packageName) {
        // Catches Throwable, so a failed build or launch shows the xl_open_file_failed toast and
        // returns false, with nothing thrown to the caller.
        try {
            Intent intent = getShareWithMoreFileIntent(packageName, txt, uris, mimeType);
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            ToastUtils.show(context, StringResIds.xl_open_file_failed, Toast.LENGTH_SHORT);
            return false;
        }
    }

    /**
     * Same flow for a single file, but it catches only Exception, so an Error still reaches the
     * caller.
     */
    public static boolean shareWithOneFile(Context context, String mShareTxt, Uri shareItem, String mFileMimeType, String packageName) {
        try {
            Intent intent = getShareWithOneFileIntent(shareItem, mShareTxt, mFileMimeType, packageName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.show(context, StringResIds.xl_open_file_failed, Toast.LENGTH_SHORT);
            return false;
        }
    }
}
