package app.ui.compat

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.descendants

/**
 * Yields this view and, when it is a [ViewGroup], the views of [ViewGroupSequences.views].
 */
fun View.ancestors(): Sequence<View> = sequence {
    // This view is always yielded first, before any views from the group.
    yield(this@ancestors)
    if (this@ancestors is ViewGroup) {
        yieldAll(this@ancestors.descendants)
    }
}

/**
 * Starts at the direct parent, not this view. It is empty when parent is null and stops at the
 * first null parent.
 */
fun View.parents(): Sequence<ViewParent> = generateSequence(parent, ViewParent::getParent)
