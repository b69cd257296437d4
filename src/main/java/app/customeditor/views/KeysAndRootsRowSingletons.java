package app.customeditor.views;

import Kd.p_2;

import h0.d_2;

/**
 * Both composables are built once, in the static initializer. Their keys match the ones each
 * lambda passes to n_2.P.
 */
public final class KeysAndRootsRowSingletons {
    public static final KeysAndRootsRowSingletons INSTANCE = new KeysAndRootsRowSingletons();
    private static p_2 headerComposable;
    private static p_2 toggleComposable;

    static {
        headerComposable = d_2.b(-172574776, false, KeysAndRootsHeaderLambda.INSTANCE);
        toggleComposable = d_2.b(-814796971, false, KeysAndRootsToggleLambda.INSTANCE);
    }

    public final p_2 getHeaderComposable() {
        return headerComposable;
    }
}
