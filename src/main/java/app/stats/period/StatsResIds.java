package app.stats.period;

/**
 * Android resource identifier used by the stats module.
 */
public abstract class StatsResIds {

    /**
     * Public and not final, so any code can reassign it.
     */
    public static int titleRes = 2130969882;

}
