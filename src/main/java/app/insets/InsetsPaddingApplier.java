/*
 * Lets a callback apply window insets relative to the padding a view had when applyInsets was
 * called. applyInsets takes a snapshot of the four padding values and installs an insets listener
 * that forwards each dispatch, with that snapshot, to the three-argument callback. It then starts
 * a first dispatch, at once if the view is attached and otherwise through InsetsAttachListener
 * when the view attaches.
 */
package app.insets;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class InsetsPaddingApplier {
    public static final InsetsPaddingApplier instance = new InsetsPaddingApplier();

    private InsetsPaddingApplier() {
    }

    /**
     * Hands the insets and the padding snapshot to the caller's callback, then returns the same
     * insets object as the listener's result; the callback's own return value is ignored.
     */
    private static final WindowInsetsCompat dispatchInsets(Function3 insetsListener, InitialPadding initialPadding, View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        insetsListener.invoke(v, insets, initialPadding);
        return insets;
    }

    private final InitialPadding readInitialPadding(View view) {
        return new InitialPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    private final void applyWhenAttached(View view) {
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            view.addOnAttachStateChangeListener(new InsetsAttachListener());
        }
    }

    public final void applyInsets(View view, Function3<? super View, ? super WindowInsetsCompat, ? super InitialPadding, ?> insetsListener) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(insetsListener, "f");
        // Taken before the listener is installed and captured by the lambda, so every dispatch
        // gets the padding the view had at this call, not padding that an earlier dispatch set.
        InitialPadding initialPadding = readInitialPadding(view);
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            return dispatchInsets(insetsListener, initialPadding, v, insets);
        });
        // Runs after the listener is set, so the requested dispatch reaches it.
        applyWhenAttached(view);
    }

    /**
     * Value snapshot of the padding; equals and hashCode compare all four sides.
     */
    public static final class InitialPadding {
        private final int bottom;
        private final int left;
        private final int right;
        private final int top;

        public InitialPadding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public final int getBottom() {
            return this.bottom;
        }

        public final int getLeft() {
            return this.left;
        }

        public final int getRight() {
            return this.right;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof InitialPadding) {
                InitialPadding initialPadding = (InitialPadding) other;
                return this.left == initialPadding.left && this.top == initialPadding.top && this.right == initialPadding.right && this.bottom == initialPadding.bottom;
            }
            return false;
        }

        public int hashCode() {
            return (((((Integer.hashCode(this.left) * 31) + Integer.hashCode(this.top)) * 31) + Integer.hashCode(this.right)) * 31) + Integer.hashCode(this.bottom);
        }

        public String toString() {
            return "InitialPadding(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
        }
    }
}
