/*
 * Declares one suspending step that applies a Target and returns its result as Object.
 */
package app.flow;

import geometry.Target;
import kotlin.coroutines.Continuation;

public interface Applier {
    Object apply(Target target, Continuation continuation);
}
