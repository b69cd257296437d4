package app.score;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.Set;

public interface ScoreRepository {
    /**
     * Takes a raw Set, so element type isn't checked at compile time.
     */
    Flow loadScores(Set set);

    Object refreshScores(Continuation continuation);
}
