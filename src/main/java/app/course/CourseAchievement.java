/*
 * Tracks one achievement within a course: the fraction of progress made, whether it is unlocked,
 * when it was unlocked and whether it still has to be pushed to Play. Instances are immutable. A
 * changed state means building a new object, and equals and hashCode cover all six fields. The two
 * ids are required, while the unlock timestamp is a nullable Long and may be absent, for example
 * on an achievement that is still locked.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class CourseAchievement {
    private final String achievementId;
    private final String courseId;
    /**
     * Stored as a float. Equality uses Float.compare rather than ==, so NaN equals NaN and 0.0f
     * differs from -0.0f, which matches Float.hashCode.
     */
    private final float progress;
    private final boolean isUnlocked;
    /**
     * Boxed so it can be null; null hashes to 0 and equals another null.
     */
    private final Long unlockedTimestamp;
    /**
     * Flags an achievement whose state has not yet been sent to Play; it is part of equality, so a
     * synced and an unsynced copy are unequal.
     */
    private final boolean needsSyncWithPlay;

    public CourseAchievement(
            String achievementId,
            String courseId,
            float progress,
            boolean isUnlocked,
            Long unlockedTimestamp,
            boolean needsSyncWithPlay
    ) {
        // Both ids are mandatory and a null either one is rejected with an exception before any
        // field is assigned.
        Intrinsics.checkNotNullParameter(achievementId, "achievementId");
        Intrinsics.checkNotNullParameter(courseId, "courseId");

        this.achievementId = achievementId;
        this.courseId = courseId;
        this.progress = progress;
        this.isUnlocked = isUnlocked;
        this.unlockedTimestamp = unlockedTimestamp;
        this.needsSyncWithPlay = needsSyncWithPlay;
    }

    public final String getAchievementId() {
        return achievementId;
    }

    public final String getCourseId() {
        return courseId;
    }

    public final boolean isNeedsSyncWithPlay() {
        return needsSyncWithPlay;
    }

    public final float getProgress() {
        return progress;
    }

    public final Long getUnlockedTimestamp() {
        return unlockedTimestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CourseAchievement)) {
            return false;
        }

        CourseAchievement that = (CourseAchievement) other;

        if (!Intrinsics.areEqual(achievementId, that.achievementId)) {
            return false;
        }

        if (!Intrinsics.areEqual(courseId, that.courseId)) {
            return false;
        }

        // Float.compare returns 0 only for values that are identical under its total order. For
        // example, 0.5f against 0.5f passes, while 0.5f against 0.50001f fails.
        if (Float.compare(progress, that.progress) != 0) {
            return false;
        }

        if (isUnlocked != that.isUnlocked) {
            return false;
        }

        if (!Intrinsics.areEqual(unlockedTimestamp, that.unlockedTimestamp)) {
            return false;
        }

        return needsSyncWithPlay == that.needsSyncWithPlay;
    }

    public final boolean isUnlocked() {
        return isUnlocked;
    }

    @Override
    public int hashCode() {
        int result = achievementId.hashCode();
        result = 31 * result + courseId.hashCode();
        result = 31 * result + Float.hashCode(progress);
        result = 31 * result + Boolean.hashCode(isUnlocked);
        result = 31 * result + (unlockedTimestamp == null ? 0 : unlockedTimestamp.hashCode());
        return 31 * result + Boolean.hashCode(needsSyncWithPlay);
    }

    @Override
    public String toString() {
        String achievementId = this.achievementId;
        String courseId = this.courseId;
        float progress = this.progress;
        boolean isUnlocked = this.isUnlocked;
        Long unlockedTimestamp = this.unlockedTimestamp;
        boolean needsSyncWithPlay = this.needsSyncWithPlay;

        return "CourseAchievementDto(achievementId=" + achievementId + ", courseId=" + courseId + ", progress=" + progress + ", isUnlocked=" + isUnlocked + ", unlockedTimestamp=" + unlockedTimestamp + ", needsSyncWithPlay=" + needsSyncWithPlay + ")";
    }
}
