/*
 * Binds a card-item layout the same way: inflate builds the tree from LayoutIds.cardItem, and bind
 * resolves its close button, icon, title text and subtitle text. bind also checks that each view
 * is present before the binding is built. The resulting object exposes those views as final
 * fields, and getRoot returns the ConstraintLayout root.
 */
package app.binding;

import app.ui.LayoutIds;
import app.ui.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageButton closeButton;

    public final ImageView icon;

    public final TextView titleText;

    public final TextView subtitleText;

    private CardItemBinding(ConstraintLayout root, ImageButton closeButton, ImageView icon,
            TextView titleText, TextView subtitleText) {
        this.root = root;
        this.closeButton = closeButton;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching it gives the root layout params from that
        // container. The explicit addView then attaches it only on request, and in that case the
        // parent must be non-null.
        View root = inflater.inflate(LayoutIds.cardItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // Every view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = ViewIds.closeButton;
            // If the view under this id is not an ImageButton, the cast throws ClassCastException.
            // A null result passes through the cast and is caught by the check that follows.
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // rootView itself must be a ConstraintLayout, or this cast throws before any binding
            // is returned.
            return new CardItemBinding((ConstraintLayout) rootView, closeButton, icon, titleText,
                    subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
