/*
 * A named group of rhythm symbol bytes that can be parcelled. size reports the byte count. getData
 * returns the stored array itself, so a caller that writes into it changes the item in place.
 */
package com.obraria.musiciankit.pearlets.custom.rhythm_pattern;

import android.os.Parcel;
import android.os.Parcelable;

public class PatternItem implements Parcelable {

	private String name;

	private final byte[] data;

	/**
	 * The array is stored as given, without a copy.
	 */
	PatternItem(String name, byte[] data) {
		this.name = name;
		this.data = data;
	}

	public int size() {
		return data.length;
	}

	public byte[] getData() {
		return data;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name then data; the Parcel constructor reads them back in this same order.
        dest.writeString(this.name);
        dest.writeByteArray(this.data);
    }

    private PatternItem(Parcel in) {
        this.name = in.readString();
        this.data = in.createByteArray();
    }

    public static final Creator<PatternItem> CREATOR = new Creator<PatternItem>() {
        public PatternItem createFromParcel(Parcel source) {
            return new PatternItem(source);
        }

        public PatternItem[] newArray(int size) {
            return new PatternItem[size];
        }
    };
}
