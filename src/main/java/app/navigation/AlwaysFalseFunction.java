package app.navigation;

import Kd.a_2;

import Ld.u_2;

/**
 * Zero-argument function that always yields false; share INSTANCE.
 */
public final class AlwaysFalseFunction extends u_2 implements a_2 {

    public static final AlwaysFalseFunction INSTANCE = new AlwaysFalseFunction();

    public AlwaysFalseFunction() {
        super(0);
    }

    @Override
    public final Boolean b() {
        return Boolean.FALSE;
    }
}
