/*
 * Resolves a dimension resource for a context by delegating to ThemeUtils.resolveDimen, after
 * rejecting a null context.
 */
package app.permission;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import theme.ThemeUtils;

public abstract class ContextDimensionsKt {

    public static final int dimenOf(Context context, int dimenResId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return ThemeUtils.resolveDimen(context, dimenResId);
    }

}
