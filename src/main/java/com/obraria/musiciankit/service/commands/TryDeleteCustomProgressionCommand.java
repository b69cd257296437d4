/*
 * Deletes a custom chord progression only when no exercise_chord_progression row refers to it.
 * execute counts those references, and at zero deletes the progression's element rows and then the
 * progression row in one batch. The count and the outcome are kept in fields read by afterExecute
 * and isPersistent, so those must run after execute on the same instance. When the progression is
 * still in use, afterExecute shows a toast with the usage count instead.
 */
package com.obraria.musiciankit.service.commands;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.obraria.musiciankit.R;
import com.obraria.musiciankit.db.UriBuilder;
import com.obraria.musiciankit.util.Logger;
import com.obraria.musiciankit.util.QueryArgs;

import java.util.ArrayList;

public class TryDeleteCustomProgressionCommand extends BaseCommand {

    public static final Parcelable.Creator<TryDeleteCustomProgressionCommand> CREATOR
            = new Parcelable.Creator<TryDeleteCustomProgressionCommand>() {
        @Override
        public TryDeleteCustomProgressionCommand createFromParcel(Parcel source) {
            return new TryDeleteCustomProgressionCommand(source);
        }

        @Override
        public TryDeleteCustomProgressionCommand[] newArray(int size) {
            return new TryDeleteCustomProgressionCommand[size];
        }
    };

    private long progressionId;

    /**
     * Set by execute and not written to the Parcel, so a copy rebuilt from a Parcel holds 0 and
     * false until execute runs on it.
     */
    private int usageCount;
    private boolean unused;

    public TryDeleteCustomProgressionCommand(long progressionId) {
        this.progressionId = progressionId;
    }

    @Override
    public void execute(Context context) {
        // The progression can only be deleted when no exercise refers to it.
        Cursor cursor = context.getContentResolver().query(
                UriBuilder.buildUri("exercise_chord_progression"), null,
                QueryArgs.createSelection(new String[]{"progression_id"}),
                QueryArgs.createSelectionArgs(progressionId), null);

        // The number of link rows found; for example, two referencing rows give 2, which blocks
        // the deletion.
        usageCount = cursor.getCount();
        unused = usageCount == 0;

        cursor.close();

        if (unused) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // Element rows are deleted before the progression row, within one batch, so no element
            // row is left referring to a removed progression.
            operations.add(ContentProviderOperation.newDelete(UriBuilder.buildRawUri("chord_progression_element"))
                    .withSelection(QueryArgs.createSelection(new String[]{"progression_id"}),
                            QueryArgs.createSelectionArgs(progressionId))
                    .build());
            operations.add(ContentProviderOperation.newDelete(UriBuilder.buildUri("chord_progression", progressionId))
                    .build());

            try {
                // A failed delete is only logged; unused stays true, so afterExecute shows no
                // message in that case.
                context.getContentResolver().applyBatch("com.obraria.musiciankit.provider.mkprovider", operations);
            } catch (Throwable throwable) {
                Logger.error("Failed deleting progression.", throwable);
            }
        }
    }

    @Override
    public void afterExecute(Context context) {
        if (!unused) {
            // usageCount both selects the plural form and fills the message's placeholder.
            String message = context.getResources().getQuantityString(R.plurals.unit_remove_error, usageCount, usageCount);
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean isPersistent() {
        // Depends on execute having run first: true when the progression was in use, false after a
        // deletion attempt.
        return !unused;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.progressionId);
    }

    private TryDeleteCustomProgressionCommand(Parcel in) {
        this.progressionId = in.readLong();
    }
}
