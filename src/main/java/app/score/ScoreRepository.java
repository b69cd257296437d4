package app.score;

import Ad.e_2;
import if_.f_2;

import java.util.Set;

public interface ScoreRepository {
    /**
     * Takes a raw Set, so element type isn't checked at compile time.
     */
    f_2 loadScores(Set set);

    Object refreshScores(e_2 continuation);
}
