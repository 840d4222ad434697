/*
 * Holds the Drive listing reply and its entries; the fields match those the listing call asks for
 * (nextPageToken, and id, name and mimeType per file). A completed upload reply is read into the
 * same DriveFile type.
 */
package com.zennolix.photoprivacy.drive.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of a drive file listing. nextPageToken is absent on the last page.
 */
@Keep
public class DriveFileListData {
    /**
     * Can be null when a reply has no files, so the sync checks it before adding.
     */
    private List<DriveFile> files;
    private String nextPageToken;

    public List<DriveFile> getFiles() {
        return files;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    @Keep
    public static class DriveFile {
        private String id;
        private String name;
        private String mimeType;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMimeType() {
            return mimeType;
        }

        @Override
        public String toString() {
            return "DriveFile{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", mimeType='" + mimeType + '\'' +
                    '}';
        }
    }
}
