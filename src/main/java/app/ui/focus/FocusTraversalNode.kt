/*
 * Abstract Compose modifier node that tracks whether a handled pointer is inside it and decides
 * which node in a nested chain reports its Question through onFocusStateChanged. Enter and Exit
 * events in the Main pass flip pointerInside and then walk ancestors or the subtree to pick the
 * reporting node. An ancestor that has ignoreParentBlocks set and the pointer inside overrides the
 * value of nodes below it. Otherwise a descendant that has the pointer inside takes over reporting
 * from this node. The setters trigger these walks again, but only while the pointer is inside.
 */
package app.ui.focus

import androidx.compose.ui.platform.LocalViewConfiguration
import app.compose.Modifier
import app.geometry.FocusEventNode
import app.geometry.FocusPositionNode
import app.geometry.IntSize
import app.geometry.Offset
import app.geometry.PointerInputModifierNode
import app.geometry.PositionProvider
import app.geometry.TraversalAction
import app.geometry.coordinatesOf
import app.geometry.currentValueOf
import app.geometry.visitAncestors
import app.geometry.visitSubtree

/**
 * Base node that tracks whether a pointer is inside it and reports the effective [Question]
 * through [onFocusStateChanged]. Ancestors with [ignoreParentBlocks] set take precedence
 * over their descendants.
 *
 * @param focusState the value reported while the pointer is inside this node
 * @param ignoreParentBlocks whether this node's value wins over the values of its descendants
 * @param positionProvider computes [position] from the node's coordinates
 */
