/*
 * Sorts files into a small set of integer categories and maps each category to its storage folder,
 * name string and placeholder drawable. A lookup takes a path's extension, lower-cases it and
 * reads ExtensionCategoryMap. A static block fills that map from a built-in list and then from
 * aliasExtensionCategories. Lookups never fail outward: any miss or error yields OTHER. The static
 * initializers must run in source order, because the main map copies the alias map at its end.
 */
package com.zennolix.photoprivacy.db.filter;

import android.os.Environment;

import androidx.annotation.NonNull;

import com.zennolix.photoprivacy.DrawableRes2;
import com.zennolix.photoprivacy.StringResIds;
import com.zennolix.photoprivacy.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FileCategory {

    /**
     * Extra extensions merged into ExtensionCategoryMap last, so an entry here replaces any
     * built-in entry with the same key; keys must be lower case to be found.
     */
    public static final Map<String, Integer> aliasExtensionCategories = new HashMap<>();

    static {
        // Once merged, mxx counts as audio and mvx and mvv count as video.
        aliasExtensionCategories.put("mxx", Category.AUDIO);
        aliasExtensionCategories.put("mvx", Category.VIDEO);
        aliasExtensionCategories.put("mvv", Category.VIDEO);
    }

    /**
     * Builds a folder under the external storage root: for root R, VIDEO gives R/CleanPhoto/video,
     * and NONE, OTHER and any unlisted value give R/CleanPhoto/other.
     */
    public static String generateOriginPathByCate(@FileCategory.Category int cate) {
        if (Category.IMAGE == cate) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "CleanPhoto" + File.separator + "image";
        } else if (Category.VIDEO == cate) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "CleanPhoto" + File.separator + "video";
        } else if (Category.AUDIO == cate) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "CleanPhoto" + File.separator + "audio";
        } else if (Category.DOC == cate) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "CleanPhoto" + File.separator + "doc";
        } else if (Category.APK == cate) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "CleanPhoto" + File.separator + "apk";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "CleanPhoto" + File.separator + "other";
    }

    /**
     * 文件类别
     */
    public @interface Category {

        int NONE = 404;
        int IMAGE = 1;
        int VIDEO = 2;
        int AUDIO = 3;
        int DOC = 4;
        int APK = 5;
        int OTHER = 9;

    }

    /**
     * Returns a string resource id; OTHER, NONE and any unlisted value fall through to the photo
     * name, the same as IMAGE.
     */
    public static int getNameByCate(@Category int category) {
        if (Category.IMAGE == category) {
            return StringResIds.safe_box_cate_name_photo;
        } else if (Category.VIDEO == category) {
            return StringResIds.safe_box_cate_name_video;
        } else if (Category.AUDIO == category) {
            return StringResIds.safe_box_cate_name_music;
        } else if (Category.DOC == category) {
            return StringResIds.safe_box_cate_name_doc;
        } else if (Category.APK == category) {
            return StringResIds.safe_box_cate_name_apk;
        }
        return StringResIds.safe_box_cate_name_photo;
    }

    /**
     * Returns a drawable resource id; unlike getNameByCate, OTHER, NONE and any unlisted value get
     * the generic other icon.
     */
    public static int getPlaceholder(@Category int cate) {
        switch (cate) {
            case Category.IMAGE:
                return DrawableRes2.svg_image_big;
            case Category.VIDEO:
                return DrawableRes2.svg_video_big;
            case Category.AUDIO:
                return DrawableRes2.ic_xl_music_big;
            case Category.DOC:
                return DrawableRes2.svg_ic_doc;
            case Category.APK:
                return DrawableRes2.svg_apk_big;
            default:
                return DrawableRes2.svg_ic_other;
        }
    }

    /**
     * Maps a lower-case extension without its dot to a category. The static block below fills it
     * once, and getCateByExtensionNoDot reads it. HashMap lookups are case-sensitive, so every key
     * here must be lower case.
     */
    public static final Map<String, Integer> ExtensionCategoryMap = new HashMap<>();

    static {
        //audio
        ExtensionCategoryMap.put("mp3", Category.AUDIO);
        ExtensionCategoryMap.put("wav", Category.AUDIO);
        ExtensionCategoryMap.put("ogg", Category.AUDIO);
        ExtensionCategoryMap.put("mid", Category.AUDIO);
        ExtensionCategoryMap.put("midi", Category.AUDIO);
        ExtensionCategoryMap.put("wma", Category.AUDIO);
        ExtensionCategoryMap.put("aac", Category.AUDIO);
        ExtensionCategoryMap.put("ra", Category.AUDIO);
        ExtensionCategoryMap.put("amr", Category.AUDIO);
        ExtensionCategoryMap.put("au", Category.AUDIO);
        ExtensionCategoryMap.put("aiff", Category.AUDIO);
        ExtensionCategoryMap.put("ogm", Category.AUDIO);
        ExtensionCategoryMap.put("m4a", Category.AUDIO);
        ExtensionCategoryMap.put("f4a", Category.AUDIO);
        ExtensionCategoryMap.put("flac", Category.AUDIO);
        ExtensionCategoryMap.put("ape", Category.AUDIO);

        //video
        ExtensionCategoryMap.put("avi", Category.VIDEO);
        ExtensionCategoryMap.put("rm", Category.VIDEO);
        ExtensionCategoryMap.put("wmv", Category.VIDEO);
        ExtensionCategoryMap.put("mov", Category.VIDEO);
        ExtensionCategoryMap.put("3gp", Category.VIDEO);
        ExtensionCategoryMap.put("mp4", Category.VIDEO);
        ExtensionCategoryMap.put("m4v", Category.VIDEO);
        ExtensionCategoryMap.put("mkv", Category.VIDEO);
        ExtensionCategoryMap.put("asf", Category.VIDEO);
        ExtensionCategoryMap.put("flv", Category.VIDEO);
        ExtensionCategoryMap.put("fla", Category.VIDEO);
        ExtensionCategoryMap.put("rmvb", Category.VIDEO);
        ExtensionCategoryMap.put("rv", Category.VIDEO);
        ExtensionCategoryMap.put("mpeg", Category.VIDEO);
        ExtensionCategoryMap.put("divx", Category.VIDEO);
        ExtensionCategoryMap.put("xvid", Category.VIDEO);
        ExtensionCategoryMap.put("vob", Category.VIDEO);
        ExtensionCategoryMap.put("f4v", Category.VIDEO);
        ExtensionCategoryMap.put("webm", Category.VIDEO);
        ExtensionCategoryMap.put("mpg", Category.VIDEO);
        ExtensionCategoryMap.put("vid", Category.VIDEO);

        //image
        ExtensionCategoryMap.put("png", Category.IMAGE);
        ExtensionCategoryMap.put("gif", Category.IMAGE);
        ExtensionCategoryMap.put("jpg", Category.IMAGE);
        ExtensionCategoryMap.put("jpeg", Category.IMAGE);
        ExtensionCategoryMap.put("bmp", Category.IMAGE);
        ExtensionCategoryMap.put("wbmp", Category.IMAGE);
        ExtensionCategoryMap.put("webp", Category.IMAGE);
        ExtensionCategoryMap.put("heic", Category.IMAGE);

        //raw image
        ExtensionCategoryMap.put("dng", Category.IMAGE);
        ExtensionCategoryMap.put("cr2", Category.IMAGE);
        ExtensionCategoryMap.put("arw", Category.IMAGE);
        ExtensionCategoryMap.put("raf", Category.IMAGE);
        ExtensionCategoryMap.put("nef", Category.IMAGE);
        ExtensionCategoryMap.put("nrw", Category.IMAGE);
        ExtensionCategoryMap.put("rw2", Category.IMAGE);
        ExtensionCategoryMap.put("orf", Category.IMAGE);
        ExtensionCategoryMap.put("pef", Category.IMAGE);
        ExtensionCategoryMap.put("srw", Category.IMAGE);

        //apk
        ExtensionCategoryMap.put("apk", Category.APK);
        // Besides apk, this extension and lca below are also given the APK category.
        ExtensionCategoryMap.put("akk", Category.APK);

        //lca
        ExtensionCategoryMap.put("lca", Category.APK);


        //doc
        ExtensionCategoryMap.put("txt", Category.DOC);
        ExtensionCategoryMap.put("csv", Category.DOC);
        ExtensionCategoryMap.put("chm", Category.DOC);
        ExtensionCategoryMap.put("ebk", Category.DOC);
        ExtensionCategoryMap.put("xml", Category.DOC);
        ExtensionCategoryMap.put("vcf", Category.DOC);
        ExtensionCategoryMap.put("ebk1", Category.DOC);
        ExtensionCategoryMap.put("ebk2", Category.DOC);
        ExtensionCategoryMap.put("epub", Category.DOC);
        ExtensionCategoryMap.put("umd", Category.DOC);
        ExtensionCategoryMap.put("ics", Category.DOC);
        ExtensionCategoryMap.put("pdf", Category.DOC);

        ExtensionCategoryMap.put("ppt", Category.DOC);
        ExtensionCategoryMap.put("pptx", Category.DOC);
        ExtensionCategoryMap.put("doc", Category.DOC);
        ExtensionCategoryMap.put("docx", Category.DOC);
        ExtensionCategoryMap.put("wps", Category.DOC);
        ExtensionCategoryMap.put("xls", Category.DOC);
        ExtensionCategoryMap.put("xlsx", Category.DOC);

        // This runs last so alias entries override any same key above. aliasExtensionCategories is
        // already filled, because its static block comes before this one in source order.
        ExtensionCategoryMap.putAll(aliasExtensionCategories);

    }

    /**
     * Unknown extensions, and any failure during lookup, map to OTHER. This method never returns
     * NONE. Lower-casing uses the root locale, so "MP4" finds "mp4".
     */
    public static int getCateByExtensionNoDot(@NonNull String ex) {
        try {
            Integer integer = ExtensionCategoryMap.get(ex.toLowerCase(Locale.ROOT));
            if (integer == null) {
                // A null ex also ends up in the catch, through the NullPointerException from
                // toLowerCase.
                throw new IllegalArgumentException("not support file category:" + ex);
            }
            return integer;
        } catch (Throwable ignored) {
            return Category.OTHER;
        }
    }

    /**
     * The result depends on what util.FileUtil.getExtensionNoDot extracts from the path; that
     * value is then lower-cased and looked up as above.
     */
    public static int getCateByAbsolutePath(@NonNull String absolutePath) {
        return FileCategory.getCateByExtensionNoDot(FileUtil.getExtensionNoDot(absolutePath));
    }

    /**
     * 支持的文件类别检查
     */
    public interface CategoryChecker {
        /**
         * True only for IMAGE through APK, the inclusive range 1 to 5; OTHER (9), NONE (404) and
         * any other number fall outside it. Callers invoke it directly as
         * CategoryChecker.isSupportCategory.
         */
        static boolean isSupportCategory(@Category int category) {
            return category >= Category.IMAGE
                    && category <= Category.APK;
        }

    }
}
