/*
 * Immutable value holder for one achievement's state within a course: its progress, whether and
 * when it was unlocked, and whether it still needs syncing with Play. Equality, hashing and the
 * text form cover all six fields, so two records that differ only in the sync flag or the
 * timestamp are unequal. Only the achievement id has a getter.
 */
package courses;

import kotlin.jvm.internal.Intrinsics;

public final class CourseAchievementModel {
    private final String achievementId;
    private final String courseId;
    /**
     * Not range-checked here; it is compared and hashed as a raw float.
     */
    private final float progress;
    private final boolean isUnlocked;
    /**
     * Nullable. A null value equals only another null and adds 0 to the hash.
     */
    private final Long unlockedTimestamp;
    private final boolean needsSyncWithPlay;

    public CourseAchievementModel(String achievementId, String courseId, float progress, boolean isUnlocked, Long unlockedTimestamp, boolean needsSyncWithPlay) {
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

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseAchievementModel)) {
            return false;
        }
        CourseAchievementModel courseAchievementModel = (CourseAchievementModel) obj;
        // Float.compare instead of == makes NaN progress equal to itself and tells 0.0 from -0.0,
        // which agrees with Float.hashCode, so equal objects always hash alike.
        if (!Intrinsics.areEqual(this.achievementId, courseAchievementModel.achievementId) || !Intrinsics.areEqual(this.courseId, courseAchievementModel.courseId) || Float.compare(this.progress, courseAchievementModel.progress) != 0 || this.isUnlocked != courseAchievementModel.isUnlocked || !Intrinsics.areEqual(this.unlockedTimestamp, courseAchievementModel.unlockedTimestamp) || this.needsSyncWithPlay != courseAchievementModel.needsSyncWithPlay) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A 31-multiplier fold over the fields in declaration order that wraps on int overflow;
        // any field added to or removed from equals must be mirrored here.
        int partialHash = ((((((this.achievementId.hashCode() * 31) + this.courseId.hashCode()) * 31) + Float.hashCode(this.progress)) * 31) + Boolean.hashCode(this.isUnlocked)) * 31;
        Long unlockedTimestamp = this.unlockedTimestamp;
        return ((partialHash + (unlockedTimestamp == null ? 0 : unlockedTimestamp.hashCode())) * 31) + Boolean.hashCode(this.needsSyncWithPlay);
    }

    public String toString() {
        String achievementId = this.achievementId;
        String courseId = this.courseId;
        float progress = this.progress;
        boolean isUnlocked = this.isUnlocked;
        Long unlockedTimestamp = this.unlockedTimestamp;
        boolean needsSyncWithPlay = this.needsSyncWithPlay;
        return "CourseAchievementModel(achievementId=" + achievementId + ", courseId=" + courseId + ", progress=" + progress + ", isUnlocked=" + isUnlocked + ", unlockedTimestamp=" + unlockedTimestamp + ", needsSyncWithPlay=" + needsSyncWithPlay + ")";
    }
}
