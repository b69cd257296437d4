/*
 * A Parcelable record of one answered question. Besides the ids, category, timestamp and
 * correctness, it carries a duration, an optional auxiliary unit and an optional list of other
 * options. writeToParcel and the nested creator must read and write fields in exactly the same
 * order and encoding; any change to one must be mirrored in the other. Value equality covers all
 * nine fields, including the list.
 */
package statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.model.EntityId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StatisticsAnswerEntry implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; it must stay public
     * and static.
     */
    public static final Parcelable.Creator<StatisticsAnswerEntry> CREATOR = new StatisticsAnswerEntryCreator();
    private final EntityId answerUnitId;
    private final EntityId auxUnit1Id;
    private final int categoryId;
    private final boolean correct;
    private final long duration;
    private final EntityId exerciseId;
    private final List<EntityId> otherOptions;
    private final EntityId questionUnitId;
    private final long timestamp;

    public static final class StatisticsAnswerEntryCreator implements Parcelable.Creator<StatisticsAnswerEntry> {
        @Override
        public StatisticsAnswerEntry createFromParcel(Parcel parcel) {
            ArrayList arrayList;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Fields are read in the order writeToParcel wrote them: exerciseId, categoryId,
            // questionUnitId, answerUnitId, timestamp, correct, duration, auxUnit1Id, then the
            // list.
            Parcelable parcelable = parcel.readParcelable(StatisticsAnswerEntry.class.getClassLoader());
            EntityId exerciseId = (EntityId) parcelable;
            int categoryId = parcel.readInt();
            Parcelable parcelable2 = parcel.readParcelable(StatisticsAnswerEntry.class.getClassLoader());
            EntityId questionUnitId = (EntityId) parcelable2;
            Parcelable parcelable3 = parcel.readParcelable(StatisticsAnswerEntry.class.getClassLoader());
            EntityId answerUnitId = (EntityId) parcelable3;
            long timestamp = parcel.readLong();
            // The boolean travels as an int, 1 for true and 0 for false; any nonzero value reads
            // back as true.
            boolean correct = parcel.readInt() != 0;
            long duration = parcel.readLong();
            Parcelable parcelable4 = parcel.readParcelable(StatisticsAnswerEntry.class.getClassLoader());
            EntityId auxUnit1Id = (EntityId) parcelable4;
            // A leading 0 stands for a null list. Otherwise a size and that many elements follow,
            // so an empty list arrives as 1, 0 and comes back as an empty list, not null.
            if (parcel.readInt() == 0) {
                arrayList = null;
            } else {
                int size = parcel.readInt();
                ArrayList arrayList2 = new ArrayList(size);
                // Reads exactly size elements, each with this class's loader, matching the
                // writer's loop.
                for (int index = 0; index != size; index++) {
                    arrayList2.add(parcel.readParcelable(StatisticsAnswerEntry.class.getClassLoader()));
                }
                arrayList = arrayList2;
            }
            // The constructor's null checks make a parcel whose exerciseId or questionUnitId reads
            // back as null fail here with an exception.
            return new StatisticsAnswerEntry(exerciseId, categoryId, questionUnitId, answerUnitId, timestamp, correct, duration, auxUnit1Id, arrayList);
        }

        @Override
        public StatisticsAnswerEntry[] newArray(int size) {
            return new StatisticsAnswerEntry[size];
        }
    }

    /**
     * exerciseId and questionUnitId are required. answerUnitId, auxUnit1Id and otherOptions may be
     * null, and the list is stored as given.
     */
    public StatisticsAnswerEntry(EntityId exerciseId, int categoryId, EntityId questionUnitId, EntityId answerUnitId, long timestamp, boolean correct, long duration, EntityId auxUnit1Id, List<EntityId> otherOptions) {
        Intrinsics.checkNotNullParameter(exerciseId, "exerciseId");
        Intrinsics.checkNotNullParameter(questionUnitId, "questionUnitId");
        this.exerciseId = exerciseId;
        this.categoryId = categoryId;
        this.questionUnitId = questionUnitId;
        this.answerUnitId = answerUnitId;
        this.timestamp = timestamp;
        this.correct = correct;
        this.duration = duration;
        this.auxUnit1Id = auxUnit1Id;
        this.otherOptions = otherOptions;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatisticsAnswerEntry)) {
            return false;
        }
        StatisticsAnswerEntry statisticsAnswerEntry = (StatisticsAnswerEntry) other;
        return Intrinsics.areEqual(this.exerciseId, statisticsAnswerEntry.exerciseId) && this.categoryId == statisticsAnswerEntry.categoryId && Intrinsics.areEqual(this.questionUnitId, statisticsAnswerEntry.questionUnitId) && Intrinsics.areEqual(this.answerUnitId, statisticsAnswerEntry.answerUnitId) && this.timestamp == statisticsAnswerEntry.timestamp && this.correct == statisticsAnswerEntry.correct && this.duration == statisticsAnswerEntry.duration && Intrinsics.areEqual(this.auxUnit1Id, statisticsAnswerEntry.auxUnit1Id) && Intrinsics.areEqual(this.otherOptions, statisticsAnswerEntry.otherOptions);
    }

    public final EntityId getAnswerUnitId() {
        return this.answerUnitId;
    }

    public final EntityId getAuxUnit1Id() {
        return this.auxUnit1Id;
    }

    public int hashCode() {
        int iHashCode = ((((this.exerciseId.hashCode() * 31) + Integer.hashCode(this.categoryId)) * 31) + this.questionUnitId.hashCode()) * 31;
        EntityId entityId = this.answerUnitId;
        int iHashCode2 = (((((((iHashCode + (entityId == null ? 0 : entityId.hashCode())) * 31) + Long.hashCode(this.timestamp)) * 31) + Boolean.hashCode(this.correct)) * 31) + Long.hashCode(this.duration)) * 31;
        EntityId entityId2 = this.auxUnit1Id;
        int iHashCode3 = (iHashCode2 + (entityId2 == null ? 0 : entityId2.hashCode())) * 31;
        List<EntityId> list = this.otherOptions;
        // Null optional fields each add 0. The list's own hashCode makes two entries with equal
        // option lists hash alike.
        return iHashCode3 + (list != null ? list.hashCode() : 0);
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final boolean getCorrect() {
        return this.correct;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final EntityId getExerciseId() {
        return this.exerciseId;
    }

    public final EntityId getQuestionUnitId() {
        return this.questionUnitId;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public String toString() {
        return "StatisticsAnswerEntry(exerciseId=" + this.exerciseId + ", categoryId=" + this.categoryId + ", questionUnitId=" + this.questionUnitId + ", answerUnitId=" + this.answerUnitId + ", timestamp=" + this.timestamp + ", correct=" + this.correct + ", duration=" + this.duration + ", auxUnit1Id=" + this.auxUnit1Id + ", otherOptions=" + this.otherOptions + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Nullable ids go through writeParcelable too, which records null so that readParcelable
        // can return null on the way back.
        dest.writeParcelable(this.exerciseId, flags);
        dest.writeInt(this.categoryId);
        dest.writeParcelable(this.questionUnitId, flags);
        dest.writeParcelable(this.answerUnitId, flags);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.correct ? 1 : 0);
        dest.writeLong(this.duration);
        dest.writeParcelable(this.auxUnit1Id, flags);
        List<EntityId> list = this.otherOptions;
        // The presence flag lets the reader tell a null list from an empty one. The early return
        // means nothing is written after the flag for a null list.
        if (list == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(1);
        dest.writeInt(list.size());
        Iterator<EntityId> it = list.iterator();
        while (it.hasNext()) {
            dest.writeParcelable(it.next(), flags);
        }
    }
}
