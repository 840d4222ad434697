/*
 * Holds a user's profile fields as mutable getter and setter pairs. There are five strings, each
 * null until set, and one boolean flag that defaults to false. @Keep stops shrinking tools from
 * removing or renaming any of them.
 */
package com.zennolix.photoprivacy.drive.data;

import androidx.annotation.Keep;

@Keep
public class UserData {
    private String kind;
    private String displayName;
    private String emailAddress;
    /**
     * Because this is a primitive, absent data reads as false rather than null; it is exposed
     * through isMe and setMe.
     */
    private boolean me;
    private String permissionId;
    private String photoLink;

    public UserData() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getKind() {
        return kind;
    }

    public String getPermissionId() {
        return permissionId;
    }

    public String getPhotoLink() {
        return photoLink;
    }

    public boolean isMe() {
        return me;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public void setPermissionId(String permissionId) {
        this.permissionId = permissionId;
    }

    public void setPhotoLink(String photoLink) {
        this.photoLink = photoLink;
    }
}
