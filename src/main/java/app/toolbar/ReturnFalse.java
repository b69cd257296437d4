package app.toolbar;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * One shared stateless instance; invoke() always returns false.
 */
public final class ReturnFalse extends Lambda implements Function0 {
    public static final ReturnFalse INSTANCE = new ReturnFalse();

    public ReturnFalse() {
        super(0);
    }

    public final Boolean invoke() {
        return false;
    }
}
