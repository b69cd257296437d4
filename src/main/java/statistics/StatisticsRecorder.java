/*
 * Accepts a named batch of answer entries plus a flag, completing through a Continuation.
 */
package statistics;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface StatisticsRecorder {
    Object record(String name, boolean flag, List<StatisticsAnswerEntry> items, Continuation<? super kotlin.Unit> continuation);
}
