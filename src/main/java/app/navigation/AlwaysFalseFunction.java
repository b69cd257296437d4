/*
 * A stateless zero-argument function that always returns false, shared through its single
 * INSTANCE.
 */
package app.navigation;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class AlwaysFalseFunction extends Lambda implements Function0 {

    public static final AlwaysFalseFunction INSTANCE = new AlwaysFalseFunction();

    public AlwaysFalseFunction() {
        // The 0 passed up is the function's arity.
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return Boolean.FALSE;
    }
}
