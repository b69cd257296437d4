/*
 * Supplies the streak screen's state flow and accepts calendar paging and streak icon selection.
 */
package streaks;

import kotlinx.coroutines.flow.Flow;

import app.core.StreakSettings;

public interface StreakScreenDataSource {
    Flow getState();

    void moveBackward();

    void moveForward();

    void setStreakIconSelected(StreakSettings.StreakMode mode, boolean selected);
}
