/*
 * Immutable chapter summary (id, course id, title, description and an optional progress) that can
 * be passed through an Android Parcel. writeToParcel writes the fields in a fixed order and
 * encodes the nullable progress as a presence int followed by the float only when progress is
 * present. createFromParcel reads back in exactly that order, so the two must change together. The
 * EntityId fields go through writeParcelable and readParcelable, so EntityId has to be Parcelable.
 * Equality, hashing and the text form cover all five fields.
 */
package courses;

import android.os.Parcel;
import android.os.Parcelable;

import com.obraria.musiciankit.model.EntityId;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleCourseChapterDomainModel implements Parcelable {
    /**
     * The platform finds this creator through the CREATOR field name when it rebuilds instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<SimpleCourseChapterDomainModel> CREATOR = new SimpleCourseChapterDomainModelCreator();
    private final EntityId id;
    private final EntityId courseId;
    private final String title;
    private final String description;
    /**
     * Null means progress is unknown; the parcel's presence flag keeps null distinct from 0.
     */
    private final Float progress;

    public static final class SimpleCourseChapterDomainModelCreator implements Parcelable.Creator<SimpleCourseChapterDomainModel> {
        @Override
        public final SimpleCourseChapterDomainModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the order writeToParcel writes: id, course id, title, description, then a
            // flag int. A flag of 0 means null progress; any other value is followed by a float.
            // This class's class loader is used to resolve the EntityId values.
            return new SimpleCourseChapterDomainModel((EntityId) parcel.readParcelable(SimpleCourseChapterDomainModel.class.getClassLoader()), (EntityId) parcel.readParcelable(SimpleCourseChapterDomainModel.class.getClassLoader()), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat()));
        }

        @Override
        public final SimpleCourseChapterDomainModel[] newArray(int size) {
            return new SimpleCourseChapterDomainModel[size];
        }
    }

    public SimpleCourseChapterDomainModel(EntityId id, EntityId courseId, String title, String description, Float progress) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.id = id;
        this.courseId = courseId;
        this.title = title;
        this.description = description;
        this.progress = progress;
    }

    @Override
    public final int describeContents() {
        // 0 reports that the parcelled contents include no file descriptors.
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimpleCourseChapterDomainModel)) {
            return false;
        }
        SimpleCourseChapterDomainModel simpleCourseChapterDomainModel = (SimpleCourseChapterDomainModel) obj;
        if (!Intrinsics.areEqual(this.id, simpleCourseChapterDomainModel.id) || !Intrinsics.areEqual(this.courseId, simpleCourseChapterDomainModel.courseId) || !Intrinsics.areEqual(this.title, simpleCourseChapterDomainModel.title) || !Intrinsics.areEqual(this.description, simpleCourseChapterDomainModel.description) || !Intrinsics.areEqual(this.progress, simpleCourseChapterDomainModel.progress)) {
            return false;
        }
        return true;
    }

    public final EntityId getId() {
        return this.id;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Float getProgress() {
        return this.progress;
    }

    public int hashCode() {
        // The four required fields are folded without null guards, and progress adds 0 when it is
        // null.
        int partialHash = ((((((this.id.hashCode() * 31) + this.courseId.hashCode()) * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31;
        Float progress = this.progress;
        return partialHash + (progress == null ? 0 : progress.hashCode());
    }

    public String toString() {
        EntityId id = this.id;
        EntityId courseId = this.courseId;
        String title = this.title;
        String description = this.description;
        Float progress = this.progress;
        return "SimpleCourseChapterDomainModel(id=" + id + ", courseId=" + courseId + ", title=" + title + ", description=" + description + ", progress=" + progress + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeParcelable(this.id, flags);
        parcel.writeParcelable(this.courseId, flags);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        Float progress = this.progress;
        // After a 0 no float is written, and createFromParcel mirrors this by not reading one. For
        // example, progress 0.5 writes 1 and then 0.5, while null writes only 0.
        if (progress == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeFloat(progress.floatValue());
    }
}
