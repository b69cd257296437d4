package app.toolbar;

import Kd.a_2;

import Ld.u_2;

/**
 * One shared stateless instance; b() always returns false.
 */
public final class ReturnFalse extends u_2 implements a_2 {
    public static final ReturnFalse INSTANCE = new ReturnFalse();

    public ReturnFalse() {
        super(0);
    }

    public final Boolean b() {
        return false;
    }
}
