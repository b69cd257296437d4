/*
 * Single callback with no arguments, signalling that something was updated.
 */
package app.score;

public interface ScoreListener {
    void notifyUpdated();
}
