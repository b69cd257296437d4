package app.score;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.Map;
import java.util.Set;

public interface ScoreRepository {
    /**
     * The scores of the given categories, by category id.
     */
    Flow<Map<Integer, FloatPair>> loadScores(Set<Integer> set);

    Object refreshScores(Continuation<? super Map<Integer, DomainCategoryScoreHolder>> continuation);
}
