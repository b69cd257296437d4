/*
 * Executor that can also report whether it is currently idle.
 */
package app.dispatch;

import java.util.concurrent.Executor;

public interface ControlledExecutor extends Executor {

    boolean isIdle();

}
