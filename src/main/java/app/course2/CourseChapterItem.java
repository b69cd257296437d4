/*
 * Describes one item inside a chapter: the chapterId, an optional exerciseId, an optional theory
 * path and title, an optional resourceId, an optional CourseItemDependency, an order and a
 * required CourseItemType. Only type is null-checked, so every other reference getter may return
 * null. equals and hashCode take in all nine fields. They hand the dependency to
 * CourseItemDependency's own value-based equals and hashCode.
 */
package app.course2;

import com.obraria.musiciankit.model.CourseItemType;
import kotlin.jvm.internal.Intrinsics;

public final class CourseChapterItem {
    private Long id;
    private long chapterId;
    private CourseItemDependency dependency;
    private Long exerciseId;
    private int order;
    private String resourceId;
    private String theoryPath;
    private String theoryTitle;
    private CourseItemType type;

    /**
     * A null type throws at once. Nothing checks that exerciseId or theoryPath is set for a given
     * type, so any combination of the optional fields is accepted.
     */
    public CourseChapterItem(Long id, long chapterId, Long exerciseId, String theoryPath, String theoryTitle, String resourceId, CourseItemDependency dependency, int order, CourseItemType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.chapterId = chapterId;
        this.exerciseId = exerciseId;
        this.theoryPath = theoryPath;
        this.theoryTitle = theoryTitle;
        this.resourceId = resourceId;
        this.dependency = dependency;
        this.order = order;
        this.type = type;
    }

    public final long getChapterId() {
        return this.chapterId;
    }

    public final CourseItemDependency getDependency() {
        return this.dependency;
    }

    public final Long getExerciseId() {
        return this.exerciseId;
    }

    public final Long getId() {
        return this.id;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getResourceId() {
        return this.resourceId;
    }

    public final String getTheoryPath() {
        return this.theoryPath;
    }

    public final String getTheoryTitle() {
        return this.theoryTitle;
    }

    public final CourseItemType getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "CourseChapterItem(id=" + this.id + ", chapterId=" + this.chapterId + ", exerciseId=" + this.exerciseId + ", theoryPath=" + this.theoryPath + ", theoryTitle=" + this.theoryTitle + ", resourceId=" + this.resourceId + ", dependency=" + this.dependency + ", order=" + this.order + ", type=" + this.type + ')';
    }

    @Override
    public int hashCode() {
        Long l = this.id;
        int result = ((l == null ? 0 : l.hashCode()) * 31 + Long.hashCode(this.chapterId)) * 31;
        Long l1 = this.exerciseId;
        int result2 = (result + (l1 == null ? 0 : l1.hashCode())) * 31;
        String str = this.theoryPath;
        int result3 = (result2 + (str == null ? 0 : str.hashCode())) * 31;
        String str1 = this.theoryTitle;
        int result4 = (result3 + (str1 == null ? 0 : str1.hashCode())) * 31;
        String str2 = this.resourceId;
        int result5 = (result4 + (str2 == null ? 0 : str2.hashCode())) * 31;
        CourseItemDependency itemDependency = this.dependency;
        // A null dependency adds 0, the same as a dependency whose own hash is 0, such as
        // dependencyId 0 with score 0; equals still separates them. type is hashed through the
        // enum's identity-based hashCode, which can differ between runs, so this hash is not
        // stable across processes.
        return ((result5 + (itemDependency != null ? itemDependency.hashCode() : 0)) * 31 + Integer.hashCode(this.order)) * 31 + this.type.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseChapterItem)) {
            return false;
        }
        CourseChapterItem courseChapterItem = (CourseChapterItem)obj;
        if (!Intrinsics.areEqual(this.id, courseChapterItem.id)) return false;
        if (this.chapterId != courseChapterItem.chapterId) return false;
        if (!Intrinsics.areEqual(this.exerciseId, courseChapterItem.exerciseId)) return false;
        if (!Intrinsics.areEqual(this.theoryPath, courseChapterItem.theoryPath)) return false;
        if (!Intrinsics.areEqual(this.theoryTitle, courseChapterItem.theoryTitle)) return false;
        if (!Intrinsics.areEqual(this.resourceId, courseChapterItem.resourceId)) return false;
        // Delegates to CourseItemDependency.equals, so two distinct dependency objects with the
        // same id and score count as equal.
        if (!Intrinsics.areEqual(this.dependency, courseChapterItem.dependency)) return false;
        if (this.order != courseChapterItem.order) return false;
        // Enum constants are singletons, so comparing references is enough for type.
        if (this.type != courseChapterItem.type) return false;
        return true;
    }
}
