/*
 * Binds the card layout from LayoutResources.cardImageTwoText to an image view and two text views,
 * with the root MaterialCardView returned by getRoot. bind checks cardImage, cardTitle and
 * cardSubtitle in that order. Each check is nested, so a later lookup runs only after the earlier
 * one succeeded. The first missing id ends up in the thrown exception's message.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;
import app.dashboard.LayoutResources;

import com.google.android.material.card.MaterialCardView;

public final class CardImageTwoTextBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView card;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private CardImageTwoTextBinding(@NonNull MaterialCardView card, @NonNull ImageView imageView,
                                    @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.card = card;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return card;
    }

    @NonNull
    public static CardImageTwoTextBinding bind(@NonNull View view) {
        // Example: if cardImage and cardTitle resolve but cardSubtitle does not, the nested checks
        // fall through with id equal to cardSubtitle, and that resource name is reported.
        int id = IdResources.cardImage;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = IdResources.cardTitle;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = IdResources.cardSubtitle;
                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    return new CardImageTwoTextBinding(
                            (MaterialCardView) view,
                            imageView,
                            titleText,
                            subtitleText);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardImageTwoTextBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // bind runs on the inflated root whether or not it was attached, so the returned binding
        // is built the same way in both cases.
        View root = inflater.inflate(LayoutResources.cardImageTwoText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
