package app.navigation;

import Kd.a_2;

import Ld.m_2;
import Ld.s_2;

import wd.e_2;

/**
 * Equality and hash follow the wrapped function, so two instances around the same function are
 * equal.
 */
public final class LambdaBooleanState implements t2.b_2.b_3, m_2 {

    private final a_2 function;

    public LambdaBooleanState(a_2 function) {
        s_2.g(function, "function");
        this.function = function;
    }

    @Override
    public final boolean a() {
        // A non-Boolean result throws ClassCastException and a null one throws
        // NullPointerException.
        return ((Boolean) this.function.b()).booleanValue();
    }

    @Override
    public final e_2 b() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof t2.b_2.b_3) || !(other instanceof m_2)) {
            return false;
        }
        return s_2.b(b(), ((m_2) other).b());
    }

    @Override
    public final int hashCode() {
        return b().hashCode();
    }
}
