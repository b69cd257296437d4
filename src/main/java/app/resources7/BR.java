package app.resources7;

/**
 * Written (absent from the tree): the data-binding variable ids of the stave-trainer layouts that
 * ReadingTrainerBindingImpl2 notifies. Ids run alphabetically; viewModel is IntegerValues.DEFAULT_COUNT (4),
 * so presenter comes before it (guess: 3).
 */
public final class BR {
    public static final int presenter = 3;
}
