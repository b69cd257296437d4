/*
 * Binds a card layout whose root MaterialCardView carries a title, a subtitle and an action
 * button. inflate builds material_card and passes its root to bind. bind takes the card directly
 * from the root and then looks up the three children, throwing a NullPointerException naming the
 * first absent one.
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

public final class MaterialCardBinding implements ViewBinding {

    private final MaterialCardView rootView;

    /**
     * Same object as rootView: bind passes the cast root for both, so card and getRoot always
     * return the one view.
     */
    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Button actionButton;

    private MaterialCardBinding(
            @NonNull MaterialCardView rootView,
            @NonNull MaterialCardView card,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull Button actionButton
    ) {
        this.rootView = rootView;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MaterialCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater returns the card unattached; when attachToParent is true, it is added to
        // parent, which must then be non-null.
        View root = inflater.inflate(LayoutResources.material_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaterialCardBinding bind(@NonNull View rootView) {
        // The card is the root itself, not a lookup, because ViewBindings.findChildViewById
        // searches below the given view and could not return it. The cast throws
        // ClassCastException for a root that is not a card.
        MaterialCardView card = (MaterialCardView) rootView;

        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, IdResources.card_title);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.card_title));
        }

        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, IdResources.card_subtitle);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.card_subtitle));
        }

        // action_button is the same ID read by CardButtonBinding and CardTextButtonBinding.
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, IdResources.action_button);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.action_button));
        }

        return new MaterialCardBinding(card, card, titleText, subtitleText, actionButton);
    }
}
