/*
 * Single no-argument callback used to signal that a task is complete.
 */
package app.tasks;

public interface TaskListener {
    void onComplete();
}
