/*
 * Gives typed access to the icon, title and subtitle inside a row whose root is a LinearLayout.
 * The row must be inflated elsewhere and passed to bind. bind resolves row_icon, row_title and
 * row_subtitle in that order and stops with a NullPointerException naming the first absent ID.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.dashboard.IdResources;

public final class ImageLabelRowBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ImageLabelRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageLabelRowBinding bind(@NonNull View rootView) {
        // The same three row_ IDs are read by ImageLabelItemBinding, so both classes accept the
        // same row tree.
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, IdResources.row_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.row_icon));
        }

        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, IdResources.row_title);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.row_title));
        }

        // As with the other lookups, only descendants of rootView are searched, never the root
        // itself.
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, IdResources.row_subtitle);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.row_subtitle));
        }

        // A root that is not a LinearLayout fails here with ClassCastException, after all three
        // children are found.
        return new ImageLabelRowBinding((LinearLayout) rootView, icon, titleText, subtitleText);
    }
}
