/*
 * Records an achievement's state within one course: a float progress, whether it is unlocked, the
 * unlock timestamp and a needsSyncWithPlay flag. Both ids are required strings, checked at
 * construction, and every field is read only through getters. equals and hashCode cover all six
 * fields, with progress compared by bit pattern.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class CourseAchievement {
    private String achievementId;
    private String courseId;
    private boolean isUnlocked;
    private boolean needsSyncWithPlay;
    private float progress;
    private long unlockedTimestamp;

    /**
     * achievementId and courseId must be non-null or construction throws. progress is not
     * range-checked, so any float, including NaN, is stored.
     */
    public CourseAchievement(String achievementId, String courseId, float progress, boolean isUnlocked, long unlockedTimestamp, boolean needsSyncWithPlay) {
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
        return this.achievementId;
    }

    public final String getCourseId() {
        return this.courseId;
    }

    public final boolean isNeedsSyncWithPlay() {
        return this.needsSyncWithPlay;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final long getUnlockedTimestamp() {
        return this.unlockedTimestamp;
    }

    public final boolean isUnlocked() {
        return this.isUnlocked;
    }

    @Override
    public String toString() {
        return "CourseAchievement(achievementId=" + this.achievementId + ", courseId=" + this.courseId + ", progress=" + this.progress + ", isUnlocked=" + this.isUnlocked + ", unlockedTimestamp=" + this.unlockedTimestamp + ", needsSyncWithPlay=" + this.needsSyncWithPlay + ')';
    }

    @Override
    public int hashCode() {
        // Float.hashCode uses the float's bit pattern, which matches the Float.compare test in
        // equals. For example, progress 0.5f feeds its bits 0x3F000000 into the hash.
        int result = ((((this.achievementId.hashCode() * 31 + this.courseId.hashCode()) * 31 + Float.hashCode(this.progress)) * 31 + Boolean.hashCode(this.isUnlocked)) * 31 + Long.hashCode(this.unlockedTimestamp)) * 31;
        return result + Boolean.hashCode(this.needsSyncWithPlay);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CourseAchievement)) {
            return false;
        }
        CourseAchievement courseAchievement = (CourseAchievement)other;
        if (!Intrinsics.areEqual(this.achievementId, courseAchievement.achievementId)) return false;
        if (!Intrinsics.areEqual(this.courseId, courseAchievement.courseId)) return false;
        // Float.compare makes NaN equal to NaN and keeps 0.0f and -0.0f apart, which keeps equals
        // consistent with Float.hashCode. With plain != two NaN progress values would never be
        // equal.
        if (Float.compare(this.progress, courseAchievement.progress) != 0) return false;
        if (this.isUnlocked != courseAchievement.isUnlocked) return false;
        if (this.unlockedTimestamp != courseAchievement.unlockedTimestamp) return false;
        if (this.needsSyncWithPlay != courseAchievement.needsSyncWithPlay) return false;
        return true;
    }
}
