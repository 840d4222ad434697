/*
 * Serves APK parsing and icon rendering over binder, and refuses any archive whose parse never
 * finished. Before each parse the path is written to a last-words file, which is truncated when
 * parsing returns; if the process dies in between, the path stays on disk. On the next start a
 * background thread, holding the binder's own lock, merges the blacklist file and leftover last
 * words into the in-memory blacklist, rewrites the blacklist file and appends the last words to a
 * backup file. Each binder call checks the blacklist, then parses under that lock.
 */
package com.zennolix.photoprivacy.parser;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.util.BitmapUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ApkParseService extends Service {
    /**
     * Paths never to parse, read on binder threads while the startup thread adds to it, hence a
     * copy-on-write set; duplicates collapse.
     */
    public final Set<String> blacklist = new CopyOnWriteArraySet<>();

    /**
     * Adds each non-empty line of the named file in the files directory to the blacklist. A
     * missing file is skipped; a read error is logged and keeps the lines already added.
     */
    private void initBlackListFromFile(String fileName) {
        File blackListFile = new File(this.getFilesDir(), fileName);
        Log.d("ApkParseService", blackListFile.getAbsolutePath() + " does not exits. do nothing");
        if (!blackListFile.exists()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(blackListFile));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    blacklist.add(line);
                }
            }
        } catch (Throwable e) {
            Log.e("ApkParseService", "init blacklist failed", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignore) {

                }
            }
        }
    }

    /**
     * Rewrites the blacklist file from scratch, one entry per line, so paths recovered from last
     * words become lasting entries; syncing the descriptor pushes the bytes to storage.
     */
    private void writeBlacklistFile() {
        Writer out = null;
        FileOutputStream outputStream = null;
        File blackListFile = new File(this.getFilesDir(), "ApkParseServiceBlackList");
        try {
            Log.d("ApkParseService", "write  filepath: " + blackListFile.getCanonicalPath());

            outputStream = new FileOutputStream(blackListFile, false);
            out = new FileWriter(outputStream.getFD());
            Log.d("ApkParseService", "writing blacklist file :");
            for (String word : blacklist) {
                Log.d("ApkParseService", word);
                out.write(word);
                out.write('\n');
            }
            out.flush();
            outputStream.getFD().sync();
            out.close();
        } catch (Throwable e) {
            Log.e("ApkParseService", "failed to write black list file: ", e);
        }
    }

    /**
     * Appends the last-words file to the backup line by line, so the backup collects paths from
     * every start while the last-words file is overwritten by the next parse. If last words cannot
     * be opened, the error is logged and nothing is appended.
     */
    private void backupLastWords() {
        Writer out = null;
        BufferedReader reader = null;
        FileOutputStream outputStream = null;
        try {
            File lastWordsFile = new File(this.getFilesDir(), "ApkParseServiceLastWordsBackup");
            Log.d("ApkParseService", "write  filepath: " + lastWordsFile.getCanonicalPath());
            outputStream = new FileOutputStream(lastWordsFile, true);
            out = new FileWriter(outputStream.getFD());
            String line;
            reader = new BufferedReader(new FileReader(new File(this.getFilesDir(), "ApkParseServiceLastWords")));
            while ((line = reader.readLine()) != null) {
                Log.d("ApkParseService", line);
                out.write(line);
                out.write('\n');
            }
            out.flush();
            outputStream.getFD().sync();
        } catch (Throwable e) {
            Log.e("ApkParseService", "failed to write last words backup file: ", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {

                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {

                }

            }
        }
    }

    /**
     * Its synchronized methods and synchronized (this) blocks lock the same object that onCreate's
     * thread locks as binder, so parses run one at a time and none starts before the startup
     * bookkeeping ends.
     */
    public final IApkParser.Stub binder = new IApkParser.Stub() {

        // Overwrites the last-words file with only this path, no newline, and forces data and
        // metadata to storage so the path survives if the process dies mid-parse. On failure it
        // logs and the parse still goes ahead.
        private synchronized void writeLastWords(String filePath) {
            Writer out = null;
            FileChannel fileChannel = null;
            FileOutputStream outputStream = null;
            try {
                File lastWordsFile = new File(ApkParseService.this.getFilesDir(), "ApkParseServiceLastWords");
                Log.d("ApkParseService", "write last word to " + lastWordsFile.getCanonicalPath());
                outputStream = new FileOutputStream(lastWordsFile, false);
                fileChannel = outputStream.getChannel();
                out = new FileWriter(outputStream.getFD());
                Log.d("ApkParseService", "lastword is " + filePath);
                out.write(filePath);
                out.flush();
                // 强制更新元数据
                fileChannel.force(true);
                outputStream.getFD().sync();
                out.close();
            } catch (Throwable e) {
                Log.d("ApkParseService", "failed to write lastwords", e);
            }
        }

        // Truncating the file by opening it without append marks the parse as finished; an empty
        // file adds nothing to the blacklist on the next start.
        private synchronized void cleanLastWords() {
            try {
                File lastWordsFile = new File(ApkParseService.this.getFilesDir(), "ApkParseServiceLastWords");
                FileOutputStream out = new FileOutputStream(lastWordsFile, false);
                out.close();
                Log.d("ApkParseService", "survived, clean lastwords in " + lastWordsFile.getCanonicalPath());
            } catch (Throwable e) {
                Log.d("ApkParseService", "failed to write lastwords", e);
            }
        }

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat,
                               double aDouble, String aString) throws RemoteException {
            // Does nothing
        }

        // Returns null for a blacklisted path or when no icon is found; otherwise it records the
        // path, parses with flags 0 and scales the first non-null icon from up to three sources to
        // width by height.
        @Override
        public Bitmap loadApkIcon(String apkFilePath, int width, int height) throws RemoteException {
            if (ApkParseService.this.blacklist.contains(apkFilePath)) {
                Log.d("ApkParseService", apkFilePath + " is in blacklist, loadApkIcon return null");
                return null;
            }
            synchronized (this) {
                this.writeLastWords(apkFilePath);
                PackageInfo packageInfo = parserApkFileInternal(apkFilePath, 0);
                Drawable icon = null;
                if (!AppContextHolder.isOverAndroidQ()) {
                    icon = this.getApkIconMethod1(packageInfo, apkFilePath);
                }
                if (icon == null) {
                    icon = this.getApkIconMethod2(packageInfo);
                }
                if (icon == null) {
                    icon = this.getApkIconMethod3(packageInfo);
                }
                Bitmap bitmap = null;
                if (icon != null) {
                    bitmap = BitmapUtils.drawableToBitmap(icon, width, height);
                }
                // If the process dies before this line, the path stays in last words and is
                // blacklisted at the next start.
                this.cleanLastWords();
                return bitmap;
            }
        }

        /**
         * 只有Android Q之前的版本可以调用
         */

        private Drawable getApkIconMethod1(PackageInfo packageInfo, String apkFilePath) {
            try {
                // Needs a positive icon resource ID, which is resolved against Resources built
                // from the archive itself rather than the app's; any failure yields null.
                if (packageInfo != null && packageInfo.applicationInfo != null && packageInfo.applicationInfo.icon > 0) {
                    Resources resources = getApkResources(apkFilePath);
                    if (resources != null) {
                        return ResourcesCompat.getDrawable(resources, packageInfo.applicationInfo.icon, null);
                    }
                }
            } catch (Throwable ignore) {
            }
            return null;
        }

        // Relies on the sourceDir set in parserApkFileInternal to point PackageManager at the
        // archive; a null applicationInfo throws and becomes null.
        private Drawable getApkIconMethod2(PackageInfo packageInfo) {
            try {
                if (packageInfo != null) {
                    PackageManager pm = ApkParseService.this.getPackageManager();
                    return packageInfo.applicationInfo.loadIcon(pm);
                }
            } catch (Throwable ignore) {
            }
            return null;
        }

        // Last fallback, returning the icon without any badge via loadUnbadgedIcon.
        private Drawable getApkIconMethod3(PackageInfo packageInfo) {
            try {
                if (packageInfo != null) {
                    PackageManager pm = ApkParseService.this.getPackageManager();
                    return packageInfo.applicationInfo.loadUnbadgedIcon(pm);
                }
            } catch (Throwable ignore) {
            }
            return null;
        }


        // Reflectively creates a fresh AssetManager, adds the APK path, and passes it with this
        // service's display metrics and configuration to the three-argument Resources constructor.
        // Any reflective failure returns null, so loadApkIcon moves to the next icon source.
        private Resources getApkResources(String apkFilePath) {
            Resources resources = null;
            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                displayMetrics.setToDefaults();
                Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
                Object assetMag = assetMagCls.newInstance();
                assetMagCls.getDeclaredMethod("addAssetPath", String.class).invoke(assetMag, apkFilePath);
                resources = ApkParseService.this.getResources();
                Class<?>[] types = new Class<?>[3];
                types[0] = assetMag.getClass();
                types[1] = resources.getDisplayMetrics().getClass();
                types[2] = resources.getConfiguration().getClass();
                Object[] values = new Object[3];
                values[0] = assetMag;
                values[1] = resources.getDisplayMetrics();
                values[2] = resources.getConfiguration();
                resources = Resources.class.getConstructor(types).newInstance(values);
            } catch (Throwable ignore) {
                return null;
            }
            return resources;
        }

        /**
         * 加载PackageInfo
         */
        private PackageInfo parserApkFileInternal(String apkFilePath, int flags) {
            PackageManager pm = ApkParseService.this.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                // A null result for an unreadable archive makes the next line throw; the catch
                // turns that into a null return. Both source paths point at the archive so icon
                // loading can reach its resources.
                packageInfo = pm.getPackageArchiveInfo(apkFilePath, flags);
                packageInfo.applicationInfo.sourceDir = apkFilePath;
                packageInfo.applicationInfo.publicSourceDir = apkFilePath;
            } catch (Throwable ignore) {
            }
            return packageInfo;
        }

        // Same blacklist check and last-words bracket as loadApkIcon, returning the PackageInfo
        // parsed with the caller's flags.
        @Override
        public PackageInfo parserApkFile(String apkFilePath, int flags) throws RemoteException {
            Log.d("ApkParseService", "Parsing:" + apkFilePath);
            if (ApkParseService.this.blacklist.contains(apkFilePath)) {
                Log.d("ApkParseService", apkFilePath + " is in blacklist, parserApkFile return null");
                return null;
            }

            synchronized (this) {
                this.writeLastWords(apkFilePath);
                PackageInfo pkg = this.parserApkFileInternal(apkFilePath, flags);
                this.cleanLastWords();
                return pkg;
            }
        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("ApkParseService", "ApkParseService created");
        // The thread locks binder so no parse can overwrite last words before they are merged and
        // backed up. Reading last words precedes writeBlacklistFile so the recovered paths are
        // persisted.
        new Thread(() -> {
            synchronized (binder) {
                this.initBlackListFromFile("ApkParseServiceBlackList");
                this.initBlackListFromFile("ApkParseServiceLastWords");
                this.writeBlacklistFile();
                this.backupLastWords();
            }

        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ApkParseService", "ApkParseService destroy");
        // Terminates the whole process once the service is destroyed, dropping the in-memory
        // blacklist; onCreate reloads it from disk on the next start.
        System.exit(0);

    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.d("ApkParseService", "ApkParseService onBind");
        return binder;
    }
}
