/*
 * Binds the image-and-text card layout built from LayoutResources.cardImageText, exposing its
 * image view and text view beside the root MaterialCardView. bind looks up the same two ids as
 * CardIconTextBinding, iconImage then cardText, so both layouts must declare those ids. It throws
 * NullPointerException naming the first one that is absent.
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

public final class CardImageTextBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView card;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    private CardImageTextBinding(@NonNull MaterialCardView card, @NonNull ImageView imageView,
                                 @NonNull TextView textView) {
        this.card = card;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return card;
    }

    @NonNull
    public static CardImageTextBinding bind(@NonNull View view) {
        // id holds whichever id is being looked up. When the text lookup fails it is cardText,
        // which getResourceName turns into the readable name used in the message.
        int id = IdResources.iconImage;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = IdResources.cardText;
            TextView textView = ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new CardImageTextBinding(
                        (MaterialCardView) view,
                        imageView,
                        textView);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardImageTextBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching through addView after inflation means bind sees the inflated root itself, not
        // the parent that LayoutInflater returns when asked to attach.
        View root = inflater.inflate(LayoutResources.cardImageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
