/*
 * Carries a chapter id together with its course id in two forms, the String used as an identifier
 * and a long numeric value. The object is immutable, and both strings are required. equals and
 * hashCode include all three fields. The constructor does not check that courseId and courseIdLong
 * describe the same course, so callers must keep them consistent.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class CourseAndChapterInfo {
    private final String chapterId;
    private final String courseId;
    /**
     * Numeric form of the course id, stored separately from courseId. Two objects with the same
     * strings but different numbers are unequal.
     */
    private final long courseIdLong;

    public CourseAndChapterInfo(String chapterId, String courseId, long courseIdLong) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(courseId, "courseId");

        this.chapterId = chapterId;
        this.courseId = courseId;
        this.courseIdLong = courseIdLong;
    }

    public final String getChapterId() {
        return chapterId;
    }

    public final String getCourseId() {
        return courseId;
    }

    public final long getCourseIdLong() {
        return courseIdLong;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CourseAndChapterInfo)) {
            return false;
        }

        CourseAndChapterInfo that = (CourseAndChapterInfo) other;

        if (!Intrinsics.areEqual(chapterId, that.chapterId)) {
            return false;
        }

        if (!Intrinsics.areEqual(courseId, that.courseId)) {
            return false;
        }

        return courseIdLong == that.courseIdLong;
    }

    @Override
    public int hashCode() {
        int result = chapterId.hashCode();
        result = 31 * result + courseId.hashCode();
        // The long is folded to 32 bits by Long.hashCode before mixing, so ids above
        // Integer.MAX_VALUE still hash well.
        return 31 * result + Long.hashCode(courseIdLong);
    }

    @Override
    public String toString() {
        String chapterId = this.chapterId;
        String courseId = this.courseId;
        long courseIdLong = this.courseIdLong;

        return "CourseAndChapterInfo(chapterId=" + chapterId + ", courseId=" + courseId + ", courseIdLong=" + courseIdLong + ")";
    }
}
