package app.toolbar;

import Kd.a_2;

import Ld.m_2;
import Ld.s_2;

import wd.e_2;

/**
 * Equality and hashing both go through b() only, so two wrappers holding equal functions compare
 * equal and hash alike.
 */
public final class BooleanFunctionWrapper implements t2.b_2.b_3, m_2 {
    private final a_2 function;

    public BooleanFunctionWrapper(a_2 function) {
        s_2.g(function, "function");
        this.function = function;
    }

    @Override
    public final boolean a() {
        // A non-Boolean result throws ClassCastException; a null result throws
        // NullPointerException on unboxing.
        return (Boolean)function.b();
    }

    @Override
    public final e_2 b() {
        return function;
    }

    @Override
    public final boolean equals(Object other) {
        // The other object must implement both interfaces; anything else is never equal.
        if (!(other instanceof t2.b_2.b_3) || !(other instanceof m_2)) {
            return false;
        }

        return s_2.b(this.b(), ((m_2) other).b());
    }

    @Override
    public final int hashCode() {
        return this.b().hashCode();
    }
}
