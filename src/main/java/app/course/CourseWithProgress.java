/*
 * Describes a course together with an optional progress summary. It holds the course id, a
 * required name and description, an optional resource id, a required difficulty, paid and custom
 * flags, a position and a creation time. The object is immutable and both equals and hashCode
 * include all ten fields. Progress is part of equality, so the same course loaded at two different
 * completion states compares as different. Getters expose only id, name, description, resourceId,
 * difficulty and progress; isPaid, order, isCustom and createdAt still take part in comparisons.
 */
package app.course;

import com.obraria.musiciankit.database.entities.CourseDifficulty;

import kotlin.jvm.internal.Intrinsics;

public final class CourseWithProgress {
    private final long id;
    private final String name;
    private final String description;
    private final String resourceId;
    private final CourseDifficulty difficulty;
    private final boolean isPaid;
    private final int order;
    private final boolean isCustom;
    private final long createdAt;
    /**
     * Nullable; a course not yet started can carry null here, and getProgress then returns null
     * rather than a zero summary.
     */
    private final CourseProgress progress;

    public CourseWithProgress(
            long id,
            String name,
            String description,
            String resourceId,
            CourseDifficulty difficulty,
            boolean isPaid,
            int order,
            boolean isCustom,
            long createdAt,
            CourseProgress progress
    ) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        // Three references are required and rejected when null: name, description and difficulty.
        // resourceId and progress are stored unchecked.
        Intrinsics.checkNotNullParameter(difficulty, "difficulty");

        this.id = id;
        this.name = name;
        this.description = description;
        this.resourceId = resourceId;
        this.difficulty = difficulty;
        this.isPaid = isPaid;
        this.order = order;
        this.isCustom = isCustom;
        this.createdAt = createdAt;
        this.progress = progress;
    }

    public final String getDescription() {
        return description;
    }

    public final CourseDifficulty getDifficulty() {
        return difficulty;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final CourseProgress getProgress() {
        return progress;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CourseWithProgress)) {
            return false;
        }

        CourseWithProgress that = (CourseWithProgress) other;

        if (id != that.id) {
            return false;
        }

        if (!Intrinsics.areEqual(name, that.name)) {
            return false;
        }

        if (!Intrinsics.areEqual(description, that.description)) {
            return false;
        }

        if (!Intrinsics.areEqual(resourceId, that.resourceId)) {
            return false;
        }

        // Difficulty is compared with ==, by reference, rather than through equals.
        if (difficulty != that.difficulty) {
            return false;
        }

        if (isPaid != that.isPaid) {
            return false;
        }

        if (order != that.order) {
            return false;
        }

        if (isCustom != that.isCustom) {
            return false;
        }

        if (createdAt != that.createdAt) {
            return false;
        }

        // Progress is compared last, after every course field. Courses differing only in progress
        // reach this check before being found unequal.
        if (!Intrinsics.areEqual(progress, that.progress)) {
            return false;
        }

        return true;
    }

    public final String getResourceId() {
        return resourceId;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(id);
        result = 31 * result + name.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + (resourceId == null ? 0 : resourceId.hashCode());
        // difficulty is guaranteed non-null by the constructor, so hashCode calls it directly
        // without a null guard.
        result = 31 * result + difficulty.hashCode();
        result = 31 * result + Boolean.hashCode(isPaid);
        result = 31 * result + Integer.hashCode(order);
        result = 31 * result + Boolean.hashCode(isCustom);
        result = 31 * result + Long.hashCode(this.createdAt);
        // A null progress adds 0, so a course with and without progress usually lands in different
        // hash buckets.
        return 31 * result + (progress == null ? 0 : progress.hashCode());
    }

    @Override
    public String toString() {
        long id = this.id;
        String name = this.name;
        String description = this.description;
        String resourceId = this.resourceId;
        CourseDifficulty difficulty = this.difficulty;
        boolean isPaid = this.isPaid;
        int order = this.order;
        boolean isCustom = this.isCustom;
        long createdAt = this.createdAt;
        CourseProgress progress = this.progress;

        return "CourseWithProgressDto(id=" + id + ", name=" + name + ", description=" + description + ", resourceId=" + resourceId + ", difficulty=" + difficulty + ", isPaid=" + isPaid + ", order=" + order + ", isCustom=" + isCustom + ", createdAt=" + createdAt + ", progress=" + progress + ")";
    }
}
