package app.home.cards;

/**
 * The three kinds a Goal can have; entries lists them in declared order.
 */
public enum GoalType {
    Points,
    Time,
    Exercises;
    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
