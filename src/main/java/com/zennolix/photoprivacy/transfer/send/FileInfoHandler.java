package com.zennolix.photoprivacy.transfer.send;

import android.text.format.Formatter;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.common.utils.GsonProvider;
import com.zennolix.photoprivacy.common.utils.IdGenerator;
import com.zennolix.photoprivacy.transfer.client.ConnectRequest;
import com.zennolix.photoprivacy.transfer.history.HistoryEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fills in the send task of a folder or an app bundle: folder_info lists its files, each under a
 * sortable key with "pt" (the path relative to the folder; for a bundle the absolute path) and
 * "ctaskid" (the child task id the receiver pulls it by).
 */
public class FileInfoHandler {

    /** A folder gets its files listed; false when it holds none. Other tasks pass unchanged. */
    public boolean updateFolderInfo(HistoryEntity item) {
        if (!FileCategories.FOLDER.equals(item.getF_category())) {
            return true;
        }
        File folder = new File(item.getF_path());
        List<File> files = new ArrayList<>();
        collectFiles(folder, files);
        if (files.isEmpty()) {
            return false;
        }
        String root = folder.getAbsolutePath() + "/";
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath().substring(root.length()));
        }
        setChildren(item, paths, files);
        return true;
    }

    /** An installed bundle: its base APK and the split APKs of its configurations. */
    public void handleAppBundleApp(HistoryEntity item, ConnectRequest request, String path,
                                   String[] configPaths, String name) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        if (configPaths != null) {
            for (String config : configPaths) {
                paths.add(config);
            }
        }
        setBundle(item, paths, path, name);
    }

    /** A bundle kept as a folder of APKs (path) whose base APK is aabBasePath within it. */
    public void handleAppBundleApk(HistoryEntity item, ConnectRequest request, String path, String aabBasePath) {
        List<String> paths = new ArrayList<>();
        File[] apks = new File(path).listFiles((dir, fileName) -> fileName.endsWith(".apk"));
        if (apks != null) {
            for (File apk : apks) {
                paths.add(apk.getAbsolutePath());
            }
        }
        setBundle(item, paths, aabBasePath, item.getF_display_name());
    }

    /** An APK travels under its app's name with ".apk", the name the receiver saves it as. */
    public void updateAppDisplayName(HistoryEntity item, ConnectRequest request) {
        String name = item.getF_display_name();
        if (FileCategories.APP.equals(item.getF_category()) && name != null
                && !name.toLowerCase(Locale.ROOT).endsWith(".apk")) {
            item.setF_display_name(name + ".apk");
        }
    }

    private void setBundle(HistoryEntity item, List<String> paths, String basePath, String name) {
        List<File> files = new ArrayList<>();
        for (String apk : paths) {
            files.add(new File(apk));
        }
        setChildren(item, paths, files);
        item.setAab_base_path(basePath);
        if (name != null && !name.endsWith(".xab")) {
            item.setF_display_name(name + ".xab");
        }
    }

    private void setChildren(HistoryEntity item, List<String> childPaths, List<File> files) {
        Map<String, Map<String, String>> children = new LinkedHashMap<>();
        long size = 0;
        for (int i = 0; i < childPaths.size(); i++) {
            Map<String, String> child = new LinkedHashMap<>();
            child.put("pt", childPaths.get(i));
            child.put("ctaskid", IdGenerator.create());
            children.put(String.format(Locale.ROOT, "%06d", i), child);
            size += files.get(i).length();
        }
        item.setFolder_info(GsonProvider.getGson().toJson(children));
        item.setFolder_contains_files_count(children.size());
        item.setF_size(size);
        item.setF_size_str(Formatter.formatFileSize(AppContextHolder.getGlobalContext(), size));
    }

    private static void collectFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, out);
            } else if (child.isFile()) {
                out.add(child);
            }
        }
    }
}
