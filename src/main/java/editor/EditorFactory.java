/*
 * Builds an EditorView for the given context after rejecting a null context.
 */
package editor;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public abstract class EditorFactory {

    public static final EditorView create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        return new EditorView(context);
    }
}
