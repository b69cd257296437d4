/*
 * Callbacks for exercise events: start, stop and reset states, errors and messages, selection,
 * level, loaded items, position and range updates, and title, enabled and visibility changes.
 */
package app.model;

import java.util.List;

public interface ExerciseListener {
    void onMessage(String message);

    void onToggle(boolean start);

    void onStarted();

    void onError(String error);

    void onFinished();

    void onReset();

    void onRetry();

    void onIndexSelected(int index);

    void onLevelChanged(int level);

    /**
     * Each item is a NamedBytes, a name paired with its raw byte payload.
     */
    void onItemsLoaded(List<NamedBytes> items);

    void onPositionChanged(int from, int to);

    void onRangeChanged(int from, int to);

    void onTitleChanged(String title);

    void onEnabledChanged(boolean enabled);

    void onVisibilityChanged(boolean visible);
}
