/*
 * Links the card item layout to its image, title and subtitle views. inflate builds the layout and
 * hands it to bind, which looks up each child and fails if any is absent.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chapters.LayoutIds;
import app.chapters.ViewIds;

public final class CardItemBinding implements ViewBinding {
    public final ImageView image;
    private final MaterialCardView rootView;
    public final TextView subtitle;
    public final TextView title;

    private CardItemBinding(MaterialCardView materialCardView, ImageView imageView, TextView titleView, TextView subtitleView) {
        this.rootView = materialCardView;
        this.image = imageView;
        this.title = titleView;
        this.subtitle = subtitleView;
    }

    /**
     * Looks up image, title and subtitle in that order, and id tracks the step reached so the
     * error names the first missing view. With image and title found but no subtitle, id ends as
     * the subtitle's ID.
     */
    public static CardItemBinding bind(View view) {
        int id = ViewIds.image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            int titleId = ViewIds.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, titleId);
            if (titleView != null) {
                int subtitleId = ViewIds.subtitle;
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, subtitleId);
                if (subtitleView != null) {
                    // The root itself must be a MaterialCardView, or the cast fails.
                    return new CardItemBinding((MaterialCardView) view, imageView, titleView, subtitleView);
                }
                id = subtitleId;
            } else {
                id = titleId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate;
        // Inflates without attaching so that the card itself, not the parent, is returned.
        // viewGroup must be non-null when attachToParent is true.
        viewInflate = layoutInflater.inflate(LayoutIds.cardItem, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
