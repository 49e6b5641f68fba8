/*
 * Holds the metadata of one media file (name, paths, type, size, dimensions, MIME type, add time
 * and three flags) and carries it between Android components as a Parcelable. Two instances count
 * as equal when both have the same non-null path, and hashCode follows that same rule, so a file
 * can be looked up in lists and sets by its path alone. writeToParcel and the Parcel constructor
 * must write and read the fields in one shared order.
 */
package com.raldator.antiwatermark.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体文件
 */
public class MediaSelectorFile implements Parcelable {

    public MediaSelectorFile() {
    }

    public String name;
    public String path;
    public String thumbnailPath;
    /** 类型 */
    public int mediaType;
    /** 宽 */
    public int width;
    /** 高 */
    public int height;
    public String mimeType;
    /** 是否选择 */
    public boolean selected;
    public boolean checked;
    /** 是否隐藏 */
    public boolean hidden;
    /** 文件大小 */
    public long size;
    /** 添加时间 */
    public long dateAdded;

    @Override
    public boolean equals(Object obj) {
        // Only path is compared, so a file with a matching path but a different size, flag or
        // thumbnail still counts as equal; if either path is null, identity decides.
        if (obj != null && obj instanceof MediaSelectorFile) {
            MediaSelectorFile mediaFile = (MediaSelectorFile) obj;
            if (mediaFile.path != null && this.path != null && mediaFile.path.equals(this.path)) {
                return true;
            }
        }
        return super.equals(obj);
    }

    /** Files equal by path hash alike; without a path the identity hash stands, as equals does. */
    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : super.hashCode();
    }

    public static final Creator<MediaSelectorFile> CREATOR = new Creator<MediaSelectorFile>() {
        @Override
        public MediaSelectorFile createFromParcel(Parcel in) {
            return new MediaSelectorFile(in);
        }

        @Override
        public MediaSelectorFile[] newArray(int size) {
            return new MediaSelectorFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the wire format. thumbnailPath goes after mimeType, not after path
     * as declared, and the Parcel constructor reads in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.path);
        parcel.writeInt(this.mediaType);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.thumbnailPath);
        // Each boolean takes one byte, 1 or 0, and reading treats any nonzero byte as true.
        parcel.writeByte((byte) (this.selected ? 1 : 0));
        parcel.writeByte((byte) (this.checked ? 1 : 0));
        parcel.writeByte((byte) (this.hidden ? 1 : 0));
        parcel.writeLong(this.size);
        parcel.writeLong(this.dateAdded);
    }

    /**
     * This must mirror writeToParcel step for step, because reading one field out of order shifts
     * every later value.
     */
    public MediaSelectorFile(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.mediaType = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mimeType = in.readString();
        this.thumbnailPath = in.readString();
        this.selected = in.readByte() != 0;
        this.checked = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.size = in.readLong();
        this.dateAdded = in.readLong();
    }
}
