/*
 * Binds the plugin card layout to typed references to three child views: the sample image, the
 * selection indicator and the action button. inflate creates the card, optionally adds it to the
 * parent, then passes it to bind. bind looks up each child by id and fails on the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obraria.musiciankit.R;
import com.obraria.musiciankit.views.RichMediaImageView;

/**
 * Holds the views of the plugin card (layout sample_bundle_item), as BundleItemDelegate binds them.
 */
public final class SampleBundleItemBinding implements ViewBinding {
    private final MaterialCardView root;

    public final RichMediaImageView samplePackImage;

    public final ImageView selectionIndicator;

    public final Button actionButton;

    private SampleBundleItemBinding(MaterialCardView root, RichMediaImageView samplePackImage, ImageView selectionIndicator, Button actionButton) {
        this.root = root;
        this.samplePackImage = samplePackImage;
        this.selectionIndicator = selectionIndicator;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static SampleBundleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the card itself, not the parent, which the
        // MaterialCardView cast in bind relies on; attaching happens separately below.
        View root = inflater.inflate(R.layout.sample_bundle_item, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent despite the annotation; a null parent
            // throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SampleBundleItemBinding bind(@NonNull View rootView) {
        // Every view is required; the first missing one is reported by its resource name.
        int id;
        // Each step stores its id before searching, so a break leaves id naming the view not found
        // and control falls through to the error below.
        missingId: {
            id = R.id.samplePackImage;
            RichMediaImageView samplePackImage = ViewBindings.findChildViewById(rootView, id);
            if (samplePackImage == null) {
                break missingId;
            }

            id = R.id.selectionIndicator;
            ImageView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectionIndicator == null) {
                break missingId;
            }

            id = R.id.button_preview;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a MaterialCardView; any other root throws
            // ClassCastException.
            return new SampleBundleItemBinding((MaterialCardView) rootView, samplePackImage, selectionIndicator, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
