/*
 * Deletes a unit row only when no exercise_unit row refers to it, then reports the outcome in a
 * toast. execute counts the matching rows and keeps the count and an unused flag in fields, which
 * afterExecute and isPersistent read later, so both must run after execute. Only unitId goes into
 * the parcel, so a rebuilt command starts with a count of 0 and the flag false until execute runs
 * again.
 */
package com.obraria.musiciankit.service.commands;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.db.UriBuilder;
import com.obraria.musiciankit.util.QueryArgs;

public class TryDeleteCustomUnitCommand extends BaseCommand {
    private long unitId;
    private int usageCount;
    private boolean unitUnused;

    public TryDeleteCustomUnitCommand(long unitId) {
        this.unitId = unitId;
    }

    @Override
    public void execute(Context context) {
        Cursor c = context.getContentResolver().query(
                UriBuilder.tableUri("exercise_unit"), null,
                QueryArgs.selectionFor(new String[]{"unit_id"}),
                QueryArgs.selectionArgs(unitId), null);

        // With a null cursor, usageCount stays 0 and unitUnused stays false, so nothing is deleted
        // and the error message is shown with a count of 0.
        if (c != null) {
            try {
                usageCount = c.getCount();
                unitUnused = usageCount == 0;
            } finally {
                c.close();
            }
        }

        if (unitUnused) {
            context.getContentResolver().delete(UriBuilder.rowUri("unit", unitId), null, null);
            // Notifying the whole unit table lets observers of any unit query reload, not only
            // observers of the deleted row.
            context.getContentResolver().notifyChange(UriBuilder.tableUri("unit"), null);
        }
    }

    @Override
    public void afterExecute(Context c) {
        String msg;

        if (!unitUnused) {
            // usageCount both picks the plural form and fills the format argument; three
            // referencing rows pick the form for 3 and insert "3".
            msg = c.getResources().getQuantityString(R.plurals.unit_remove_error, usageCount, usageCount);
        } else {
            msg = c.getResources().getString(R.string.unit_delete_success);
        }

        Toast.makeText(c.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public boolean isPersistent() {
        // True whenever the unit was not deleted, whether it was still in use or the query
        // returned no cursor.
        return !unitUnused;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(unitId);
    }

    private TryDeleteCustomUnitCommand(Parcel in) {
        unitId = in.readLong();
    }

    public static final Parcelable.Creator<TryDeleteCustomUnitCommand> CREATOR = new Parcelable.Creator<TryDeleteCustomUnitCommand>() {
        @Override
        public TryDeleteCustomUnitCommand createFromParcel(Parcel source) {
            return new TryDeleteCustomUnitCommand(source);
        }

        @Override
        public TryDeleteCustomUnitCommand[] newArray(int size) {
            return new TryDeleteCustomUnitCommand[size];
        }
    };
}
