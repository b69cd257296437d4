package app.customeditor.views;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Both composables are built once, in the static initializer. Their keys match the ones each
 * lambda passes to ComposerKt.traceEventStart.
 */
public final class KeysAndRootsRowSingletons {
    public static final KeysAndRootsRowSingletons INSTANCE = new KeysAndRootsRowSingletons();
    private static Function2 headerComposable;
    private static Function2 toggleComposable;

    static {
        headerComposable = ComposableLambdaKt.composableLambdaInstance(-172574776, false, KeysAndRootsHeaderLambda.INSTANCE);
        toggleComposable = ComposableLambdaKt.composableLambdaInstance(-814796971, false, KeysAndRootsToggleLambda.INSTANCE);
    }

    public final Function2 getHeaderComposable() {
        return headerComposable;
    }
}
