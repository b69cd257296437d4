/*
 * Gives typed access to the views of the card layout. inflate builds LayoutResources.card and
 * passes its root to bind. bind looks up the title and subtitle text views by id, and if one is
 * absent it throws an exception naming the first id it could not find. The root card is both the
 * binding root and the innerCard field, so getRoot and innerCard return the same MaterialCardView.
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

public final class CardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView card;

    @NonNull
    public final MaterialCardView innerCard;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private CardBinding(@NonNull MaterialCardView card, @NonNull MaterialCardView innerCard,
                        @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.card = card;
        this.innerCard = innerCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return card;
    }

    @NonNull
    public static CardBinding bind(@NonNull View view) {
        // The layout root must be a MaterialCardView. Any other view type makes bind throw
        // ClassCastException before any child lookup runs.
        MaterialCardView card = (MaterialCardView) view;
        // The root card is also exposed as its own field
        MaterialCardView innerCard = card;
        // id holds the id of the lookup in progress, so after a failed check it still names the
        // missing view. For example, if the title is found but the subtitle is not, id is left at
        // innerCardSubtitle and that name goes into the message.
        int id = IdResources.innerCardTitle;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = IdResources.innerCardSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                return new CardBinding(
                        card,
                        innerCard,
                        titleText,
                        subtitleText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply layout parameters without
        // adding the view, so the addView below is the only place the root is attached.
        View root = inflater.inflate(LayoutResources.card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
