package app.home.cards;

/**
 * What a goal display shows: a loaded Goal or the GoalLoading placeholder.
 */
public interface GoalBase {
}
