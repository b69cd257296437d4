/*
 * Holds one selectable entry with a numeric id, an optional name and subtitle, and a raw byte
 * payload, and carries it across a Parcel. writeToParcel and the Parcel constructor use the same
 * order: id, name, subtitle, then the bytes through ParcelByteArrays. Both sides must keep that
 * order.
 */
package com.obraria.musiciankit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obraria.musiciankit.util.ParcelByteArrays;

public class Unit implements Parcelable {
    private long id;
    private byte[] data;
    private String name;
    private String subtitle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(subtitle);
        ParcelByteArrays.write(dest, data);
    }

    public static final Creator<Unit> CREATOR = new Creator<Unit>() {
        @Override
        public Unit createFromParcel(Parcel source) {
            return new Unit(source);
        }

        @Override
        public Unit[] newArray(int size) {
            return new Unit[size];
        }
    };

    private Unit(Parcel in) {
        this.id = in.readLong();
        name = in.readString();
        subtitle = in.readString();
        this.data =ParcelByteArrays.read(in);
    }

    /**
     * Leaves name, subtitle and data null.
     */
    public Unit(long id) {
        this(id, null, null);
    }

    /**
     * Sets no subtitle, so getSubtitle() returns null for units built this way.
     */
    public Unit(long id, String name, byte[] data) {
        this.id = id;
        this.data = data;
        this.name = name;
    }

    public Unit(long id, String name, String subtitle, byte[] data) {
        this.id = id;
        this.data = data;
        this.name = name;
        this.subtitle = subtitle;
    }

    public long getId() {
        return id;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Default to toString() method if name is not set for unit object.
     */
    @Override
    public String toString() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one falls back to
        // Object's class-name-and-hash text.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }

        return super.toString();
    }
}
