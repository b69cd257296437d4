/*
 * Binds an already inflated row laid out as a LinearLayout holding an icon, a title and a
 * subtitle. bind is the only way to build one, so the caller must inflate the tree itself. bind
 * looks up each child by ID and throws a NullPointerException with the resource name of the first
 * one missing.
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

public final class ImageLabelItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ImageLabelItemBinding(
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
    public static ImageLabelItemBinding bind(@NonNull View rootView) {
        // The row_ IDs match those read by ImageLabelRowBinding, so a row that satisfies one of
        // these bind methods satisfies the other.
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, IdResources.row_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.row_icon));
        }

        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, IdResources.row_title);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.row_title));
        }

        // Every lookup searches below rootView, so an ID on the root LinearLayout itself would not
        // match.
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, IdResources.row_subtitle);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdResources.row_subtitle));
        }

        // The cast throws ClassCastException if the row's root is not a LinearLayout.
        return new ImageLabelItemBinding((LinearLayout) rootView, icon, titleText, subtitleText);
    }
}
