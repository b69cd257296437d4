/*
 * One stage that turns a stats snapshot into a list of card models.
 */
package stats;

import kotlin.coroutines.Continuation;

public interface StatsStep {
    Object execute(StatsSnapshot statsSnapshot, Continuation<? super java.util.List<? extends CardModel>> continuation);
}
