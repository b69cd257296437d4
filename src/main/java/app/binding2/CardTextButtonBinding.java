/*
 * Binds a card layout with a MaterialCardView root, a text view and a button into one object whose
 * fields are never null. inflate builds the view tree from card_text_button and hands it to bind.
 * bind looks up each child by ID in turn and throws a NullPointerException carrying the resource
 * name of the first one it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

public final class CardTextButtonBinding implements ViewBinding {

    private final MaterialCardView rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button actionButton;

    private CardTextButtonBinding(
            @NonNull MaterialCardView rootView,
            @NonNull TextView titleText,
            @NonNull Button actionButton
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTextButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With false, the inflater uses parent only for layout parameters and returns the card
        // itself, which bind needs as its root. When attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(LayoutResources.card_text_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTextButtonBinding bind(@NonNull View rootView) {
        // The lookup searches below rootView, not rootView itself. The title is read from the
        // card_text ID.
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, IdResources.card_text);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.card_text));
        }

        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, IdResources.action_button);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.action_button));
        }

        // Casting the root throws ClassCastException unless the layout's top view is a
        // MaterialCardView.
        return new CardTextButtonBinding((MaterialCardView) rootView, titleText, actionButton);
    }
}
