/*
 * Wraps a card layout whose root is a MaterialCardView holding one button, giving typed access to
 * that button. Callers either inflate the card_button layout through inflate, which always ends in
 * bind, or call bind on a view tree they already have. bind fails fast with a NullPointerException
 * naming the resource when the button is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

public final class CardButtonBinding implements ViewBinding {

    private final MaterialCardView rootView;

    @NonNull
    public final Button actionButton;

    private CardButtonBinding(
            @NonNull MaterialCardView rootView,
            @NonNull Button actionButton
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes the inflater return the card root rather than the parent. Attachment
        // happens by hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutResources.card_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardButtonBinding bind(@NonNull View rootView) {
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, IdResources.action_button);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.action_button));
        }

        // The cast throws ClassCastException if the layout's top view is not a MaterialCardView.
        return new CardButtonBinding((MaterialCardView) rootView, actionButton);
    }
}
