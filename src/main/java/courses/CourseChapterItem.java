/*
 * Describes one item in a course chapter: its own id and chapter id, an optional theory path,
 * title and resource id, an optional Dependency on another entity with a score, a position value
 * and an item type. The nested Dependency is an immutable pair of a dependency id and a score. The
 * outer fields are not final, but this class assigns them only in the constructor. Equality and
 * hashing span all eight fields and handle the four nullable ones with null-safe comparison and a
 * zero hash contribution.
 */
package courses;

import com.obraria.musiciankit.model.CourseItemType;
import com.obraria.musiciankit.model.EntityId;

import kotlin.jvm.internal.Intrinsics;

public final class CourseChapterItem {
    private EntityId id;
    private EntityId chapterId;
    private String theoryPath;
    private String theoryTitle;
    private String resourceId;
    /**
     * Null when the item depends on nothing; it is compared and hashed null-safely.
     */
    private Dependency dependency;
    /**
     * Position value that takes part in equality and hashing; it is not range-checked.
     */
    private int order;
    private CourseItemType type;

    /**
     * Links an item to another entity together with a score; the id is required, and both fields
     * must match for equality.
     */
    public static final class Dependency {
        private final EntityId dependencyId;
        private final int score;

        public Dependency(EntityId dependencyId, int score) {
            Intrinsics.checkNotNullParameter(dependencyId, "dependencyId");
            this.dependencyId = dependencyId;
            this.score = score;
        }

        public final EntityId getDependencyId() {
            return this.dependencyId;
        }

        public final int getScore() {
            return this.score;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Dependency)) {
                return false;
            }
            Dependency dependency = (Dependency) obj;
            return Intrinsics.areEqual(this.dependencyId, dependency.dependencyId) && this.score == dependency.score;
        }

        public int hashCode() {
            return (this.dependencyId.hashCode() * 31) + Integer.hashCode(this.score);
        }

        public String toString() {
            // Prints the score under the label dependencyScore, so anything that reads these
            // strings must match that label.
            return "Dependency(dependencyId=" + this.dependencyId + ", dependencyScore=" + this.score + ")";
        }
    }

    /**
     * Only id, chapterId and type are null-checked; theoryPath, theoryTitle, resourceId and
     * dependency may be null.
     */
    public CourseChapterItem(EntityId id, EntityId chapterId, String theoryPath, String theoryTitle, String resourceId, Dependency dependency, int order, CourseItemType type) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.chapterId = chapterId;
        this.theoryPath = theoryPath;
        this.theoryTitle = theoryTitle;
        this.resourceId = resourceId;
        this.dependency = dependency;
        this.order = order;
        this.type = type;
    }

    public final Dependency getDependency() {
        return this.dependency;
    }

    public final EntityId getId() {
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

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseChapterItem)) {
            return false;
        }
        CourseChapterItem courseChapterItem = (CourseChapterItem) obj;
        // Checks run in declaration order and stop at the first mismatch; order and type must
        // match too, so the same item at a different position is unequal.
        if (!Intrinsics.areEqual(this.id, courseChapterItem.id) || !Intrinsics.areEqual(this.chapterId, courseChapterItem.chapterId) || !Intrinsics.areEqual(this.theoryPath, courseChapterItem.theoryPath) || !Intrinsics.areEqual(this.theoryTitle, courseChapterItem.theoryTitle) || !Intrinsics.areEqual(this.resourceId, courseChapterItem.resourceId) || !Intrinsics.areEqual(this.dependency, courseChapterItem.dependency) || this.order != courseChapterItem.order || this.type != courseChapterItem.type) {
            return false;
        }
        return true;
    }

    public final String getTheoryTitle() {
        return this.theoryTitle;
    }

    public final CourseItemType getType() {
        return this.type;
    }

    /**
     * Each nullable field adds 0 when null before the next multiply by 31. For example, with
     * theoryPath null, idsHash passes on unchanged and theoryPathHash is idsHash * 31.
     */
    public int hashCode() {
        int idsHash = ((this.id.hashCode() * 31) + this.chapterId.hashCode()) * 31;
        String theoryPath = this.theoryPath;
        int theoryPathHash = (idsHash + (theoryPath == null ? 0 : theoryPath.hashCode())) * 31;
        String theoryTitle = this.theoryTitle;
        int theoryTitleHash = (theoryPathHash + (theoryTitle == null ? 0 : theoryTitle.hashCode())) * 31;
        String resourceId = this.resourceId;
        int resourceIdHash = (theoryTitleHash + (resourceId == null ? 0 : resourceId.hashCode())) * 31;
        Dependency dependency = this.dependency;
        return ((((resourceIdHash + (dependency != null ? dependency.hashCode() : 0)) * 31) + Integer.hashCode(this.order)) * 31) + this.type.hashCode();
    }

    public String toString() {
        EntityId id = this.id;
        EntityId chapterId = this.chapterId;
        String theoryPath = this.theoryPath;
        String theoryTitle = this.theoryTitle;
        String resourceId = this.resourceId;
        Dependency dependency = this.dependency;
        int order = this.order;
        CourseItemType type = this.type;
        return "CourseChapterItem(id=" + id + ", chapterId=" + chapterId + ", theoryPath=" + theoryPath + ", theoryTitle=" + theoryTitle + ", resourceId=" + resourceId + ", dependency=" + dependency + ", order=" + order + ", type=" + type + ")";
    }
}
