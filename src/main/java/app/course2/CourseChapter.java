/*
 * Describes one chapter of a course: the numeric courseId it belongs to, a string chapterId, an
 * optional resourceId, a name, a description, an optional serverId, an order, custom and paid
 * flags and a creation time. The constructor checks chapterId, name and description for null and
 * is the only place fields are set. equals and hashCode walk all eleven fields in constructor
 * order. Two chapters with the same content but a different local id or createdAt are therefore
 * unequal.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class CourseChapter {
    private Long id;
    private String chapterId;
    private long courseId;
    private long createdAt;
    private String description;
    private boolean isCustom;
    private boolean isPaid;
    private String name;
    private int order;
    private String resourceId;
    private Long serverId;

    /**
     * id, resourceId and serverId may be null. The three checked strings may still be empty,
     * because only null is rejected.
     */
    public CourseChapter(Long id, long courseId, String chapterId, String resourceId, String name, String description, Long serverId, int order, boolean isCustom, boolean isPaid, long createdAt) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        this.id = id;
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.resourceId = resourceId;
        this.name = name;
        this.description = description;
        this.serverId = serverId;
        this.order = order;
        this.isCustom = isCustom;
        this.isPaid = isPaid;
        this.createdAt = createdAt;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final long getCourseId() {
        return this.courseId;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getResourceId() {
        return this.resourceId;
    }

    public final Long getServerId() {
        return this.serverId;
    }

    public final boolean isCustom() {
        return this.isCustom;
    }

    public final boolean isPaid() {
        return this.isPaid;
    }

    @Override
    public String toString() {
        return "CourseChapter(id=" + this.id + ", courseId=" + this.courseId + ", chapterId=" + this.chapterId + ", resourceId=" + this.resourceId + ", name=" + this.name + ", description=" + this.description + ", serverId=" + this.serverId + ", order=" + this.order + ", isCustom=" + this.isCustom + ", isPaid=" + this.isPaid + ", createdAt=" + this.createdAt + ')';
    }

    @Override
    public int hashCode() {
        Long l = this.id;
        int result = (((l == null ? 0 : l.hashCode()) * 31 + Long.hashCode(this.courseId)) * 31 + this.chapterId.hashCode()) * 31;
        String str = this.resourceId;
        // resourceId is the only nullable string and adds 0 when null. name and description are
        // hashed directly because the constructor guarantees they are not null.
        int result2 = (((result + (str == null ? 0 : str.hashCode())) * 31 + this.name.hashCode()) * 31 + this.description.hashCode()) * 31;
        Long l1 = this.serverId;
        // Example with serverId null, order 2, isCustom false and isPaid true: the tail computes
        // (result2 + 0)*31 + 2, then *31 + 1237 for false, then *31 + 1231 for true, then *31 plus
        // the createdAt hash. Any int overflow wraps and only changes the hash value.
        return ((((result2 + (l1 != null ? l1.hashCode() : 0)) * 31 + Integer.hashCode(this.order)) * 31 + Boolean.hashCode(this.isCustom)) * 31 + Boolean.hashCode(this.isPaid)) * 31 + Long.hashCode(this.createdAt);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseChapter)) {
            return false;
        }
        CourseChapter courseChapter = (CourseChapter)obj;
        if (!Intrinsics.areEqual(this.id, courseChapter.id)) return false;
        if (this.courseId != courseChapter.courseId) return false;
        if (!Intrinsics.areEqual(this.chapterId, courseChapter.chapterId)) return false;
        // Two null resourceIds compare equal here.
        if (!Intrinsics.areEqual(this.resourceId, courseChapter.resourceId)) return false;
        if (!Intrinsics.areEqual(this.name, courseChapter.name)) return false;
        if (!Intrinsics.areEqual(this.description, courseChapter.description)) return false;
        if (!Intrinsics.areEqual(this.serverId, courseChapter.serverId)) return false;
        if (this.order != courseChapter.order) return false;
        if (this.isCustom != courseChapter.isCustom) return false;
        if (this.isPaid != courseChapter.isPaid) return false;
        if (this.createdAt != courseChapter.createdAt) return false;
        return true;
    }
}
