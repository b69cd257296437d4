/*
 * Describes one chapter of a course: its id, the owning course id, a required name and
 * description, an optional resource id, its position, a custom flag and a creation time. The
 * object is immutable. Getters expose only id, courseId, name, description and resourceId, but
 * equality and hashing also include order, isCustom and createdAt. Two chapters with the same
 * identity but a different position or timestamp therefore compare as different.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class CourseChapter {
    private final long id;
    private final long courseId;
    private final String name;
    /**
     * Nullable; equals tolerates null on both sides and hashCode maps null to 0.
     */
    private final String resourceId;
    private final String description;
    private final int order;
    private final boolean isCustom;
    /**
     * Has no getter, but a differing value makes otherwise identical chapters unequal.
     */
    private final long createdAt;

    public CourseChapter(long id, long courseId, String name, String resourceId, String description, int order, boolean isCustom, long createdAt) {
        // name and description are required and rejected when null. resourceId is left unchecked.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");

        this.id = id;
        this.courseId = courseId;
        this.name = name;
        this.resourceId = resourceId;
        this.description = description;
        this.order = order;
        this.isCustom = isCustom;
        this.createdAt = createdAt;
    }

    public final long getCourseId() {
        return courseId;
    }

    public final String getDescription() {
        return description;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getResourceId() {
        return resourceId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CourseChapter)) {
            return false;
        }

        CourseChapter that = (CourseChapter) other;

        if (id != that.id) {
            return false;
        }

        if (courseId != that.courseId) {
            return false;
        }

        if (!Intrinsics.areEqual(name, that.name)) {
            return false;
        }

        if (!Intrinsics.areEqual(resourceId, that.resourceId)) {
            return false;
        }

        if (!Intrinsics.areEqual(description, that.description)) {
            return false;
        }

        if (order != that.order) {
            return false;
        }

        if (isCustom != that.isCustom) {
            return false;
        }

        // The last check, so mismatches in cheaper or earlier fields return before the timestamp
        // is compared.
        return createdAt == that.createdAt;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(id);
        result = 31 * result + Long.hashCode(courseId);
        result = 31 * result + name.hashCode();
        // A null resource id adds 0 here, so a chapter with and without a resource id usually hash
        // differently.
        result = 31 * result + (resourceId == null ? 0 : resourceId.hashCode());
        result = 31 * result + description.hashCode();
        result = 31 * result + Integer.hashCode(order);
        result = 31 * result + Boolean.hashCode(isCustom);
        return 31 * result + Long.hashCode(createdAt);
    }

    @Override
    public String toString() {
        long id = this.id;
        long courseId = this.courseId;
        String name = this.name;
        String resourceId = this.resourceId;
        String description = this.description;
        int order = this.order;
        boolean isCustom = this.isCustom;
        long createdAt = this.createdAt;

        return "CourseChapterDto(id=" + id + ", courseId=" + courseId + ", name=" + name + ", resourceId=" + resourceId + ", description=" + description + ", order=" + order + ", isCustom=" + isCustom + ", createdAt=" + createdAt + ")";
    }
}
