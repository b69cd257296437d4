/*
 * Immutable value holding one category's score totals: task and question counts, completed tasks,
 * answered questions and a float score. Two holders are equal only when all five fields match, and
 * hashCode uses the same fields, so holders behave consistently as map keys or set members.
 */
package app.score;

public final class DomainCategoryScoreHolder {

    private final int answeredQuestionsCount;
    private final int completedTasksCount;
    private final float categoryScore;
    private final int questionsCount;
    private final int tasksCount;

    /**
     * Arguments come in the order tasks, questions, completed, answered, score, which is not the
     * field declaration order; the four ints can be swapped without a compile error.
     */
    public DomainCategoryScoreHolder(int tasksCount, int questionsCount, int completedTasksCount, int answeredQuestionsCount, float categoryScore) {
        this.tasksCount = tasksCount;
        this.questionsCount = questionsCount;
        this.completedTasksCount = completedTasksCount;
        this.answeredQuestionsCount = answeredQuestionsCount;
        this.categoryScore = categoryScore;
    }

    public final int getAnsweredQuestionsCount() {
        return this.answeredQuestionsCount;
    }

    public final int getCompletedTasksCount() {
        return this.completedTasksCount;
    }

    public final int getQuestionsCount() {
        return this.questionsCount;
    }

    public final int getTasksCount() {
        return this.tasksCount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DomainCategoryScoreHolder)) {
            return false;
        }
        DomainCategoryScoreHolder other = (DomainCategoryScoreHolder) obj;
        // Float.compare makes NaN equal to itself and treats 0.0f and -0.0f as different, unlike
        // ==.
        return this.tasksCount == other.tasksCount
                && this.questionsCount == other.questionsCount
                && this.completedTasksCount == other.completedTasksCount
                && this.answeredQuestionsCount == other.answeredQuestionsCount
                && Float.compare(this.categoryScore, other.categoryScore) == 0;
    }

    public int hashCode() {
        // Float.hashCode agrees with Float.compare's notion of equality, which keeps hashCode
        // consistent with equals.
        return (((((((Integer.hashCode(this.tasksCount) * 31)
                + Integer.hashCode(this.questionsCount)) * 31)
                + Integer.hashCode(this.completedTasksCount)) * 31)
                + Integer.hashCode(this.answeredQuestionsCount)) * 31)
                + Float.hashCode(this.categoryScore);
    }

    public String toString() {
        int tasksCount = this.tasksCount;
        int questionsCount = this.questionsCount;
        int completedTasksCount = this.completedTasksCount;
        return "DomainCategoryScoreHolder(tasksCount=" + tasksCount + ", questionsCount=" + questionsCount + ", completedTasksCount=" + completedTasksCount + ", answeredQuestionsCount=" + this.answeredQuestionsCount + ", categoryScore=" + this.categoryScore + ")";
    }
}
