/*
 * Binds one sample-pack card to typed references to its thirteen child views. inflate creates the
 * card without attaching it, adds it to the parent only on request, then calls bind. bind searches
 * the card for each view in a fixed order and builds the binding only when all are found.
 * Otherwise it throws, naming the first missing id. Several field names differ from the ids they
 * are bound to, so match a field to its view by the id in bind, not by its name.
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
 * Holds the views of one sample-pack card (layout sample_pack_item), as SamplePackDelegate binds them.
 */
public final class SamplePackItemBinding implements ViewBinding {
    private final MaterialCardView root;

    public final TextView nameText;

    public final RichMediaImageView samplePackImage;

    public final TextView statusText;

    public final ImageView selectionIndicator;

    public final ProgressBar downloadProgress;

    /**
     * Bound to the view with id button_download.
     */
    public final ImageButton downloadButton;

    public final TextView priceLabel;

    /**
     * Bound to the view with id button_preview.
     */
    public final ImageButton playButton;

    /**
     * Bound to the view with id button_delete.
     */
    public final ImageButton openButton;

    /**
     * Bound to the view with id button_download_item.
     */
    public final ImageButton infoButton;

    /**
     * Bound to the view with id button_prefetch.
     */
    public final ImageButton settingsButton;

    public final TextView countText;

    /**
     * Bound to the view with id button_buy; it is a plain Button, while the other action views are
     * ImageButtons.
     */
    public final Button actionButton;

    /**
     * Private, so instances come only from bind, after every view has been found; no field is ever
     * null.
     */
    private SamplePackItemBinding(MaterialCardView root, TextView nameText, RichMediaImageView samplePackImage, TextView statusText, ImageView selectionIndicator, ProgressBar downloadProgress, ImageButton downloadButton, TextView priceLabel, ImageButton playButton, ImageButton openButton, ImageButton infoButton, ImageButton settingsButton, TextView countText, Button actionButton) {
        this.root = root;
        this.nameText = nameText;
        this.samplePackImage = samplePackImage;
        this.statusText = statusText;
        this.selectionIndicator = selectionIndicator;
        this.downloadProgress = downloadProgress;
        this.downloadButton = downloadButton;
        this.priceLabel = priceLabel;
        this.playButton = playButton;
        this.openButton = openButton;
        this.infoButton = infoButton;
        this.settingsButton = settingsButton;
        this.countText = countText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static SamplePackItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the card rather than the parent, which bind
        // needs for its MaterialCardView cast.
        View root = inflater.inflate(R.layout.sample_pack_item, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SamplePackItemBinding bind(@NonNull View rootView) {
        // Every view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so with several views
            // missing the message names only the earliest one in this sequence, starting with
            // nameText.
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.samplePackImage;
            RichMediaImageView samplePackImage = ViewBindings.findChildViewById(rootView, id);
            if (samplePackImage == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.selectionIndicator;
            ImageView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectionIndicator == null) {
                break missingId;
            }

            id = R.id.downloadProgress;
            ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgress == null) {
                break missingId;
            }

            id = R.id.button_download;
            ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.priceLabel;
            TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
            if (priceLabel == null) {
                break missingId;
            }

            id = R.id.button_preview;
            ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.button_delete;
            ImageButton openButton = ViewBindings.findChildViewById(rootView, id);
            if (openButton == null) {
                break missingId;
            }

            id = R.id.button_download_item;
            ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }

            id = R.id.button_prefetch;
            ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.button_buy;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The root cast requires the layout's top view to be a MaterialCardView; anything else
            // throws ClassCastException.
            return new SamplePackItemBinding((MaterialCardView) rootView, nameText, samplePackImage, statusText, selectionIndicator, downloadProgress, downloadButton, priceLabel, playButton, openButton, infoButton, settingsButton, countText, actionButton);
        }
        // Reached only through a break; getResourceName turns the stored id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
