/*
 * Immutable value record for one entry of a course chapter: item and chapter ids, an optional
 * exercise id, an optional theory path, theory title and resource id, and an item type. The
 * constructor throws if id, chapterId or type is null, while the other four fields may be null.
 * equals, hashCode and toString all use all seven fields, so instances with equal fields are
 * interchangeable in sets and as map keys. chapterId, theoryPath and resourceId have no getter of
 * their own and are read only by those three methods.
 */
package app.course.model;

import kotlin.jvm.internal.Intrinsics;

import com.obraria.musiciankit.model.CourseItemType;
import com.obraria.musiciankit.model.EntityId;

public final class CourseChapterItemDto {

    private final EntityId itemId;
    private final EntityId chapterId;
    private final EntityId exerciseId;
    private final String theoryPath;
    private final String theoryTitle;
    private final String resourceId;
    private final CourseItemType type;

    /**
     * Kotlin's checkNotNullParameter throws on null and puts the parameter name in the message;
     * exerciseId, theoryPath, theoryTitle and resourceId are not checked.
     */
    public CourseChapterItemDto(EntityId id, EntityId chapterId, EntityId exerciseId, String theoryPath, String theoryTitle, String resourceId, CourseItemType type) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(type, "type");

        this.itemId = id;
        this.chapterId = chapterId;
        this.exerciseId = exerciseId;
        this.theoryPath = theoryPath;
        this.theoryTitle = theoryTitle;
        this.resourceId = resourceId;
        this.type = type;
    }

    public final EntityId getExerciseId() {
        return exerciseId;
    }

    public final EntityId getId() {
        return itemId;
    }

    public final String getTheoryTitle() {
        return theoryTitle;
    }

    public final CourseItemType getType() {
        return type;
    }

    @Override
    public String toString() {
        EntityId id = this.itemId;
        EntityId chapterId = this.chapterId;
        EntityId exerciseId = this.exerciseId;
        String theoryPath = this.theoryPath;
        String theoryTitle = this.theoryTitle;
        String resourceId = this.resourceId;
        CourseItemType type = this.type;
        return "CourseChapterItemDto(id=" + id + ", chapterId=" + chapterId + ", exerciseId=" + exerciseId + ", theoryPath=" + theoryPath + ", theoryTitle=" + theoryTitle + ", resourceId=" + resourceId + ", type=" + type + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields with a multiplier of 31 in declaration order, and a null field
        // contributes 0. Each step adds one field's hash and then multiplies by 31 before the next
        // field, so the final type hash is added with no multiply after it.
        int result = this.itemId.hashCode();
        result = (result * 31 + this.chapterId.hashCode()) * 31;
        EntityId exerciseId = this.exerciseId;
        int resourceIdHash = 0;
        int fieldHash;
        if (exerciseId == null) {
            fieldHash = 0;
        } else {
            fieldHash = exerciseId.hashCode();
        }

        result = (result + fieldHash) * 31;
        String text = this.theoryPath;
        if (text == null) {
            fieldHash = 0;
        } else {
            fieldHash = text.hashCode();
        }

        result = (result + fieldHash) * 31;
        text = this.theoryTitle;
        if (text == null) {
            fieldHash = 0;
        } else {
            fieldHash = text.hashCode();
        }

        result = (result + fieldHash) * 31;
        text = this.resourceId;
        if (text != null) {
            resourceIdHash = text.hashCode();
        }

        result = (result + resourceIdHash) * 31 + this.type.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CourseChapterItemDto)) {
            return false;
        } else {
            CourseChapterItemDto other = (CourseChapterItemDto)o;
            // areEqual is null-safe, so two null optional fields compare as equal.
            if (!Intrinsics.areEqual(this.itemId, other.itemId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.chapterId, other.chapterId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.exerciseId, other.exerciseId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.theoryPath, other.theoryPath)) {
                return false;
            } else if (!Intrinsics.areEqual(this.theoryTitle, other.theoryTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.resourceId, other.resourceId)) {
                return false;
            } else {
                // Enum constants are singletons, so an identity comparison is enough.
                return this.type == other.type;
            }
        }
    }

    /**
     * Returns the item id through getId(), not the chapterId field.
     */
    public final EntityId getChapterId() {
        return getId();
    }

    /**
     * Returns the exerciseId field, which may be null, not the item id.
     */
    public final EntityId getItemId() {
        return getExerciseId();
    }
}
