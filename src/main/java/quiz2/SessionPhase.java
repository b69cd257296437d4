package quiz2;

/**
 * Where we are in a session, nothing more.
 */
public enum SessionPhase {
    /**
     * No question is being presented and no answer exists.
     */
    NotStarted,
    PresentingQuestion,
    /* There is an open question for which no answer has yet been given. */
    WaitingForAnswer,
    /**
     * An answer has been given.
     */
    Answered
}
