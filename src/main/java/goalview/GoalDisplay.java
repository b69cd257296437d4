/*
 * Receives a goal's progress, label, value text and icon resource for display.
 */
package goalview;

public interface GoalDisplay {

    void setPercent(int percent);

    void setGoalName(int resId);

    void setGoalName(String text);

    void setGoalValue(String value);

    void setIconResource(int resId);

    void setProgress(int percent);
}
