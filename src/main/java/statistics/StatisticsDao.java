/*
 * Suspend-style data access for answer statistics: each method takes a Continuation and resolves
 * to the listed result type, except observeStatistics, which returns a Flow of rows for a session
 * id. Results come as QuestionAnswerModel or as QuestionAnswerModelWithUnitNames rows.
 */
package statistics;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface StatisticsDao {

    // Fills in the default flag value for listStatisticsByCategory.
    public static abstract class DefaultArgs {
        public static Object listStatisticsByCategory(StatisticsDao statisticsDao, int category, boolean flag, Continuation continuation, int defaultsMask, Object superHandle) {
            // A non-null superHandle means a super call, which this helper refuses.
            if (superHandle != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: listStatisticsByCategory");
            }
            // Bit 2 of the mask marks flag as omitted, in which case true is used; bit 1 would
            // refer to category, which has no default.
            if ((defaultsMask & 2) != 0) {
                flag = true;
            }
            return statisticsDao.listStatisticsByCategory(category, flag, continuation);
        }
    }

    Object listStatisticsSince(long timestamp, Continuation<? super Unit> continuation);

    Object listStatistics(int category, int value, boolean flag, Continuation<? super List<QuestionAnswerModel>> continuation);

    Object listStatisticsByCategory(int category, boolean flag, Continuation<? super List<QuestionAnswerModelWithUnitNames>> continuation);

    Object listStatisticsByUnit(int unitId, boolean includeSubUnits, Continuation<? super List<QuestionAnswerModel>> continuation);

    Flow<List<QuestionAnswerModelWithUnitNames>> observeStatistics(String sessionId);
}
