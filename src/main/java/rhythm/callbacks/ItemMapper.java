/*
 * Callback contract whose only method takes a coroutine Continuation and returns an Object.
 */
package rhythm.callbacks;

import kotlin.coroutines.Continuation;

public interface ItemMapper {
    Object map(Continuation continuation);
}
