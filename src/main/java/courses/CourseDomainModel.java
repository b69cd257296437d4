/*
 * Immutable value describing a course: its identity, display text, difficulty, paid and custom
 * flags, order value, initialization flag and creation time. The constructor rejects null for
 * every object field except resourceId, which is the only nullable field and is hashed
 * null-safely. Equality, hashing and the text form cover all eleven fields, so even a differing
 * createdAt makes two courses unequal. Getters cover only the course id and the initialization
 * flag.
 */
package courses;

import com.obraria.musiciankit.datalayer.courses.CourseDifficulty;
import com.obraria.musiciankit.model.EntityId;

import kotlin.jvm.internal.Intrinsics;

public final class CourseDomainModel {
    private final EntityId id;
    private final String name;
    private final String courseId;
    /**
     * The only nullable field; a null value equals only another null and adds 0 to the hash.
     */
    private final String resourceId;
    private final String description;
    private final CourseDifficulty difficulty;
    private final boolean isPaid;
    private final int order;
    private final boolean isCustom;
    private final boolean isInitialized;
    /**
     * Stored as a raw long with no conversion here; Long.hashCode folds its upper and lower 32
     * bits together for the hash.
     */
    private final long createdAt;

    public CourseDomainModel(EntityId id, String name, String courseId, String resourceId, String description, CourseDifficulty difficulty, boolean isPaid, int order, boolean isCustom, boolean isInitialized, long createdAt) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(difficulty, "difficulty");
        this.id = id;
        this.name = name;
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.description = description;
        this.difficulty = difficulty;
        this.isPaid = isPaid;
        this.order = order;
        this.isCustom = isCustom;
        this.isInitialized = isInitialized;
        this.createdAt = createdAt;
    }

    public final String getCourseId() {
        return this.courseId;
    }

    public final boolean isInitialized() {
        return this.isInitialized;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseDomainModel)) {
            return false;
        }
        CourseDomainModel courseDomainModel = (CourseDomainModel) obj;
        // Checks run in declaration order and stop at the first mismatch; every one of the eleven
        // fields must match.
        if (!Intrinsics.areEqual(this.id, courseDomainModel.id) || !Intrinsics.areEqual(this.name, courseDomainModel.name) || !Intrinsics.areEqual(this.courseId, courseDomainModel.courseId) || !Intrinsics.areEqual(this.resourceId, courseDomainModel.resourceId) || !Intrinsics.areEqual(this.description, courseDomainModel.description) || this.difficulty != courseDomainModel.difficulty || this.isPaid != courseDomainModel.isPaid || this.order != courseDomainModel.order || this.isCustom != courseDomainModel.isCustom || this.isInitialized != courseDomainModel.isInitialized || this.createdAt != courseDomainModel.createdAt) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash folds id, name and courseId first and then adds resourceId, or 0 when it is
        // null, before the remaining fields. For example, a null resourceId and one whose hashCode
        // is 0 give the same hash, while equals still tells them apart.
        int partialHash = ((((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + this.courseId.hashCode()) * 31;
        String resourceId = this.resourceId;
        return ((((((((((((((partialHash + (resourceId == null ? 0 : resourceId.hashCode())) * 31) + this.description.hashCode()) * 31) + this.difficulty.hashCode()) * 31) + Boolean.hashCode(this.isPaid)) * 31) + Integer.hashCode(this.order)) * 31) + Boolean.hashCode(this.isCustom)) * 31) + Boolean.hashCode(this.isInitialized)) * 31) + Long.hashCode(this.createdAt);
    }

    public String toString() {
        EntityId id = this.id;
        String name = this.name;
        String courseId = this.courseId;
        String resourceId = this.resourceId;
        String description = this.description;
        CourseDifficulty difficulty = this.difficulty;
        boolean isPaid = this.isPaid;
        int order = this.order;
        boolean isCustom = this.isCustom;
        boolean isInitialized = this.isInitialized;
        long createdAt = this.createdAt;
        return "CourseDomainModel(id=" + id + ", name=" + name + ", courseId=" + courseId + ", resourceId=" + resourceId + ", description=" + description + ", difficulty=" + difficulty + ", isPaid=" + isPaid + ", order=" + order + ", isCustom=" + isCustom + ", isInitialized=" + isInitialized + ", createdAt=" + createdAt + ")";
    }
}
