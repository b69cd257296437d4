package streaks;

import flow.Flow;

import musiciankit.IconManager;

/**
 * Screen state flow plus the actions the overview screen calls back into.
 */
public interface StreakScreenDataSource {
    Flow getState();

    void moveBackward();

    void moveForward();

    void setStreakIconSelected(IconManager.AppIcon mode, boolean selected);
}
