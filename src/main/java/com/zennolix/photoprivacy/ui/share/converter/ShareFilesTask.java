/*
 * A Runnable that converts each path into the temporary share folder, collecting a content URI and
 * a broad MIME category for each result. It then posts the URIs and the combined type to the
 * listener on the main thread. AacAudioConverter handles the paths it supports, and every other
 * path passes through unchanged. The listener is not called when no URIs were produced.
 */
package com.zennolix.photoprivacy.ui.share.converter;

import android.net.Uri;
import android.text.TextUtils;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.AppExecutors;
import com.zennolix.photoprivacy.common.UriUtils;
import com.zennolix.photoprivacy.common.utils.FileUtil;
import com.zennolix.photoprivacy.log.AppLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareFilesTask implements Runnable {

    public final List<String> paths;
    public ShareResultListener listener;
    public final boolean alwaysShare;

    public ShareFilesTask(List<String> paths, ShareResultListener listener, boolean alwaysShare) {
        this.paths = paths;
        this.listener = listener;
        this.alwaysShare = alwaysShare;
    }

    @Override
    public void run() {
        ArrayList<Uri> uri = new ArrayList<>();
        Set<String> mimeTypeSet = new HashSet<>();
        if (AppLog.debugEnabled) {
            AppLog.d("share_file", "waShareFiles paths=" + paths);
        }
        String shareFolder = FileConverter.getTempShareDir();
        // The folder is created before the converters write into it.
        FileUtil.createNewFolder(shareFolder);
        for (String path : paths) {
            FileConverter converter = createConverter(path);
            String resultPath = converter.convert(path, shareFolder);
            mimeTypeSet.add(generateType(resultPath));
            uri.add(
                    UriUtils.getOpenFileUriFrom(AppContextHolder.getGlobalContext(), resultPath)
            );
        }
        String resultMimeType;
        if (mimeTypeSet.size() != 1) {
            resultMimeType = "*/*";
        } else {
            resultMimeType = mimeTypeSet.iterator().next();
        }
        if (AppLog.debugEnabled) {
            AppLog.d("share_file", "resultMimeType =" + resultMimeType);
            AppLog.d("share_file", "waShareFiles uri=" + uri);
        }
        if (!uri.isEmpty()) {
            postFinished(uri, resultMimeType);
        }
    }

    private FileConverter createConverter(String path) {
        if (AacAudioConverter.support(path)) {
            return new AacAudioConverter();
        } else {
            return new PassThroughConverter();
        }
    }

    private String generateType(String filePath) {
        String resultMimeType = "*/*";
        String mimeType = com.zennolix.photoprivacy.util.FileUtil.getFileMimeType(filePath);
        if (TextUtils.isEmpty(mimeType)) {
            return resultMimeType;
        }
        if (mimeType.startsWith("audio")) {
            resultMimeType = "audio/*";
        } else if (mimeType.startsWith("video")) {
            resultMimeType = "video/*";
        }
        return resultMimeType;
    }

    private void postFinished(final ArrayList<Uri> uris, final String mimeType) {
        // The listener field is read when the main-thread task runs, not when it is posted.
        AppExecutors.getInstance().mainThread().execute(() -> listener.onResult(uris, mimeType));
    }
}
