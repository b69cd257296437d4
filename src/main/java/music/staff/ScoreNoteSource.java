package music.staff;

/**
 * The score note source of the repository graph (app.di2.AppComponent.getScoreNoteSource); nothing
 * calls a member of it.
 */
public interface ScoreNoteSource {
}
