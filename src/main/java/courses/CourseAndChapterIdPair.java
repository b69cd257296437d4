/*
 * Immutable pairing of a chapter with its course that holds both the string ids and the EntityId
 * forms. The constructor rejects null for all four fields, so equals and hashCode use them without
 * null guards, and equality needs every field to match. Getters cover three fields. The chapter
 * EntityId is read only by equals, hashCode and toString.
 */
package courses;

import com.obraria.musiciankit.model.EntityId;

import kotlin.jvm.internal.Intrinsics;

public final class CourseAndChapterIdPair {
    private final String chapterId;
    private final String courseId;
    private final EntityId courseEntityId;
    private final EntityId chapterEntityId;

    /**
     * The string and EntityId forms are stored side by side, and nothing here checks that they
     * name the same course or chapter.
     */
    public CourseAndChapterIdPair(String chapterId, String courseId, EntityId courseEntityId, EntityId chapterEntityId) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        Intrinsics.checkNotNullParameter(courseEntityId, "courseEntityId");
        Intrinsics.checkNotNullParameter(chapterEntityId, "chapterEntityId");
        this.chapterId = chapterId;
        this.courseId = courseId;
        this.courseEntityId = courseEntityId;
        this.chapterEntityId = chapterEntityId;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final EntityId getCourseEntityId() {
        return this.courseEntityId;
    }

    public final String getCourseId() {
        return this.courseId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseAndChapterIdPair)) {
            return false;
        }
        CourseAndChapterIdPair courseAndChapterIdPair = (CourseAndChapterIdPair) obj;
        // A pair that matches on the string ids but differs in either EntityId counts as unequal.
        if (!Intrinsics.areEqual(this.chapterId, courseAndChapterIdPair.chapterId) || !Intrinsics.areEqual(this.courseId, courseAndChapterIdPair.courseId) || !Intrinsics.areEqual(this.courseEntityId, courseAndChapterIdPair.courseEntityId) || !Intrinsics.areEqual(this.chapterEntityId, courseAndChapterIdPair.chapterEntityId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // No null guards are needed because the constructor rejected nulls; the result depends on
        // EntityId's own hashCode agreeing with its equals.
        return (((((this.chapterId.hashCode() * 31) + this.courseId.hashCode()) * 31) + this.courseEntityId.hashCode()) * 31) + this.chapterEntityId.hashCode();
    }

    public String toString() {
        String chapterId = this.chapterId;
        String courseId = this.courseId;
        EntityId courseEntityId = this.courseEntityId;
        EntityId chapterEntityId = this.chapterEntityId;
        return "CourseAndChapterIdPair(chapterId=" + chapterId + ", courseId=" + courseId + ", courseEntityId=" + courseEntityId + ", chapterEntityId=" + chapterEntityId + ")";
    }
}
