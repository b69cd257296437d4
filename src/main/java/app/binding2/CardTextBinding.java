/*
 * Binds the single-text card layout from LayoutResources.cardText, pairing its cardText view with
 * the root MaterialCardView. With only one required view, bind checks it directly instead of
 * nesting. It throws NullPointerException naming cardText when that view is absent, and casts the
 * root only after the lookup succeeds.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

import com.google.android.material.card.MaterialCardView;

public final class CardTextBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView card;

    @NonNull
    public final TextView textView;

    private CardTextBinding(@NonNull MaterialCardView card, @NonNull TextView textView) {
        this.card = card;
        this.textView = textView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return card;
    }

    @NonNull
    public static CardTextBinding bind(@NonNull View view) {
        int id = IdResources.cardText;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new CardTextBinding((MaterialCardView) view, textView);
    }

    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching through addView after inflation means bind sees the inflated root itself, not
        // the parent that inflate would return if asked to attach.
        View root = inflater.inflate(LayoutResources.cardText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
