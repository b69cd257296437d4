/*
 * Modifier node created with no flags. active records whether the node is attached, set by
 * onAttach and cleared by onDetach. The node prints as "<tail>".
 */
package app.geometry;

import app.compose.Modifier;

public final class TailSentinel extends Modifier.Node {
    private boolean active;

    public TailSentinel() {
        setFlags(0);
    }

    @Override
    public void onAttach() {
        this.active = true;
    }

    @Override
    public void onDetach() {
        this.active = false;
    }

    public final boolean isActive() {
        return this.active;
    }

    @Override
    public String toString() {
        return "<tail>";
    }
}
