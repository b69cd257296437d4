/*
 * Stores one custom unit row through the ContentResolver without a batch. It builds the values
 * with ProviderValues.UnitValues.create and adds short_name only for chord units. It then inserts
 * when unitId is -1 or updates the row at that id otherwise. All five fields travel through a
 * Parcel, and the byte data goes through ParcelByteArrays.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.db.ProviderValues;
import com.obraria.musiciankit.db.UriBuilder;
import com.obraria.musiciankit.util.ParcelByteArrays;

public class SaveCustomUnitCommand extends BaseCommand {

    public static final Parcelable.Creator<SaveCustomUnitCommand> CREATOR
            = new Parcelable.Creator<SaveCustomUnitCommand>() {
        @Override
        public SaveCustomUnitCommand createFromParcel(Parcel source) {
            return new SaveCustomUnitCommand(source);
        }

        @Override
        public SaveCustomUnitCommand[] newArray(int size) {
            return new SaveCustomUnitCommand[size];
        }
    };

    private long unitId;
    private String name;
    private String shortName;
    /**
     * Ordinal of ProviderValues.UnitValues.UnitType; execute indexes values() with it, so a number
     * outside that enum's range throws ArrayIndexOutOfBoundsException.
     */
    private int type;
    private byte[] data;


    public SaveCustomUnitCommand(long unitId, String name, String shortName, int type, byte[] data) {
        this.unitId = unitId;
        this.name = name;
        this.shortName = shortName;
        this.type = type;
        this.data = data;
    }

    @Override
    public void execute(Context context) {
        ContentValues values = ProviderValues.UnitValues.create(name, null, ProviderValues.UnitValues.UnitType.values()[type], data);
        // Only chord units get short_name; for any other type the shortName field is ignored.
        if (type == ProviderValues.UnitValues.UnitType.CHORD.ordinal()) {
            values.put("short_name", shortName);
        }
        if (unitId == -1) {
            context.getContentResolver().insert(UriBuilder.buildUri("unit"), values);
        } else {
            // Targets the row by its item URI and passes no selection.
            context.getContentResolver().update(UriBuilder.buildUri("unit", unitId), values, null, null);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these fields in this same order; changing one side without
        // the other misreads every field after the change.
        dest.writeLong(this.unitId);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeInt(this.type);
        ParcelByteArrays.write(dest, this.data);
    }

    private SaveCustomUnitCommand(Parcel in) {
        this.unitId = in.readLong();
        this.name = in.readString();
        this.shortName = in.readString();
        this.type = in.readInt();
        this.data = ParcelByteArrays.read(in);
    }
}
