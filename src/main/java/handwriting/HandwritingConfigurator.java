/*
 * Declares which stylus handwriting gestures an editor accepts, by filling in an EditorInfo
 * through the single shared instance.
 */
package handwriting;

import android.view.inputmethod.DeleteGesture;
import android.view.inputmethod.DeleteRangeGesture;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InsertGesture;
import android.view.inputmethod.JoinOrSplitGesture;
import android.view.inputmethod.RemoveSpaceGesture;
import android.view.inputmethod.SelectGesture;
import android.view.inputmethod.SelectRangeGesture;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

final class HandwritingConfigurator {
    public static final HandwritingConfigurator instance = new HandwritingConfigurator();

    private HandwritingConfigurator() {
    }

    public final void configure(EditorInfo editorInfo) {
        // All seven gesture types are declared as supported.
        editorInfo.setSupportedHandwritingGestures(CollectionsKt.listOf(SelectGesture.class, DeleteGesture.class, SelectRangeGesture.class, DeleteRangeGesture.class, JoinOrSplitGesture.class, InsertGesture.class, RemoveSpaceGesture.class));
        // Previews are offered for only the four select and delete gestures, a subset of the list
        // above. Join/split, insert and remove-space are supported but get no preview.
        editorInfo.setSupportedHandwritingGesturePreviews(SetsKt.setOf(SelectGesture.class, DeleteGesture.class, SelectRangeGesture.class, DeleteRangeGesture.class));
    }
}