internal abstract class FocusTraversalNode(
    focusState: Question?,
    ignoreParentBlocks: Boolean = false,
    positionProvider: PositionProvider? = null,
) : Modifier.Node(), FocusEventNode, FocusPositionNode,
    PointerInputModifierNode {

    private var focusState: Question? = focusState
    private var positionProvider: PositionProvider? = positionProvider
    private var ignoreParentBlocks: Boolean = ignoreParentBlocks
    /**
     * Changed only by onPointerEnter and onPointerExit, and read on other nodes during the
     * ancestor and subtree walks.
     */
    private var pointerInside: Boolean = false
        private set

    val isIgnoringParentBlocks: Boolean
        get() = ignoreParentBlocks

    fun setPositionProvider(newPositionProvider: PositionProvider?) {
        positionProvider = newPositionProvider
    }

    /**
     * While the pointer is outside, the new value is only stored and takes effect on the next
     * enter.
     */
    fun setFocusState(newFocusState: Question?) {
        if (this.focusState != newFocusState) {
            this.focusState = newFocusState
            if (pointerInside) {
                notifyFocusStateChange()
            }
        }
    }

    /**
     * Turning the flag on re-resolves the reported value for this node, and turning it off hands
     * reporting to a descendant with the pointer inside, if there is one.
     */
    fun setIgnoreParentBlocks(newIgnoreParentBlocks: Boolean) {
        if (this.ignoreParentBlocks != newIgnoreParentBlocks) {
            this.ignoreParentBlocks = newIgnoreParentBlocks
            if (newIgnoreParentBlocks) {
                if (pointerInside) {
                    syncFocusWithParent()
                }
            } else {
                if (pointerInside) {
                    notifyExitedFocus()
                }
            }
        }
    }

    /**
     * Tells what pointer Ids should be handled by this modifier.
     *
     * @param pointerId Id of the pointer
     * @return True if pointer should be handled
     */
    abstract fun isPointerHandled(pointerId: Int): Boolean

    abstract fun onFocusStateChanged(focusState: Question?)

    /**
     * If a captured ancestor exists but holds null, the Elvis fallback reports this node's own
     * value instead, for example A null over this Q2 reports Q2.
     */
    private fun syncFocusWithParent() {
        val ancestor = findCapturedAncestor()
        val state = ancestor?.focusState ?: this.focusState
        onFocusStateChanged(state)
    }

    /**
     * Picks the first visited ancestor with the pointer inside, replaced by any later-visited one
     * that also ignores parent blocks; that node re-reports, and if there is none, null is
     * reported.
     */
    private fun resetFocusWithoutParent() {
        var parentWithPointerFocus: FocusTraversalNode? = null
        visitAncestors {
            if (parentWithPointerFocus == null && it.pointerInside) {
                parentWithPointerFocus = it
            } else if (parentWithPointerFocus != null && it.ignoreParentBlocks && it.pointerInside) {
                parentWithPointerFocus = it
            }
            true
        }
        if (parentWithPointerFocus != null) {
            parentWithPointerFocus!!.syncFocusWithParent()
        } else {
            onFocusStateChanged(null)
        }
    }

    private fun notifyExitedFocus() {
        if (!pointerInside) return
        // A node that ignores parent blocks keeps reporting itself, while any other node defers to
        // a pointer-inside node in its subtree.
        val nodeToSyncFocus = if (ignoreParentBlocks) {
            this
        } else {
            findPointerInsideParent() ?: this
        }
        nodeToSyncFocus.syncFocusWithParent()
    }

    /**
     * Unless this node ignores parent blocks, a subtree node with the pointer inside already owns
     * the report, so the walk stops at the first one and this node stays silent.
     */
    private fun notifyFocusStateChange() {
        var shouldSyncFocusWithParent = true
        if (!ignoreParentBlocks) {
            visitSubtree {
                if (it.pointerInside) {
                    shouldSyncFocusWithParent = false
                    TraversalAction.CancelTraversal
                } else {
                    TraversalAction.ContinueTraversal
                }
            }
        }

        if (shouldSyncFocusWithParent) syncFocusWithParent()
    }

    /**
     * Returns the last pointer-inside node visited, without descending below any match that
     * ignores parent blocks.
     */
    private fun findPointerInsideParent(): FocusTraversalNode? {
        var pointerInside: FocusTraversalNode? = null
        visitSubtree {
            if (it.pointerInside) {
                pointerInside = it
                if (it.ignoreParentBlocks) {
                    return@visitSubtree TraversalAction.SkipSubtreeAndContinueTraversal
                }
            }
            TraversalAction.ContinueTraversal
        }
        return pointerInside
    }

    /**
     * Keeps overwriting on each match, so the result is the last qualifying ancestor visited.
     */
    private fun findCapturedAncestor(): FocusTraversalNode? {
        var ancestor: FocusTraversalNode? = null
        visitAncestors {
            if (it.ignoreParentBlocks && it.pointerInside) {
                ancestor = it
            }
            true
        }
        return ancestor
    }

    override val position: Offset
        get() = positionProvider?.calculatePosition(coordinatesOf(this)) ?: Offset.Zero

    private fun onPointerEnter() {
        pointerInside = true
        notifyFocusStateChange()
    }

    private fun onPointerExit() {
        if (pointerInside) {
            pointerInside = false
            // The flag is cleared even when detached, but the tree walk and the reset report run
            // only while attached.
            if (isAttached) {
                resetFocusWithoutParent()
            }
        }
    }

    /**
     * Clears pointer state before the base reset so a reused node does not start out as inside.
     */
    override fun onReset() {
        onPointerExit()
        super.onReset()
    }

    /**
     * A cancelled gesture is treated like an exit.
     */
    override fun onCancelPointerInput() {
        onPointerExit()
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize,
    ) {
        // Only Enter and Exit in the Main pass count, and only when at least one changed pointer
        // id passes isPointerHandled.
        if (pass == PointerEventPass.Main) {
            if (pointerEvent.changes.any { isPointerHandled(it.id) }) {
                if (pointerEvent.type == PointerEventType.Enter) {
                    onPointerEnter()
                } else if (pointerEvent.type == PointerEventType.Exit) {
                    onPointerExit()
                }
            }
        }
    }

    /**
     * Reads LocalViewConfiguration at call time, so subclasses see the value current when they
     * access it.
     */
    protected val viewConfiguration get() = currentValueOf(LocalViewConfiguration)
}
