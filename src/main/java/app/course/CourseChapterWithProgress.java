/*
 * Combines a required chapter with an optional progress snapshot so both can be handed around as
 * one immutable value. equals and hashCode compare the chapter first, then the progress, and a
 * missing progress is treated as equal only to another missing progress.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class CourseChapterWithProgress {
    private final CourseChapter chapter;
    private final CourseChapterProgress progress;

    public CourseChapterWithProgress(CourseChapter chapter, CourseChapterProgress progress) {
        Intrinsics.checkNotNullParameter(chapter, "chapter");

        this.chapter = chapter;
        // Left unchecked, so a chapter with no progress yet is represented by null here.
        this.progress = progress;
    }

    public final CourseChapter getChapter() {
        return chapter;
    }

    public final CourseChapterProgress getProgress() {
        return progress;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CourseChapterWithProgress)) {
            return false;
        }

        CourseChapterWithProgress that = (CourseChapterWithProgress) other;

        if (!Intrinsics.areEqual(chapter, that.chapter)) {
            return false;
        }

        if (!Intrinsics.areEqual(progress, that.progress)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = chapter.hashCode();
        // The chapter's hash is always included, and a null progress adds 0.
        return 31 * result + (progress == null ? 0 : progress.hashCode());
    }

    @Override
    public String toString() {
        CourseChapter chapter = this.chapter;
        CourseChapterProgress progress = this.progress;

        return "CourseChapterWithProgressDto(chapter=" + chapter + ", progress=" + progress + ")";
    }
}
