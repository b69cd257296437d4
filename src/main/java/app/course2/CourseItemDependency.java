/*
 * Holds an immutable pair of a dependencyId and a dependencyScore, with value-based equals and
 * hashCode.
 */
package app.course2;

public final class CourseItemDependency {
    private final long dependencyId;
    private final int dependencyScore;

    public CourseItemDependency(long dependencyId, int dependencyScore) {
        super();
        this.dependencyId = dependencyId;
        this.dependencyScore = dependencyScore;
    }

    public final long getDependencyId() {
        return this.dependencyId;
    }

    public final int getDependencyScore() {
        return this.dependencyScore;
    }

    @Override
    public String toString() {
        return "CourseItemDependency(dependencyId=" + this.dependencyId + ", dependencyScore=" + this.dependencyScore + ')';
    }

    @Override
    public int hashCode() {
        // Example: dependencyId 2 and score 3 give Long.hashCode(2) = 2, then 2*31 + 3 = 65. Equal
        // pairs therefore always share a hash.
        return Long.hashCode(this.dependencyId) * 31 + Integer.hashCode(this.dependencyScore);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseItemDependency)) {
            return false;
        }
        CourseItemDependency courseItemDependency = (CourseItemDependency)obj;
        // Both fields are primitives, so == covers equality with no null cases.
        if(this.dependencyId != courseItemDependency.dependencyId) {
            return false;
        }
        return this.dependencyScore == courseItemDependency.dependencyScore;
    }
}
