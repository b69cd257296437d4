package ui.key;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;

// This is used to wrap native android key event
public final class KeyEventWrapper {

    /**
     * Two wrappers are equal when their KeyEvents match under Intrinsics.areEqual; hashCode and toString
     * go straight to the wrapped event.
     */
    private final KeyEvent keyEvent;

    private KeyEventWrapper(KeyEvent keyEvent) {
        this.keyEvent = keyEvent;
    }

    public static final KeyEventWrapper of(KeyEvent keyEvent) {
        return new KeyEventWrapper(keyEvent);
    }

    /**
     * Returns its argument unchanged; it is static, so callers holding only the raw event can use
     * it.
     */
    public static KeyEvent unwrap(KeyEvent value) {
        return value;
    }

    public boolean equals(Object other) {
        return equalsImpl(this.keyEvent, other);
    }

    public int hashCode() {
        return hashCodeImpl(this.keyEvent);
    }

    public String toString() {
        return toStringImpl(this.keyEvent);
    }

    public static boolean equalsImpl(KeyEvent thisObj, Object other) {
        if (!(other instanceof KeyEventWrapper)) {
            return false;
        }
        return Intrinsics.areEqual(thisObj, ((KeyEventWrapper) other).getKeyEvent());
    }

    /**
     * Throws NullPointerException when the wrapper holds a null event.
     */
    public static int hashCodeImpl(KeyEvent thisObj) {
        return thisObj.hashCode();
    }

    /**
     * Example output: "KeyEvent(nativeKeyEvent=" followed by the event's own toString and ")".
     */
    public static String toStringImpl(KeyEvent thisObj) {
        return "KeyEvent(nativeKeyEvent=" + thisObj + ")";
    }

    public final KeyEvent getKeyEvent() {
        return this.keyEvent;
    }
}
