/*
 * Reads node geometry and property state. resolve gives zero bounds for a node whose owner is
 * detached, and otherwise bounds taken from the node's coordinator. dispose invalidates the owner
 * of a coordinator, and hasValue checks a property map for the tracked key.
 */
package app.geometry;

import app.compose.Modifier;
import app.graphics.Bounds;
import app.layout.LayoutBounds;
import app.properties.PropertyKeys;
import app.properties.PropertyLookup;
import app.properties.PropertyMap;

public abstract class CursorHelpers {
    public static final boolean hasValue(PropertyMap properties) {
        return PropertyLookup.get(properties, PropertyKeys.INSTANCE.getTrackedKey()) != null;
    }

    public static final void dispose(Coordinator coordinator) {
        NodeUtils.requireOwner(coordinator).invalidate();
    }

    public static final Bounds resolve(Modifier.Node node, boolean useLocalBounds) {
        if (!node.getOwnerNode().isAttached()) {
            return Bounds.Companion.getZero();
        }
        // With useLocalBounds the coordinator's own local bounds are returned; without it,
        // LayoutBounds.compute derives bounds from the same coordinator.
        if (!useLocalBounds) {
            return LayoutBounds.compute(NodeUtils.requireCoordinator(node, NodeKind.of(8)));
        }
        Coordinator coordinator = NodeUtils.requireCoordinator(node, NodeKind.of(8));
        return coordinator.getLocalBounds();
    }
}
