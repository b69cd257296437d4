package statistics;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

/**
 * Every Object-returning method takes a Continuation, so each is a Kotlin suspend function.
 * Callers receive the result through the continuation.
 */
public interface StatisticsDao {

    // Fills in the default flag value for listStatisticsByCategory.
    public static abstract class DefaultArgs {
        /**
         * When bit 2 of defaultsMask is set, flag becomes true. A non-null superHandle always
         * throws.
         */
        public static Object listStatisticsByCategory(StatisticsDao statisticsDao, int category, boolean flag, Continuation continuation, int defaultsMask, Object superHandle) {
            if (superHandle != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: listStatisticsByCategory");
            }
            if ((defaultsMask & 2) != 0) {
                flag = true;
            }
            return statisticsDao.listStatisticsByCategory(category, flag, continuation);
        }
    }

    Object queryByTimestamp(long timestamp, Continuation continuation);

    Object listStatistics(int category, int value, boolean flag, Continuation continuation);

    Object listStatisticsByCategory(int category, boolean flag, Continuation continuation);

    Object queryByCategory(int category, boolean flag, Continuation continuation);

    Flow observe(String key);
}
