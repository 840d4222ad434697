/*
 * Parcelable record for an image entry holding sysId, path, gId and date, plus checked, header and
 * current display flags. The flags are marked @Ignore so Room does not store them, and only
 * checked and header travel in a Parcel.
 */
package com.zennolix.photoprivacy.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Ignore;

public class SimilarImageData implements Parcelable {
    public long sysId;
    public String path;
    public String gId;
    @Ignore
    public boolean checked, header, current;
    public String date;
    /**
     * New entries start checked.
     */
    public SimilarImageData(){
        checked = true;
    }
    @Override
    public int describeContents(){
        return 0;
    }
    public String getDate(){
        return this.date;
    }
    public String getG_id(){
        return this.gId;
    }
    public String getPath(){
        return this.path;
    }
    public long getSys_id(){
        return this.sysId;
    }
    public boolean isChecked(){
        return this.checked;
    }
    public boolean isCurrent(){
        return this.current;
    }
    public boolean isHeader(){
        return this.header;
    }
    public void setCurrent(boolean current) {
        this.current = current;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDate(String str) {
        this.date = str;
    }

    public void setG_id(String id) {
        this.gId = id;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSys_id(long sysId) {
        this.sysId = sysId;
    }
    /**
     * Field order here must match the Parcel constructor; booleans go as bytes 1 or 0. current is
     * not written, so it reads back as false.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.sysId);
        out.writeString(this.path);
        out.writeString(this.gId);
        out.writeByte(this.checked ? (byte)1 : 0);
        out.writeByte(this.header ? (byte)1 : 0);
        out.writeString(this.date);
    }

    public static final Creator<SimilarImageData> CREATOR = new Creator<SimilarImageData>() {
        @Override
        public SimilarImageData createFromParcel(Parcel in) {
            return new SimilarImageData(in);
        }

        @Override
        public SimilarImageData[] newArray(int size) {
            return new SimilarImageData[size];
        }
    };
    /**
     * Reads in the exact order writeToParcel wrote; any nonzero byte counts as true.
     */
    public SimilarImageData(Parcel in) {
        this.sysId = in.readLong();
        this.path = in.readString();
        this.gId = in.readString();
        this.checked = in.readByte() != 0;
        this.header = in.readByte() != 0;
        this.date = in.readString();
    }
}
