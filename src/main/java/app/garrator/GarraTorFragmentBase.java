/*
 * Abstract BaseActivity that also takes on GarraTorListener and StatisticsInjector, adding
 * nothing.
 */
package app.garrator;

import app.garrator.injection.StatisticsInjector;
import app.ui2.BaseActivity;

public abstract class GarraTorFragmentBase extends BaseActivity implements GarraTorListener, StatisticsInjector {
}
