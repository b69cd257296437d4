package app.data.dao;

import app.course2.StreakDay;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * A streak-day store. The suspending methods complete through their Continuation, while observeAll
 * returns a Flow.
 */
public interface DataAccessContract {
    Object clearAll(Continuation<? super Unit> continuation);

    Object updateLink(long firstId, long secondId, Continuation<? super Unit> continuation);

    Flow<List<StreakDay>> observeAll();

    Object getLatestDay(Continuation<? super StreakDay> continuation);

    Object upsertStreakDay(StreakDay streakDay, Continuation<? super Unit> continuation);
}
