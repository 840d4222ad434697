package com.zennolix.photoprivacy.common.utils;

import com.zennolix.photoprivacy.common.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File copy helpers that report failure by throwing IOException.
 */
public class FileOps {

    /**
     * Creates the directory and any missing parents. Throws when the path is a file or cannot be
     * created.
     */
    public static void forceMkdir(File directory) throws IOException {
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                throw new IOException("File " + directory + " exists and is not a directory");
            }
        } else if (!directory.mkdirs() && !directory.isDirectory()) {
            throw new IOException("Unable to create directory " + directory);
        }
    }

    /**
     * Copies the content of srcDir into destDir, recursing into sub directories.
     */
    public static void copyDirectory(File srcDir, File destDir) throws IOException {
        File[] files = srcDir.listFiles();
        if (files == null) {
            throw new IOException("Failed to list contents of " + srcDir);
        }
        forceMkdir(destDir);
        for (File file : files) {
            File destFile = new File(destDir, file.getName());
            if (file.isDirectory()) {
                copyDirectory(file, destFile);
            } else {
                copyFile(file, destFile);
            }
        }
    }

    /**
     * Copies the file into destDir under its own name, replacing a file of that name.
     */
    public static void copyFileToDirectory(File srcFile, File destDir) throws IOException {
        forceMkdir(destDir);
        copyFile(srcFile, new File(destDir, srcFile.getName()));
    }

    private static void copyFile(File srcFile, File destFile) throws IOException {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
