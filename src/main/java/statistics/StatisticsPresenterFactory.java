package statistics;

import dagger.internal.Factory;

/**
 * Provides a new StatisticsPresenter; the dashboard component keeps one per activity.
 */
public final class StatisticsPresenterFactory implements Factory<StatisticsPresenter> {
    private static final StatisticsPresenterFactory INSTANCE = new StatisticsPresenterFactory();

    public static StatisticsPresenterFactory create() {
        return INSTANCE;
    }

    @Override
    public StatisticsPresenter get() {
        return new StatisticsPresenter();
    }
}
