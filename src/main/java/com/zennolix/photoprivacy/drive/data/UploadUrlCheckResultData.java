/*
 * Wraps an HTTP status code from an upload check, along with the returned file and the range
 * header text, and sorts the outcome into three cases. A 200 or 201 means the upload is finished,
 * a 308 means it was partly received, and any other code means the upload must start again. These
 * three checks split every possible code between them, so exactly one of them is true.
 */
package com.zennolix.photoprivacy.drive.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.net.HttpURLConnection;

@Keep
public class UploadUrlCheckResultData {
    public int code;
    public DriveFileListData.DriveFile driveFile;
    public String range;

    public UploadUrlCheckResultData(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


    public boolean isCompleted() {
        return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED;
    }

    /**
     * Returns null until setDriveFile has stored a file, even when isCompleted is true.
     */
    public String getCompletedFileId() {
        if (null != driveFile) {
            return driveFile.getId();
        } else {
            return null;
        }
    }

    public boolean isResumeIncomplete() {
        return code == 308;
    }

    public boolean isNeedReUpload() {
        return code != 308 && code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED;
    }

    /**
     * Reads the number after the first '-' and adds one, turning an inclusive last byte index into
     * a count. For example, "bytes=0-1023" gives 1023 + 1 = 1024. A null or empty range, text with
     * no '-', or text that is not a number all fall back to 0.
     */
    public long getUploadedBytes() {
        if (!TextUtils.isEmpty(range)) {
            try {
                return Long.parseLong(range.split("-")[1]) + 1;
            } catch (Throwable ignored) {
            }
        }
        return 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DriveFileListData.DriveFile getDriveFile() {
        return driveFile;
    }

    public void setDriveFile(DriveFileListData.DriveFile driveFile) {
        this.driveFile = driveFile;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    @Override
    public String toString() {
        return "UploadUrlCheckResultData{" +
                "code=" + code +
                ", driveFile=" + driveFile +
                ", range='" + range + '\'' +
                '}';
    }
}
