/*
 * Groups media files under one folder with its name, path, cover path and selected and expanded
 * flags, and parcels the whole folder together with every file it holds. The files are nested
 * through MediaSelectorFile's own parceling, and folders compare by path.
 */
package com.raldator.antiwatermark.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectorFolder implements Parcelable {
    public MediaSelectorFolder() {
    }

    /** 文件夹名称*/
    public String name;
    /** 文件夹路径*/
    public String path;
    /** 文件列表*/
    public List<MediaSelectorFile> files = new ArrayList<>();
    /** 选择*/
    public boolean selected;
    /** 封面*/
    public String coverPath;
    /** 是否展开*/
    public boolean expanded;

    @Override
    public boolean equals(Object obj) {
        // A folder with a null path equals nothing, itself included. Otherwise two folders are
        // equal when their paths match, and any object that is not a folder is compared by
        // identity.
        if (obj != null && path != null) {
            if (obj instanceof MediaSelectorFolder)
                return path.equals(((MediaSelectorFolder) obj).path);
            return super.equals(obj);
        }
        return false;
    }

    public static final Creator<MediaSelectorFolder> CREATOR = new Creator<MediaSelectorFolder>() {
        @Override
        public MediaSelectorFolder createFromParcel(Parcel in) {
            return new MediaSelectorFolder(in);
        }

        @Override
        public MediaSelectorFolder[] newArray(int size) {
            return new MediaSelectorFolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.path);
        // Each file is written by its own writeToParcel. The constructor rebuilds the files with
        // MediaSelectorFile.CREATOR, so the field order in both places must stay in step.
        parcel.writeTypedList(this.files);
        parcel.writeByte((byte) (this.selected ? 1 : 0));
        parcel.writeString(this.coverPath);
        parcel.writeByte((byte) (this.expanded ? 1 : 0));
    }

    public MediaSelectorFolder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.files = in.createTypedArrayList(MediaSelectorFile.CREATOR);
        this.selected = in.readByte() != 0;
        this.coverPath = in.readString();
        this.expanded = in.readByte() != 0;
    }
}
