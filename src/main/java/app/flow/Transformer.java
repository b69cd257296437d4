/*
 * Declares a synchronous Target mapping plus a suspending collect that takes a no-argument
 * provider.
 */
package app.flow;

import geometry.Target;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public interface Transformer {
    Target transform(Target target);

    Object collect(Function0 provider, Continuation continuation);
}
