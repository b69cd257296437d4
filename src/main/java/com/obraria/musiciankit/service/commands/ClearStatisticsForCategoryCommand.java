/*
 * Deletes every recorded answer statistic that belongs to one category, then tells observers of
 * the statistics view that its data changed.
 */
package com.obraria.musiciankit.service.commands;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.util.SelectionUtils;

public class ClearStatisticsForCategoryCommand extends BaseCommand {

    private int categoryId;

    public ClearStatisticsForCategoryCommand(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void execute(Context context) {
        // The selection is built from the single column name and the args from categoryId, so the
        // one placeholder lines up with the one argument; category 5 removes all answers_stats
        // rows whose category_id is 5.
        context.getContentResolver().delete(MKProvider.contentUri("answers_stats"), SelectionUtils.buildSelection(new String[]{"category_id"}), SelectionUtils.buildSelectionArgs(categoryId));
        // Observers of the statistics view are notified, not observers of the answers table, so
        // screens built on the view re-query.
        context.getContentResolver().notifyChange(MKProvider.contentUri("statistics_view"), null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the category id is written, and the private constructor reads that same int back.
        dest.writeInt(this.categoryId);
    }

    private ClearStatisticsForCategoryCommand(Parcel in) {
        this.categoryId = in.readInt();
    }

    public static final Parcelable.Creator<ClearStatisticsForCategoryCommand> CREATOR = new Parcelable.Creator<ClearStatisticsForCategoryCommand>() {
        public ClearStatisticsForCategoryCommand createFromParcel(Parcel source) {
            return new ClearStatisticsForCategoryCommand(source);
        }

        public ClearStatisticsForCategoryCommand[] newArray(int size) {
            return new ClearStatisticsForCategoryCommand[size];
        }
    };
}
