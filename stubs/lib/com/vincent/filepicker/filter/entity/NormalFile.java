// Stand-in for FilePicker's NormalFile: a picked document, handed back in an intent.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalFile implements Parcelable {
    /**
     * Keeps only the path; the library's NormalFile also holds name and size.
     */
    private final String path;

    public NormalFile(String path) { this.path = path; }

    public String getPath() { return path; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(path); }

    public static final Creator<NormalFile> CREATOR = new Creator<NormalFile>() {
        @Override
        public NormalFile createFromParcel(Parcel in) { return new NormalFile(in.readString()); }

        @Override
        public NormalFile[] newArray(int size) { return new NormalFile[size]; }
    };
}
