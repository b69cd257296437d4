package app.home.cards;

/**
 * Declaration order sets ordinal() and the values() order, so reordering changes both.
 */
public enum GoalType {
    Points,
    Time,
    Exercises;
    private static final Dd.a_2 entries = Dd.b_2.a(values());
}
