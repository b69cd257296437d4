package app.dialog;

/**
 * Declaration order sets ordinal() and the values() order, so reordering changes both.
 */
public enum TimeMode {
    Timed,
    Untimed;
    private static final Dd.a_2 entries = Dd.b_2.a(values());
}
